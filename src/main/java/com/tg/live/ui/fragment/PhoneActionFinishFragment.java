/*
 * Final step of phone registration: it rebuilds a PhoneAction from the arguments (action, captcha,
 * phone, password), lets the user pick a gender and posts the registration form. Male is selected
 * by performClick in onViewCreated, so gender already has a value before next can be tapped. A
 * status of 0 opens RegisterResultActivity with the result and finishes the host activity, and any
 * other status shows the server message.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import rxhttp.wrapper.param.RxHttp;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.RegisterResult;
import com.tg.live.ui.activity.RegisterResultActivity;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

public class PhoneActionFinishFragment extends BaseFragment implements View.OnClickListener {

  private ImageView girlSelect;
  private ImageView boySelect;
  private String gender;
  /**
   * Built only when arguments exist; submitRegister reads phone, password and captcha from it.
   */
  private PhoneAction phoneAction;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_phone_step3, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    if (arguments != null) {
      phoneAction = new PhoneAction();
      phoneAction.setAction(arguments.getString("phone_action"));
      phoneAction.setCaptcha(arguments.getString("captcha"));
      phoneAction.setPhone(arguments.getString("phone"));
      phoneAction.setPassword(arguments.getString("password"));
    }
    LinearLayout male = view.findViewById(R.id.boy_layout);
    LinearLayout female = view.findViewById(R.id.girl_layout);
    boySelect = view.findViewById(R.id.boy_select);
    girlSelect = view.findViewById(R.id.girl_select);
    TextView next = view.findViewById(R.id.next);

    male.setOnClickListener(this);
    female.setOnClickListener(this);
    boySelect.setOnClickListener(this);
    girlSelect.setOnClickListener(this);
    next.setOnClickListener(this);
    //默认选中男
    male.performClick();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.boy_layout:
      case R.id.boy_select:
        selectBoy();
        break;
      case R.id.girl_layout:
      case R.id.girl_select:
        selectGirl();
        break;
      case R.id.next:
        submitRegister();
        break;
    }
  }

  /**
   * Sends ptype 2 together with the phone, password, captcha, the package key from ApkInstaller
   * and gender ("1" for boy, "0" for girl). The subscription is tied to this fragment through
   * RxLife rather than addDisposable.
   */
  private void submitRegister() {
    RxHttp.postForm("v2_5_5/Register/reg.aspx")
        .setDomainToMobileIfAbsent()
        .add("ptype", 2)
        .add("phonenum", phoneAction.getPhone())
        .add("pwd", phoneAction.getPassword())
        .add("usex", gender)
        .add("pkey", ApkInstaller.getPkey(getActivity()))
        .add("code", phoneAction.getCaptcha())
        .asObject(RegisterResult.class)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext((Consumer<RegisterResult>) result -> {
          // Any non-zero status becomes an IOException so that the error consumer toasts the
          // message; doOnNext passes successful results through unchanged.
          if (result.getStatus() != 0) {
            throw new IOException(result.getMsg());
          }
        })
        .as(RxLife.as(this))
        .subscribe((Consumer<RegisterResult>) registerResult -> {
          Intent intent = new Intent();
          intent.setClass(getActivity(), RegisterResultActivity.class);
          // The whole RegisterResult travels as an extra, so the result screen gets the server's
          // data without another request.
          intent.putExtra("register_result", registerResult);
          startActivity(intent);
          getActivity().finish();
        }, e -> {
          ToastUtil.showMessage(e.getMessage());
        });
  }


  /**
   * Only gender and the two icons change; each selection overwrites the previous one.
   */
  private void selectGirl() {
    gender = "0";
    girlSelect.setImageResource(R.drawable.icon_sex_selected_girl);
    boySelect.setImageResource(R.drawable.icon_sex_unselected);
  }

  private void selectBoy() {
    gender = "1";
    girlSelect.setImageResource(R.drawable.icon_sex_unselected);
    boySelect.setImageResource(R.drawable.icon_sex_selected_boy);
  }
}
