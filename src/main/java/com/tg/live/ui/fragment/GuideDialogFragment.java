/*
 * Shows a full-screen guide overlay that reveals one coaching image, chosen by an integer
 * dialog_type argument, and closes on any tap. The type is read once when the view is inflated and
 * then drives the visibility of every guide view. The dialog uses a custom theme, and a second
 * dismiss method lets callers close it without checking its state first.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;

public class GuideDialogFragment extends DialogFragment {
    /**
     * Guide variant taken from the dialog_type argument; it is 0 when the key is absent, which
     * matches no case and leaves the layout as inflated.
     */
    private int dialogType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_guide, container, false);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle.
        dialogType = getArguments().getInt("dialog_type");
        updateGuideVisibility(view);
        // A tap anywhere on the root view closes the overlay.
        view.setOnClickListener(this::dismissOnClick);
        return view;
    }

    /** Closes the guide if it is showing; nothing otherwise. */
    public void dismiss2() {
        // dismissAllowingStateLoss does not throw if the host has already saved its state, but the
        // dismissal is then not recorded in that saved state.
        if (getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    private void dismissOnClick(View v) {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ActivityDialog_MainDialog);
    }

    private void updateGuideVisibility(View view) {
        ImageView ivCover = view.findViewById(R.id.iv_cover);
        ImageView ivGiftGuide = view.findViewById(R.id.iv_giftGuide);
        ImageView ivSendGuide = view.findViewById(R.id.iv_sendGuide);
        ImageView ivPrivateGuide = view.findViewById(R.id.iv_privateGuide);
        ImageView ivRechargeGuide = view.findViewById(R.id.iv_rechargeGuide);
        LinearLayout llSlideGuide = view.findViewById(R.id.iv_slideGuide);
        ImageView ivSlideGuideOk = view.findViewById(R.id.iv_slideGuide_ok);
        RelativeLayout bgViewGuide = view.findViewById(R.id.bg_view_guide);
        // Each case shows its own guide and hides the others explicitly. Type 2, for example,
        // shows both the cover and the private guide, while any value outside 1 to 5 changes
        // nothing.
        switch (dialogType) {
            case 1:
                ivSendGuide.setVisibility(View.VISIBLE);
                ivGiftGuide.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivPrivateGuide.setVisibility(View.GONE);
                ivRechargeGuide.setVisibility(View.GONE);
                llSlideGuide.setVisibility(View.GONE);
                break;
            case 3:
                ivSendGuide.setVisibility(View.GONE);
                ivGiftGuide.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.GONE);
                ivRechargeGuide.setVisibility(View.GONE);
                ivPrivateGuide.setVisibility(View.GONE);
                llSlideGuide.setVisibility(View.GONE);
                break;
            case 2:
                ivSendGuide.setVisibility(View.GONE);
                ivGiftGuide.setVisibility(View.GONE);
                ivRechargeGuide.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);
                ivPrivateGuide.setVisibility(View.VISIBLE);
                llSlideGuide.setVisibility(View.GONE);
                break;
            case 4:
                ivSendGuide.setVisibility(View.GONE);
                ivGiftGuide.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivRechargeGuide.setVisibility(View.VISIBLE);
                ivPrivateGuide.setVisibility(View.GONE);
                llSlideGuide.setVisibility(View.GONE);
                break;
            case 5:
                ivSendGuide.setVisibility(View.GONE);
                ivGiftGuide.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivRechargeGuide.setVisibility(View.GONE);
                ivPrivateGuide.setVisibility(View.GONE);
                llSlideGuide.setVisibility(View.VISIBLE);
                // Only the slide guide darkens the backdrop; the other types keep the layout's own
                // background.
                bgViewGuide.setBackgroundResource(R.color.black_70);
                break;
            default:
                break;
        }
    }
}
