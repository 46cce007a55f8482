/*
 * Fetches the current user's profile from the server when the dialog's view is created, then lets
 * the user open EditProfileActivity with that profile and auth_type 1. onViewCreated starts the
 * request, binds tv_go and colors part of the explanation text. The response updates the cached
 * UserInfo held by AppHolder and keeps the fetched User for the click. Any click on a view wired
 * to this listener dismisses the dialog.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.net.PaddedStrings;
import com.tg.live.ui.activity.EditProfileActivity;
import rxhttp.wrapper.param.RxHttp;

public class AuthOpenDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Stays null until the profile request succeeds, so a tap on tv_go before then passes a null
     * "user" extra.
     */
    private User user;
    private TextView explainText;
    /**
     * Taken from the cached UserInfo and later copied onto the fetched User, so the profile screen
     * receives it.
     */
    private String password;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_open_auth, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_box_dialog));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an attached activity, nothing is loaded or bound.
        if (getActivity() == null || getActivity().getApplication() == null) {
            return;
        }
        loadUserInfo();
        initViews(view);
        setupExplainText();
    }

    private void initViews(@NonNull View root) {
        explainText = root.findViewById(R.id.tv_explain3);
        TextView tvGo = root.findViewById(R.id.tv_go);
        tvGo.setOnClickListener(this);
    }

    private void setupExplainText() {
        SpannableStringBuilder spAuthBot = new SpannableStringBuilder(getString(R.string.real_ep3));
        ForegroundColorSpan fcsPps = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.app_main));
        // Colors characters 3 to 10 of real_ep3 (the end index 11 is exclusive) with the app's
        // main color, so the resource text must be at least 11 characters long.
        spAuthBot.setSpan(fcsPps, 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        explainText.setText(spAuthBot);
    }

    private void loadUserInfo() {
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        password = userInfo.getPassword();
        int userIdx = AppHolder.getInstance().getUserIdx();
        // The query is built in plain form with the password hashed and padded by
        // PaddedStrings.addNoise; the whole string is then encoded and padded again and sent as
        // the single "param" form field.
        String param = "userId=" + userInfo.getUserName() + "&userIdx=" + userIdx + "&cache=false&pType=1&password=" + PaddedStrings.addNoise(HashUtil.hash(password));
        RxHttp.postFormBody("v2_5_7/user/getUserInfo.aspx")
                .setDomainToMobileIfAbsent()
                .add("param", PaddedStrings.encodeAndAddNoise(param))
                .asResponse(User.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(user -> onUserInfoLoaded(userInfo, user));
    }

    /**
     * A null response is ignored and user stays null. Otherwise the shared UserInfo is updated in
     * place with the photo, token, level and gender from the server copy.
     */
    private void onUserInfoLoaded(UserInfo userInfo, User userInfo1) throws Exception {
        if (userInfo1 == null) return;
        user = userInfo1;
        userInfo.setHeadUrl(user.getPhoto());
        userInfo.setToken(user.getUserToken());
        user.setPassword(password);
        userInfo.setLevel(user.getLevel());
        userInfo.setSex(user.getGender());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go) {
            Intent intent = new Intent(getContext(), EditProfileActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", user);
            bundle.putInt("auth_type", 1);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
        // Runs on every click, after the activity start when tv_go was the view tapped.
        dismiss();
    }
}
