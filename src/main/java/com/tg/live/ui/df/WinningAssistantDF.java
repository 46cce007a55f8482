/*
 * Shows a bottom dialog with a web ranking page whose URL comes from DomainConfig. JavaScript and
 * DOM storage are on, and app cache is off. The fragment registers on EventBus when its view is
 * created and unregisters when the view is destroyed, so an EventDismissWindow closes it only
 * while its view exists.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tg.live.binding.BaseVivoWebBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.util.DomainConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WinningAssistantDF extends BaseDialogFragment {
    private BaseVivoWebBinding  binding;

    public static WinningAssistantDF newInstance(){
        WinningAssistantDF df = new WinningAssistantDF();
        return df;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding =  DataBindingUtil.inflate(inflater,R.layout.winning_df,container,false);
        // Registration here is paired with the unregister in onDestroyView, so each view creation
        // registers once.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRankPage();
    }
    private void loadRankPage() {
        WebSettings webSettings = binding.vivoWebView.getSettings();

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // With app cache off, the page is not served from the app cache.
        webSettings.setAppCacheEnabled(false);

        // buildWebUrl builds the full page URL from this path.
        String path = DomainConfig.buildWebUrl("/rank/WinningAssistant");
        binding.vivoWebView.loadUrl(path);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bottom placement from the base class is applied on every start.
        showAtBottom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismissWindow e) {
        dismiss2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
