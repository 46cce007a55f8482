package com.tg.live.ui.df;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.DialogDismissListener;
import com.tg.live.binding.BeautyFilterBinding;
import com.tg.live.callback.ValueCallback2;
import com.tg.live.entity.event.AnchorBeautyType;
import com.tg.live.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 美颜: the beauty and filter panel of a broadcaster, at the bottom of the screen. Every change
 * is posted as the whole AnchorBeautyType (starting from the saved one), which the push fragment
 * applies to the stream and saves.
 */
public class BeautyFragment extends BaseDialogFragment implements ValueCallback2 {

    private BeautyFilterBinding binding;
    private AnchorBeautyType beautyType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts from the saved parameters. If nothing is saved, or the saved object is of another
        // type, a fresh AnchorBeautyType is used, so every post carries a full set.
        Object saved = PrefUtils.getObject(getContext(), "beauty_params");
        beautyType = saved instanceof AnchorBeautyType ? (AnchorBeautyType) saved : new AnchorBeautyType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.beauty_layout, container, false);
        // restoreSelectedFilter reports through this callback, so the callback must be set first.
        binding.beautyFilterView.setSenceBeautyCallBack(this);
        // The saved filter is sent again now that the callback is set.
        binding.beautyFilterView.restoreSelectedFilter();
        binding.beautyFilterView.showBeautyPanel();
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
        window.setGravity(Gravity.BOTTOM);
        // No dim, so the stream behind stays visible while tuning. The panel spans the full width
        // at the bottom.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /** Told, with this dialog's tag, when the panel closes. */
    public void setCallback(DialogDismissListener callback) {
        addDismissListener(callback);
    }

    /** Filter strength (zoom of the filter look-up), 0..1. */
    @Override
    public void onValue(float value) {
        beautyType.setFilterValue(value);
        post();
    }

    /** One beauty parameter: its type and value. */
    @Override
    public void onIndexedValue(int index, float value) {
        // Values are keyed by index, so each index keeps its own value.
        beautyType.getBeautyArray().put(index, value);
        post();
    }

    /** The filter chosen: its name and the path of its look-up picture (both empty for none). */
    @Override
    public void onPairValue(String first, String second) {
        beautyType.setFilterName(first);
        beautyType.setFilterMode(second);
        post();
    }

    private void post() {
        // The same beautyType object is posted on every change. A subscriber that keeps it, rather
        // than copying it, sees the later edits as well.
        EventBus.getDefault().post(beautyType);
    }
}
