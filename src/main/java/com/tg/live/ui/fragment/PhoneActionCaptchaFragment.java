/*
 * Second step of a phone register-or-bind flow: it shows the phone number passed in the arguments,
 * collects an SMS captcha (plus a password when the action is "register") and checks them against
 * the VerifyPhone endpoint. In register mode a successful check posts a step-2 PhoneAction on the
 * EventBus carrying phone, captcha and password. In any other mode the logged-in user's account is
 * bound, the in-memory user is updated and the hosting activity finishes. An SmsCountdown started
 * in onViewCreated drives the resend link's state, and the resending flag it sets decides whether
 * resendCaptcha may run.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import rxhttp.wrapper.param.RxHttp;

import com.charm.live.R;
import com.google.android.material.textfield.TextInputLayout;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.RsaCipher;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.PhoneBindResponse;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.SmsCountdown;
import com.tg.live.util.SpaceInputFilter;
import com.tg.live.util.NoticeHandler;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

public class PhoneActionCaptchaFragment extends BaseFragment implements View.OnClickListener {

  private EditText captchaInput;
  private TextInputLayout passwordLayout;
  private EditText passwordInput;
  /**
   * Read from the "phone_action" argument; "register" selects the password form and the encrypted
   * register request, and any other value selects the bind form and request.
   */
  private String phoneAction;
  private String phone;
  private String password;
  /**
   * Written only by validatePassword; in register mode the next button reaches the network only
   * while this is true.
   */
  private boolean passwordValid;
  private TextView resendView;
  private SmsCountdown countDown;
  /**
   * Mirrors the countdown's finished flag from each tick; while it is true, taps on the resend
   * link are ignored.
   */
  private boolean resending;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_phone_step2, container, false);
  }

  @Override public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
    TextView phoneView = view.findViewById(R.id.phone_num);
    captchaInput = view.findViewById(R.id.captcha);
    resendView = view.findViewById(R.id.resend);
    final TextView next = view.findViewById(R.id.next);
    passwordLayout = view.findViewById(R.id.password_layout);
    passwordInput = view.findViewById(R.id.password);
    resendView.setOnClickListener(this);
    next.setOnClickListener(this);

    // Without arguments the phone, the action and the input listeners all stay unset.
    Bundle arguments = getArguments();
    if (arguments != null) {
      phoneAction = arguments.getString("phone_action");
      phone = arguments.getString("phone");
      phoneView.setText(PasswordUtils.formatPhone(phone));

      // In register mode both fields are watched, and whichever NoticeHandler reports a valid form
      // re-reads the password and recomputes passwordValid.
      if (phoneAction.equals("register")) {
        captchaInput.addTextChangedListener(
            new NoticeHandler(captchaInput, passwordInput, next) {
              @Override public void onFormValid() {
                password = passwordInput.getText().toString();
                validatePassword();
              }
            });

        // LengthFilter caps typed input at 15 characters, so together with validatePassword's
        // minimum of 6 an accepted password is 6 to 15 characters long.
        passwordInput.setFilters(
            new InputFilter[] { new SpaceInputFilter(), new InputFilter.LengthFilter(15) });

        passwordInput.addTextChangedListener(new NoticeHandler(captchaInput, passwordInput, next) {
          @Override public void onFormValid() {
            password = passwordInput.getText().toString();
            validatePassword();
          }
        });
      } else {
        // In bind mode the password field is hidden, and the captcha handler gets null in place of
        // a second field.
        passwordInput.setVisibility(View.GONE);
        next.setText(R.string.bind_phone);

        captchaInput.addTextChangedListener(
            new NoticeHandler(captchaInput, null, next));
      }
    }

    // While the tick reports finished as true, the link is disabled and shows the seconds value;
    // otherwise it is enabled with the finish text.
    countDown = new SmsCountdown() {
      @Override public void onCountdownTick(final boolean finished, final long second) {
        resending = finished;
        if (finished) {
          resendView.setEnabled(false);
          resendView.setText(getString(R.string.resend, second));
        } else {
          resendView.setEnabled(true);
          resendView.setText(R.string.resend_finish);
        }
      }
    };
    // Started here and again after each successful resend; it is cancelled on a successful
    // verification and in onDetach.
    countDown.start();
  }

  @Override public void onDetach() {
    super.onDetach();
    // getString in the tick callback needs an attached fragment and throws IllegalStateException
    // otherwise, so ticks must stop here.
    countDown.cancel();
  }

  /**
   * A null password counts as invalid. A null password or one shorter than 6 characters sets the
   * error. For example, "abc12" fails and "abc123" passes.
   */
  private void validatePassword() {
    if (this.password == null || password.length() < 6) {
      passwordValid = false;
      passwordLayout.setError(getString(R.string.password_length_tip));
    } else {
      passwordLayout.setError(null);
      // Clearing the error alone leaves the layout's error area reserved; disabling it also
      // removes that space.
      passwordLayout.setErrorEnabled(false);
      passwordValid = true;
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.next:
        // Register checks run in order (validity, then no spaces, then PasswordUtils format on the
        // trimmed value), and the first failure shows a toast and returns.
        if (phoneAction.equals("register")) {
          if (passwordValid) {
            if (password.contains(" ")) {
              ToastUtil.showResToast(R.string.contains_blank_tip);
              return;
            }
            if (PasswordUtils.isInvalidFormat(password.trim())) {
              ToastUtil.showResToast(R.string.password_format_error);
              return;
            }
            // The register query uses userIdx and level -1 and pType 4; the bind request below
            // uses pType 3 and resendCaptcha uses pType 2.
            String u = "userIdx=-1&userId=" + null + "&level=-1&number=" + phone + "&code=" + captchaInput.getText().toString() + "&pType=4";

            // the query string is sent RSA-encrypted as a single "param" value
            addDisposable(
                RxHttp.postFormBody("Api/PhoneBind/VerifyPhone.aspx")
                    .setDomainToMobileIfAbsent()
                    .add("param",
                        RsaCipher.encryptToHex(u, RsaCipher.parsePublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
                    .asObject(PhoneBindResponse.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(response -> {
                      // A response with isSuccess false becomes an IOException, which routes it to
                      // the error consumer; there the generic wrong-captcha toast replaces the
                      // server message.
                      if (!response.isSuccess()) {
                        throw new IOException(response.getMsg());
                      }
                      return response.getMsg();
                    }).as(RxLife.as(this))
                    .subscribe((Consumer<String>) s -> {
                      // The local phoneAction shadows the field; step 2 tells the EventBus
                      // subscriber which stage produced these values.
                      countDown.cancel();

                      final PhoneAction phoneAction = new PhoneAction();
                      phoneAction.setPhone(phone);
                      phoneAction.setAction("register");
                      phoneAction.setCaptcha(captchaInput.getText().toString());
                      phoneAction.setPassword(password);
                      phoneAction.setStep(2);
                      EventBus.getDefault().post(phoneAction);
                    }, e -> {
                      ToastUtil.showResToast(R.string.wrong_captcha);
                    }));
          } else {
            // Tapping next before the password is valid runs validation again, so the length error
            // appears.
            validatePassword();
          }
        } else {
          // The bind path checks the captcha locally, then sends the logged-in user's index, name,
          // level and token as plain GET query parameters with pType 3.
          String code = captchaInput.getText().toString();
          if (!isCaptchaValid(code)) return;
          final UserInfo user = AppHolder.getInstance().getUserInfo();
          addDisposable(
              RxHttp.get("Api/PhoneBind/VerifyPhone.aspx")
                  .setDomainToMobileIfAbsent()
                  .add("userIdx", user.getIdx())
                  .add("userId", user.getUserName())
                  .add("level", user.getLevel())
                  .add("number", phone)
                  .add("code", code)
                  .add("pType", 3)
                  .add("key", user.getToken())
                  .asObject(PhoneBindResponse.class)
                  .observeOn(AndroidSchedulers.mainThread())
                  .map(response -> {
                    if (!response.isSuccess()) {
                      throw new IOException(response.getMsg());
                    }
                    return response.getMsg();
                  }).as(RxLife.as(PhoneActionCaptchaFragment.this))
                  .subscribe((Consumer<String>) s -> {
                    // On success the server message is shown, the shared UserInfo is marked as
                    // phone-verified with this number, EventBindPhone is broadcast and the
                    // activity closes.
                    ToastUtil.showMessage(s);
                    countDown.cancel();
                    final EventBindPhone event = new EventBindPhone();
                    user.setPhoneVerification(true);
                    user.setAllPhoneNum(phone);
                    event.setPhone(phone);
                    event.setBindPhone(true);
                    EventBus.getDefault().post(event);
                    getActivity().finish();
                  }, e -> {
                    // Shows the server message carried by the IOException from map, or the
                    // transport error's own message.
                    ToastUtil.showMessage(e.getMessage());
                  }));
        }
        break;
      case R.id.resend:
        // resending is true while the tick callback keeps the link in its counting state.
        if (!resending) resendCaptcha();
        break;
    }
  }

  /**
   * Accepts lengths 1 to 8: null or longer than 8 shows the format error and empty shows the
   * zero-length error; for example "123456" passes and "123456789" fails.
   */
  private boolean isCaptchaValid(String code) {
    if (code == null || code.length() > 8) {
      ToastUtil.showResToast(R.string.code_format_err);
      return false;
    }

    if (code.length() == 0) {
      ToastUtil.showResToast(R.string.code_format_zero);
      return false;
    }
    return true;
  }

  private void resendCaptcha() {
    // Uses the same encrypted single-parameter form with pType 2 and no code. asOnMain delivers
    // the result on the main thread, and success restarts the countdown.
    String u = "userIdx=-1&userId=" + null + "&level=-1&number=" + phone + "&code=" + null + "&pType=2";

    addDisposable(
        RxHttp.postFormBody("Api/PhoneBind/VerifyPhone.aspx")
            .setDomainToMobileIfAbsent()
            .add("param",
                RsaCipher.encryptToHex(u, RsaCipher.parsePublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
            .asString()
            .as(RxLife.asOnMain(this))
            .subscribe((Consumer<String>) s -> {
              ToastUtil.showResToast(R.string.resend_success);
              countDown.start();
            }, e -> {
              ToastUtil.showMessage(e.getMessage());
            }));
  }
}
