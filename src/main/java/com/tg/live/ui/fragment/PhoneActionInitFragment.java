/*
 * First step of the phone flow: it collects a phone number, keeps a space-free copy in phone, and
 * on next makes two encrypted VerifyPhone calls in sequence, a pType 1 check followed by a pType 2
 * code request that runs only if the check succeeds. When the second call succeeds, a step-1
 * PhoneAction with the action and phone is posted on the EventBus for the host to advance. The
 * agreement link is visible only in register mode.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import rxhttp.wrapper.param.RxHttp;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.RsaCipher;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.PhoneBindResponse;
import com.tg.live.ui.activity.RegisterClauseActivity;
import com.tg.live.util.GroupingTextWatcher;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class PhoneActionInitFragment extends BaseFragment {

  private String action;
  /**
   * Starts empty so the length check in onNextClick rejects a tap made before any typing.
   */
  private String phone = "";
  TextView nextButton;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_phone_step1, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    EditText phoneInput = view.findViewById(R.id.phone_num);
    nextButton = view.findViewById(R.id.next);
    TextView about = view.findViewById(R.id.about);
    setupAgreement(about);
    phoneInput.addTextChangedListener(new GroupingTextWatcher(phoneInput, nextButton) {
      @Override public void onInputChanged() {
        // GroupingTextWatcher may insert spaces for display, so they are stripped; for example
        // "131 2345 6789" becomes "13123456789".
        phone = phoneInput.getText().toString().replace(" ", "");
      }
    });
    nextButton.setOnClickListener(this::onNextClick);

    Bundle arguments = getArguments();
    if (arguments != null) {
      action = arguments.getString("phone_action");
      if (action.equals("register")) {
        about.setVisibility(View.VISIBLE);
      } else {
        about.setVisibility(View.GONE);
      }
    }
  }

  private void onNextClick(View v) {
    // Only 11-character values starting with "1" pass; "13123456789" passes while "2312345678" (10
    // characters) fails.
    if (phone.length() != 11 || !phone.startsWith("1")) {
      ToastUtil.showResToast(R.string.phone_format_error);
      return;
    }

    // guards against repeated taps for a few seconds
    nextButton.setEnabled(false);
    // Re-enables after a fixed 5000 ms whether or not the request has finished or failed.
    nextButton.postDelayed(this::enableNext, 5000);

    // The check query uses the current user index, userId -1, level 0, code 0 and pType 1, and is
    // encrypted into the single "param" value.
    String u = "userIdx=" + AppHolder.getInstance().getUserIdx() + "&userId=-1&level=0&number=" + phone + "&code=0&pType=1";
    RxHttp.postFormBody("Api/PhoneBind/VerifyPhone.aspx")
        .setDomainToMobileIfAbsent()
        .add("param",
            RsaCipher.encryptToHex(u, RsaCipher.parsePublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
        .asObject(PhoneBindResponse.class)
        .observeOn(AndroidSchedulers.mainThread())
        .map(phoneBindResponse -> {
          // A failed check turns into an IOException so that its message is toasted; the success
          // value only triggers requestCode.
          if (!phoneBindResponse.isSuccess()) {
            throw new IOException(phoneBindResponse.getMsg());
          }
          return phoneBindResponse.getMsg();
        })
        .as(RxLife.as(this))
        .subscribe((Consumer<String>) s -> requestCode(), e -> ToastUtil.showMessage(e.getMessage()));
  }

  /**
   * Called through postDelayed; it only touches the button.
   */
  private void enableNext() {
    nextButton.setEnabled(true);
  }

  private void setupAgreement(TextView textView) {
    textView.setOnClickListener(this::openClause);
    PasswordUtils.highlightAgreement(textView, textView.getText().toString(),
        7, 12, getResources().getColor(R.color.grey_b3),
        12, getResources().getColor(R.color.grey_73));
  }

  /**
   * Opens the registration terms screen when the agreement text is tapped.
   */
  private void openClause(View v) {
    Intent intent = new Intent();
    intent.setClass(getContext(), RegisterClauseActivity.class);
    startActivity(intent);
  }

  private void requestCode() {
    // Identical to the check query except for pType 2, and it runs only after the check has
    // succeeded.
    String u = "userIdx=" + AppHolder.getInstance().getUserIdx() + "&userId=-1&level=0&number=" + phone + "&code=0&pType=2";
    RxHttp.postFormBody("Api/PhoneBind/VerifyPhone.aspx")
        .setDomainToMobileIfAbsent()
        .add("param",
            RsaCipher.encryptToHex(u, RsaCipher.parsePublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
        .asObject(PhoneBindResponse.class)
        .map(phoneBindResponse -> {
          if (!phoneBindResponse.isSuccess()) {
            throw new IOException(phoneBindResponse.getMsg());
          }
          // Passes the whole response on, though postInitAction does not read it.
          return phoneBindResponse;
        })
        .as(RxLife.asOnMain(this))
        .subscribe((Consumer<PhoneBindResponse>) o -> postInitAction(o),
            e -> ToastUtil.showMessage(e.getMessage()));
  }

  /**
   * Step 1 tells the EventBus subscriber which stage produced this PhoneAction; action is whatever
   * the arguments held.
   */
  private void postInitAction(final Object o) throws Exception {
    final PhoneAction phoneAction = new PhoneAction();
    phoneAction.setAction(action);
    phoneAction.setStep(1);
    phoneAction.setPhone(phone);
    EventBus.getDefault().post(phoneAction);
  }
}
