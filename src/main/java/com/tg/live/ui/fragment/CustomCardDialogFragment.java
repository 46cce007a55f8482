/*
 * Dialog with no title and a transparent window that shows the custom card layout and closes when
 * its root view is tapped.
 */
package com.tg.live.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.charm.live.R;

public class CustomCardDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_custom_card, container, false);
        // Both window changes are made here, while the dialog exists but before DialogFragment
        // sets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the root view listens, so taps consumed by clickable child views do not dismiss.
        view.setOnClickListener(this::onCardClick);
    }

    private void onCardClick(View view) {
        dismiss();
    }
}
