/*
 * Hosts the setup screen shown before a broadcast as a full-window dialog. The user picks at most
 * one of five share targets, toggles a local option and opens the beauty panel, then starts or
 * exits. Clicks arrive through the data-bound listener and update selectedShare and localChecked,
 * which reach the RoomStateCallback only when start is tapped. setShareListener must be called
 * before exit, start or beauty is clicked, because onClick uses the callback without a check.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.callback.RoomStateCallback;
import com.tg.live.binding.ShareDialogBaseBinding;
import com.tg.live.ui.df.BeautyFragment;
import com.tg.live.util.SystemUtils;

public class LivePreviewDialogFragment extends DialogFragment implements View.OnClickListener {

    private ShareDialogBaseBinding binding;
    /**
     * Filled in onViewCreated. Slot i holds the button for share index i+1, so the array is empty
     * until the view exists.
     */
    private ImageView[] shareButtons = new ImageView[5];
    /**
     * These run parallel to shareButtons: element i is the unselected or selected icon for share
     * index i+1.
     */
    private int[] disabledShareIcons, shareIcons;
    // 1-based index into shareButtons; 0 means no share target selected
    private int selectedShare = 2;
    private RoomStateCallback shareListener;
    private boolean localChecked;
    /**
     * Hides the local-option tip. toggleLocal posts it with a 3000 ms delay, and onDestroyView
     * cancels it.
     */
    Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            binding.moreSettings.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disabledShareIcons = new int[]{R.drawable.start_share_weixin_disable, R.drawable.start_share_friend_disable, R.drawable.start_share_qq_disable, R.drawable.start_share_qzone_disable,
                R.drawable.start_share_weibo_disable};
        shareIcons = new int[]{R.drawable.start_share_weixin, R.drawable.start_share_friend, R.drawable.start_share_qq, R.drawable.start_share_qzone,
                R.drawable.start_share_weibo};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_preview, container, false);
        binding.setListener(this);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemUtils.setTranslucentStatusBar(getDialog().getWindow());
        shareButtons[0] = binding.ticketApply;
        shareButtons[1] = binding.pkHide;
        shareButtons[2] = binding.pkTimeSets;
        shareButtons[3] = binding.vipBtn;
        shareButtons[4] = binding.topics;
        // localChecked starts false, so this first toggle checks the local option and shows its
        // tip.
        toggleLocal();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone:
                selectShare(4);
                break;
            case R.id.moments:
                selectShare(2);
                break;
            case R.id.qq:
                selectShare(3);
                break;
            case R.id.weibo:
                selectShare(5);
                break;
            case R.id.wechat:
                selectShare(1);
                break;
            case R.id.local:
                toggleLocal();
                break;
            case R.id.exit:
                shareListener.onRelease();
                break;
            case R.id.start:
                // Passes the current selection (0 when none) and the local flag.
                shareListener.onStateChanged(selectedShare, localChecked);
                break;
            case R.id.btn_beauty_face:
                // The group stays hidden until BeautyFragment invokes the callback, which makes it
                // visible again.
                binding.groupId.setVisibility(View.GONE);
                BeautyFragment beautyFragment = new BeautyFragment();
                beautyFragment.show(getChildFragmentManager());
                beautyFragment.setCallback(this::showBeautyButton);
                break;
            case R.id.beauty:
                shareListener.onPrepared();
                break;
        }
    }

    private void showBeautyButton(String tag) {
        binding.groupId.setVisibility(View.VISIBLE);
    }

    /**
     * Clicking the selected target clears it; any other click switches the selection. With 2
     * selected, selectShare(2) greys button slot 1 and leaves 0. selectShare(3) instead greys slot
     * 1, then sets 3 and lights slot 2.
     */
    private void selectShare(int index) {
        // Skips greying when nothing is selected, since index 0 would map to slot -1.
        if (selectedShare != 0 && selectedShare <= 5) {
            shareButtons[this.selectedShare - 1].setImageResource(disabledShareIcons[selectedShare - 1]);
        }
        if (index == selectedShare) selectedShare = 0;
        else {
            selectedShare = index;
            shareButtons[selectedShare - 1].setImageResource(shareIcons[selectedShare - 1]);
        }
    }

    private void toggleLocal() {
        Button b = binding.moreSettings;
        ImageView image = binding.messageChat;
        localChecked = !localChecked;
        b.setVisibility(View.VISIBLE);
        // Cancelling first restarts the timer, so rapid toggles keep the tip visible for three
        // seconds after the last one.
        b.removeCallbacks(hideTipTask);
        b.postDelayed(hideTipTask, 3000);
        if (localChecked) {
            image.setImageResource(R.drawable.start_share_local_click);
            b.setText(R.string.live_local_ok);
        } else {
            image.setImageResource(R.drawable.start_share_local_click_disable);
            b.setText(R.string.live_local_no);
        }
    }

    /** Closes the preview: the broadcast starts, or can not start. */
    public void dismissPreview() {
        // Skips the dismiss when the fragment is not attached. State loss is allowed so this can
        // run after state was saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void setShareListener(RoomStateCallback shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ActivityDialog_MainDialog) {
            @Override
            public void onBackPressed() {
                // Back ends the host activity as well, instead of only closing the preview.
                getActivity().finish();
                super.onBackPressed();
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Stops a pending hide from using the binding after the view is gone.
        binding.moreSettings.removeCallbacks(hideTipTask);
        super.onDestroyView();
    }


}
