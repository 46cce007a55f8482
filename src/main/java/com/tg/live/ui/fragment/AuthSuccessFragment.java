/*
 * Shows the screen reached after authentication succeeds, and on creation posts the user's
 * credentials to the user-info endpoint so that the shared UserInfo receives its voice server and
 * voice room ids. initView wires the confirm button, colours the tips text and starts that
 * request, whose reply is bound to this fragment's lifecycle. Tapping confirm posts an auth_finish
 * event on the EventBus and then finishes the host activity, so subscribers hear of the finish
 * while the activity still exists.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventAuthAction;
import com.tg.live.net.PaddedStrings;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import rxhttp.wrapper.param.RxHttp;

public class AuthSuccessFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_auth_sccuess, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        TextView sure = view.findViewById(R.id.tv_sure);
        TextView su = view.findViewById(R.id.tv_su);

        loadUserInfo();
        sure.setOnClickListener(this);

        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.user_auth_tips2));
        // The red span starts at character index 6 and runs to the end, so the first six
        // characters keep the default colour; a tips string shorter than six characters would make
        // setSpan throw.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.box_explain_red)), 6, style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        su.setText(style);
    }

    private void loadUserInfo() {
        AppHolder.getInstance();
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        String password = userInfo.getPassword();
        long userIdx    = userInfo.getIdx();
        // The password is hashed and padded before it is joined into this query-style string, and
        // the whole string is then encoded and padded again before it is sent as the single form
        // field named param.
        String param = "userId="+userInfo.getUserName()+
                "&userIdx="+userIdx+
                "&cache=false&pType=1" +
                "&password="+ PaddedStrings.addNoise(HashUtil.hash(password));
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // fragment, so neither callback runs once the fragment's lifecycle has ended.
        RxHttp.postFormBody("v2_5_7/user/getUserInfo.aspx")
                .setDomainToMobileIfAbsent()
                .add("param",PaddedStrings.encodeAndAddNoise(param))
                .asResponse(User.class)
                .as(RxLife.asOnMain(this))
                .subscribe(user -> applyVoiceInfo(userInfo, user), this::handleLoadError);
    }

    /**
     * Only the voice server id and voice room id are copied into the shared UserInfo; no other
     * field of the reply is applied.
     */
    private static void applyVoiceInfo(UserInfo userInfo, User user) throws Exception {
        userInfo.setVoiceserverid(user.getVoiceserverid());
        userInfo.setVoiceroomid(user.getVoiceroomid());
    }

    private void handleLoadError(Throwable e) throws Exception {
        // Guests get no message on failure; for everyone else the toast is shown only while the
        // fragment is still attached.
        if (AppHolder.getInstance().isGuest()) return;
        if(isAdded()){
            ToastUtil.showMessage((CharSequence) "");
        }

    }

    @Override
    public void onClick(View v) {
        // getActivity() must be non-null here; the event goes out before finish() so subscribers
        // act while the activity is still alive.
        EventAuthAction eventAuthAction = new EventAuthAction();
        eventAuthAction.setAction("auth_finish");
        EventBus.getDefault().post(eventAuthAction);
        getActivity().finish();
    }
}
