/*
 * Shows a discount web page in a dialog. The URL comes from the "room_discount" argument and is
 * loaded with a web view once the view is created. In onStart the window is set to three quarters
 * of the screen width, with a height derived from the "discount_info" width-to-height ratio and a
 * rounded dialog background.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.WebViewBaseBinding;

public class RoomDiscountFragment extends BaseDialogFragment {
    private WebViewBaseBinding binding;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sizing is skipped when there is no dialog or the fragment is not attached, because the
        // screen metrics come from the activity.
        if (dialog != null && isAttached()) {
            // The value is unboxed to double, so "discount_info" must be stored as a Double.
            double proportion = (double) getArguments().get("discount_info");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // Three quarters of the screen width; height follows the given aspect ratio
            Window dialogWindow = dialog.getWindow();
            // The width is integer math and the height divides it by the ratio. For example, 1080
            // px becomes 3*1080/4 = 810 wide, and with a ratio of 1.5 the height is 810/1.5 = 540.
            dialogWindow.setLayout(3 * displayMetrics.widthPixels / 4, (int) (3 * displayMetrics.widthPixels / 4 / proportion));
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_room_discount, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadDiscountUrl();

    }

    /**
     * All settings are applied before loadUrl so that the first load already uses the custom user
     * agent, DOM storage, wide viewport and zoom support.
     */
    private void loadDiscountUrl() {
        String discountUrl = getArguments().getString("room_discount");
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setUserAgentString("9158android");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        binding.webView.loadUrl(discountUrl);
    }


    /**
     * Requires both isAdded and a non-null activity before onStart touches the window.
     */
    private boolean isAttached() {
        return isAdded() && getActivity() != null;
    }
}
