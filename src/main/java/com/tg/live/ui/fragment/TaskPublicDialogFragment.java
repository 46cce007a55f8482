/*
 * A modal prompt offers two actions, each passing through a rapid-click check: dismiss, or copy a
 * fixed account text to the clipboard and open another app. The app is started through an explicit
 * launcher component, and if it is not installed a toast is shown instead. The dialog closes after
 * either action. The ButterKnife unbinder is created with the view and released in onDestroy.
 */
package com.tg.live.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.ToastUtil;

public class TaskPublicDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_public_num_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With setCancelable(false) from onCreate, only the two buttons close this dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.btn_think, R.id.copy_public_num})
    @Override
    public void onClick(View view) {
        // Clicks arrive through ButterKnife's debounced listener, and ClickThrottle adds a further
        // rapid-click filter.
        if (ClickThrottle.isRapidClick()) return;
        int id = view.getId();
        if (id == R.id.btn_think) {
            dismiss();
        } else if (id == R.id.copy_public_num) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is copied and the success toast shown before the launch is tried, so the
            // copy is kept even when the app cannot be started.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", "SAMPLEACCOUNT"));
            ToastUtil.showMessage("复制成功");
            try {
                // The explicit ComponentName plus the MAIN action and LAUNCHER category open the
                // named app's launcher screen. NEW_TASK starts it in its own task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showMessage("检查到您手机没有安装微信，请安装后使用该功能");
            }
            // The dialog is dismissed whether or not the launch succeeded.
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
