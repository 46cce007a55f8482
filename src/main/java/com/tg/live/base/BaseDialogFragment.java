package com.tg.live.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogFragment extends DialogFragment {

    private List<DialogDismissListener> dismissListeners;

    protected androidx.appcompat.app.b_2 dialog;

    private io.a.b.a_2 disposables = new io.a.b.a_2();

    @Override
    public Dialog a(Bundle savedInstanceState) {

        Dialog dialog = super.a(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window!=null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    public boolean isDialogShowing() {
        Dialog dialog = D_();
        return dialog != null && dialog.isShowing();
    }

    public boolean showIfAllowed(androidx.fragment.app.i fragmentManager) {
        if (ClickThrottle.isRapidClick()) return false;
        return showSafely(fragmentManager);
    }

    public boolean showSafely(androidx.fragment.app.i fragmentManager) {
        if (fragmentManager == null || isDialogShowing()) return false;
        String tag = getClass().getSimpleName();
        Fragment fragment = fragmentManager.a(tag);
        if (fragment != null) return false;
        fragmentManager.a().a(this, tag).c();
        return true;
    }

    public void showAtBottom() {
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setFullScreen() {
        Window window = D_().getWindow();
        WindowUtil.setSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setWindowBackground(int resId){
        Window window = D_().getWindow();
        if (window !=null){
            window.setBackgroundDrawableResource(resId);
        }
    }

    public void setWindowLayout(int gravity, int width, int height) {
        Dialog dialog = D_();
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        WindowUtil.setGravity(window, gravity);
        WindowUtil.setSize(window, width, height);
        window.setWindowAnimations(R.style.Animation_CustomPopup);
    }

    @Override
    public void C_() {
        if (dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
        if (!isDialogShowing()) return;
        super.b();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        String dialogTag = getClass().getSimpleName();

        FragmentActivity activity = getActivity();
        if (activity instanceof DialogDismissListener) {
            ((DialogDismissListener) activity).onDismiss(dialogTag);
        }

        if (dismissListeners == null) return;

        for (DialogDismissListener listener : dismissListeners) {
            if (listener == null) continue;
            listener.onDismiss(dialogTag);
        }
    }

    @Override
    public void onDestroyView() {
        disposables.a();
        super.onDestroyView();
    }

    public void addDismissListener(DialogDismissListener listener) {
        if (dismissListeners == null) dismissListeners = new ArrayList<>();
        dismissListeners.add(listener);
    }

    protected final boolean addDisposable(io.a.b.b_2... disposables) {
        return this.disposables.a(disposables);
    }

    protected final void clearDisposables() {
        disposables.a();
    }

    protected final void releaseWebView(WebView webView){
        if (webView != null){
            ViewParent parent = webView.getParent();
            if (parent != null) ((ViewGroup) parent).removeAllViews();

            webView.stopLoading();
            webView.clearHistory();
            webView.destroy();
        }
    }
}
