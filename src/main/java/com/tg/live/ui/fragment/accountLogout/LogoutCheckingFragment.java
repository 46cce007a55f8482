/*
 * Static page reached once the logout verification code is accepted; it only inflates its layout,
 * with no listeners or requests.
 */
package com.tg.live.ui.fragment.accountLogout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.binding.PlainBaseBinding;
import com.tg.live.base.BaseFragment;

/**
 * 注销审查页
 */

public class LogoutCheckingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is cast only to reach its root view and is not kept.
        return ((PlainBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_logout_checking, container, false)).getRoot();
    }
}
