/*
 * Shows the current user's signature in a text view and opens the edit dialog from the edit
 * button. When the signature is empty, the view falls back to a placeholder string. The screen
 * stays subscribed to EventBus from onCreate to onDestroy and redraws the text whenever an edit
 * event arrives.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.event.EventEditSign;
import com.tg.live.ui.fragment.EditSignDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个性签名: shows the user's signature and edits it in EditSignDialogFragment. The dialog posts the
 * new signature (EventEditSign), which the profile screen sends to the server; this screen shows it.
 */
public class UserLabelActivity extends BaseActivity {

    private TextView signView;

    @Override
    public String getPageTitle() {
        return getString(R.string.user_label_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_label);
        signView = findViewById(R.id.user_label_sign);
        // The first text is read once from the cached user info; after that, changes reach this
        // screen only through EventEditSign.
        showSign(AppHolder.getInstance().getUserInfo().getMyTitle());
        findViewById(R.id.user_label_edit).setOnClickListener(v ->
                new EditSignDialogFragment().show(getSupportFragmentManager(), "EditSignDialogFragment"));
        EventBus.getDefault().register(this);
    }

    private void showSign(String sign) {
        signView.setText(TextUtils.isEmpty(sign) ? getString(R.string.introduction) : sign);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditSign event) {
        // The event's text is shown as given, so an emptied signature falls back to the
        // placeholder too.
        showSign(event.getSign());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
