/*
 * Shows a titleless dialog built from the fragment_check_auth layout on the shape_box_dialog
 * background, whose tv_go button just closes it. The title feature is requested in onCreateView
 * before the view is returned. The click listener is wired in onViewCreated only when the host
 * activity and its application are present.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;

public class AuthCheckDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_check_auth, container, false);
        // The window feature has to be requested before the dialog's content is set, which is why
        // it happens while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_box_dialog));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the fragment has no activity, the button is left without a listener.
        if (getActivity() == null || getActivity().getApplication() == null) {
            return;
        }
        bindViews(view);
    }

    private void bindViews(@NonNull View root) {
        TextView tvGo = root.findViewById(R.id.tv_go);
        tvGo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog.
        dismiss();
    }
}
