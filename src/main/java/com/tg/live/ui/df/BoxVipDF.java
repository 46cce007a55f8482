/*
 * newInstance puts the ALInfo into the fragment's arguments, onCreate reads it back into info, and
 * onCreateView fills the level, days-left and spending texts from it. onStart then sizes the
 * window, and onClick opens the noble web page from either spending text; every click closes the
 * dialog through dismiss2.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.SaleDetailBinding;
import com.tg.live.entity.ALInfo;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.SystemUtils;

/**
 * 贵族提醒: the user's noble (VIP) standing, popped up once when a room opens if the server asks
 * for it (ALInfo.nNeedPop): the level held until the end date, the days left, and what is still
 * to be spent to keep the level or reach the next one. From here the noble page can be opened.
 */
public class BoxVipDF extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The bundle key under which newInstance stores the ALInfo and onCreate reads it back, so both
     * sides must use this same constant.
     */
    private static final String KEY_INFO = "noble_info";

    private SaleDetailBinding binding;
    private ALInfo info;

    /**
     * The info travels in the arguments, which Android keeps when it re-creates the fragment,
     * instead of through a constructor.
     */
    public static BoxVipDF newInstance(ALInfo info) {
        BoxVipDF fragment = new BoxVipDF();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_INFO, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, info stays null, and onCreateView leaves the texts as the layout
            // sets them.
            info = (ALInfo) bundle.getSerializable(KEY_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.box_vip_layout, container, false);
        binding.setClickListener(this);
        if (info != null) {
            binding.nameText.setText(getString(R.string.box_vip_level, info.getCurLevel(), info.getEndTime()));
            binding.priceText.setText(getString(R.string.box_vip_days, info.getnDay()));
            // Clamped at zero. For example, need 5000 and current 3200 give 1800, while need 5000
            // and current 6000 give 0 rather than -1000.
            int missing = Math.max(0, info.getNeedMoney() - info.getCurMoney());
            // A nonzero keep flag picks the text about keeping the current level; zero picks the
            // upgrade text, which also names the next level.
            if (info.getKeep() != 0) {
                binding.originalPriceText.setText(getString(R.string.box_vip_keep, missing));
            } else {
                binding.originalPriceText.setText(getString(R.string.box_vip_upgrade, missing, info.getNextLevel()));
            }
            binding.descriptionText.setText(R.string.box_vip_go);
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed 290 dp width, with the height following the content.
        params.width = SystemUtils.dpToPx(290.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Only these two texts open the web page. dismiss2 is called for every click, including
        // right after the page is started.
        if (v == binding.descriptionText || v == binding.originalPriceText) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_type", "vip_web");
            startActivity(intent);
        }
        dismiss2();
    }
}
