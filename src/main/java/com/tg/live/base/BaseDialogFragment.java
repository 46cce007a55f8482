/*
 * Base dialog fragment that shows a title-less window on a transparent background and keeps its
 * own bookkeeping. show, showSafely and showIfAllowed all tag the fragment with its simple class
 * name, so showSafely can refuse a second instance already added under that tag. On dismissal,
 * onDismiss reports the same tag first to a host activity implementing DialogDismissListener, then
 * to listeners added with addDismissListener. RxJava subscriptions registered through
 * addDisposable are disposed when the view is destroyed.
 */
package com.tg.live.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.WindowUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Created on the first addDismissListener call; while it stays null, onDismiss returns before
     * the loop. Duplicates and null entries are kept.
     */
    private List<DialogDismissListener> dismissListeners;

    private boolean outsideCancelable = true;

    protected AlertDialog dialog;

    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts new
     * subscriptions if the view is created again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar and a transparent window background mean only the layout's own background
        // is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // outsideCancelable is read only here, so a later setOutsideCancelable call does not reach
        // a dialog that already exists.
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        Window window = dialog.getWindow();
        if (window!=null){
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public boolean showIfAllowed(FragmentManager fragmentManager) {
        // Returns false without showing when ClickThrottle reports a rapid click; otherwise
        // returns the result of showSafely.
        if (ClickThrottle.isRapidClick()) return false;
        return showSafely(fragmentManager);
    }

    public boolean showSafely(FragmentManager fragmentManager) {
        // Returns false and adds nothing when there is no manager, this dialog is already showing,
        // or any fragment already holds the tag, including one added through show.
        if (fragmentManager == null || isDialogShowing()) return false;
        String tag = getClass().getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) return false;
        // commitAllowingStateLoss does not throw after the host has saved its state, but the add
        // may then be lost if the host is recreated.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        return true;
    }

    /**
     * Whether a touch outside the dialog closes it (it does unless set otherwise before showing).
     */
    public void setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
    }

    public void showAtBottom() {
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Must be called once the dialog exists, because getDialog() is used directly.
     */
    public void setFullScreen() {
        Window window = getDialog().getWindow();
        WindowUtil.setSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setWindowBackground(int resId){
        Window window = getDialog().getWindow();
        if (window !=null){
            window.setBackgroundDrawableResource(resId);
        }
    }

    public void setWindowLayout(int gravity, int width, int height) {
        Dialog dialog = getDialog();
        // Does nothing until the dialog and its window exist, which is not before onCreateDialog
        // has run.
        if (dialog == null) return;

        Window window = dialog.getWindow();
        if (window == null) return;

        WindowUtil.setGravity(window, gravity);
        WindowUtil.setSize(window, width, height);
        window.setWindowAnimations(R.style.Animation_CustomPopup);
    }

    @Override
    public void dismiss() {
        // Closes the protected dialog field first, if a subclass has assigned it and it is
        // showing; the fragment's own dialog is closed by the dismissal below.
        if (dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
        // Without a fragment manager the fragment is not added, so there is nothing to remove.
        // dismissAllowingStateLoss avoids the exception a plain dismiss raises after the host has
        // saved its state.
        if (getFragmentManager() == null) return;
        super.dismissAllowingStateLoss();
    }

    public void dismiss2() {
        dismiss();
    }

    public void show(FragmentManager manager) {
        // Uses the same simple-class-name tag as showSafely, but does not check for a duplicate.
        show(manager, getClass().getSimpleName());
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The tag sent out is the simple class name, the same one used when showing, so a shared
        // listener can tell dialogs apart.
        String dialogTag = getClass().getSimpleName();

        FragmentActivity activity = getActivity();
        if (activity instanceof DialogDismissListener) {
            ((DialogDismissListener) activity).onDismiss(dialogTag);
        }

        if (dismissListeners == null) return;

        // Called in registration order, after the activity; a listener added twice is called
        // twice.
        for (DialogDismissListener listener : dismissListeners) {
            if (listener == null) continue;
            listener.onDismiss(dialogTag);
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    public void addDismissListener(DialogDismissListener listener) {
        if (dismissListeners == null) dismissListeners = new ArrayList<>();
        dismissListeners.add(listener);
    }

    protected final boolean addDisposable(Disposable... disposables) {
        return this.disposables.addAll(disposables);
    }

    protected final void clearDisposables() {
        disposables.clear();
    }

    /**
     * Ignores a null WebView. Otherwise it removes every child of the WebView's parent, not only
     * the WebView, then stops loading, clears history and destroys it. The WebView must not be
     * used afterwards.
     */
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
