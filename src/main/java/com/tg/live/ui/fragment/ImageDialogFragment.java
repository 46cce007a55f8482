/*
 * Shows one image full screen in a dialog with the ImageDialog style and closes on any tap.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.ui.view.PhotoView;

public class ImageDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.big_user_head);
        Bundle bundle = getArguments();
        // With no arguments the view is left as inflated. An image argument is handed to
        // PhotoView.setImage, and a bundle without one clears the view's background resource
        // instead.
        if (bundle != null) {
            if (bundle.getString("image") != null) {
                photoView.setImage(bundle.getString("image"));
            } else {
                photoView.setBackgroundResource(0);
            }
        }
        // A tap anywhere on the root dismisses the dialog.
        view.setOnClickListener(this::dismissOnClick);
    }

    private void dismissOnClick(View v){
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ImageDialog);
    }
}
