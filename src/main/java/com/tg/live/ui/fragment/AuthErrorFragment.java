/*
 * Failure screen in the authentication flow: tv_sure closes the host activity, and tv_auth asks
 * the host AuthActivity to start authentication again through startAuth(false).
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.ui.activity.AuthActivity;

public class AuthErrorFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_auth_failed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    private void bindViews(@NonNull View root) {
        TextView tvSure = root.findViewById(R.id.tv_sure);
        TextView tvAuth = root.findViewById(R.id.tv_auth);
        tvSure.setOnClickListener(this);
        tvAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the fragment is detached are ignored.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        switch (v.getId()) {
            case R.id.tv_sure:
                activity.finish();
                break;
            case R.id.tv_auth:
                // The retry works only when the host is AuthActivity; in any other activity the
                // tap does nothing.
                if (!(activity instanceof AuthActivity)) return;
                ((AuthActivity) activity).startAuth(false);
                break;
        }
    }
}
