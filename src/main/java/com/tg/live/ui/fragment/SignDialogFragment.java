/*
 * Shows a dialog that loads a contract page bundled in assets into the SDK WebView. The signer's
 * real name arrives through arguments set by newInstance. Tapping agree passes that name to
 * ElectronicManager.verifyAccount and dismisses the dialog. Every dismissal posts an
 * EventElectronic with code 103.
 */
package com.tg.live.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.manager.ElectronicManager;

import org.greenrobot.eventbus.EventBus;

public class SignDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private WebView webView;
    private String realName;

    /**
     * Puts the name in the fragment arguments under "real_name", so it is still there when the
     * system recreates the fragment.
     */
    public static SignDialogFragment newInstance(String name){
        SignDialogFragment fragment = new SignDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("real_name",name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sign, container, false);
        setWindowBackground(R.drawable.shape_box_dialog);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the activity or application is missing, it returns before initViews, so webView
        // stays null and agree has no listener.
        if (getActivity() == null || getActivity().getApplication() == null) {
            return;
        }
        initViews(view);
        Bundle bundle =getArguments();
        // Without arguments the page is not loaded and realName stays null.
        if(bundle==null)return;
        realName=bundle.getString("real_name");
        //获取电子签名合同
        webView.loadUrl("file:///android_asset/index.html");
    }

    private void initViews(View view){
        TextView agree=view.findViewById(R.id.tv_agree);
        webView=view.findViewById(R.id.wb_sign);

        agree.setOnClickListener(this);
    }

    @Override
    public void onDismiss (DialogInterface dialogInterface){
        super.onDismiss(dialogInterface);
        EventElectronic eventElectronic=new EventElectronic();
        eventElectronic.setCode(103);
        EventBus.getDefault().post(eventElectronic);
    }

    @Override
    public void onClick (View view){
        ElectronicManager.getInstance().verifyAccount(realName);
        dismiss();
    }

}
