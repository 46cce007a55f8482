/*
 * Shows one recommended live room as a dialog: cover, host avatar, name, sex, anchor level,
 * location, online count, room name and a video-type flag, plus a looping click animation. The
 * room arrives as a serialized RoomHome under "key_room_home" in the arguments and is read in
 * onViewCreated before anything is bound. A tap on the info block enters the room through
 * RoomNavigator, while a tap anywhere on the root only notifies the DismissListener. The fragment
 * never dismisses itself, so closing it and calling stopAnimation are left to whoever set the
 * listener.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.crypto.CommandParser;
import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SystemUtils;

public class RecommendRoomDialogFragment extends DialogFragment {
    /**
     * Null until readArguments runs; bindData and onInfoClick read it without a check, so the
     * arguments have to carry a RoomHome.
     */
    private RoomHome roomHome;


    private PhotoView liveLogoView;
    private PhotoView headView;
    private TextView nickView;
    private ImageView sexView;
    private AnchorLevelView levelView;
    private TextView locationView;
    private TextView charmView;
    private TextView familyView;
    private ImageView flagView;

    private AnimationDrawable clickAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_room, container, false);
        // The no-title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns; the dialog already exists here because
        // onCreateDialog runs first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view.setOnClickListener(this::onRootClick);
        return view;
    }

    private void onRootClick(View view) {
        DismissListener listener = this.listener;
        if (listener != null) {
            listener.dialogDismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        LinearLayout infoLayout = view.findViewById(R.id.recommend_room_info_layout);
        infoLayout.setOnClickListener(this::onInfoClick);
        liveLogoView = view.findViewById(R.id.recommend_room_live_logo);
        headView = view.findViewById(R.id.recommend_room_user_head);
        View nameLayout = view.findViewById(R.id.recommend_room_user_name_level);
        nickView = nameLayout.findViewById(R.id.user_nick);
        sexView = nameLayout.findViewById(R.id.user_sex);
        ImageView rankLevel = nameLayout.findViewById(R.id.user_level);
        rankLevel.setVisibility(View.GONE);
        levelView = nameLayout.findViewById(R.id.user_star_level);
        locationView = view.findViewById(R.id.recommend_room_user_location);
        charmView = view.findViewById(R.id.recommend_room_charm_statistical);
        familyView = view.findViewById(R.id.recommend_room_family);
        flagView = view.findViewById(R.id.recommend_room_flag);
        ImageView clickIv = view.findViewById(R.id.recommend_room_click_iv);
        clickIv.setBackgroundResource(R.drawable.recommend_room_click);
        // The background is cast to AnimationDrawable, so recommend_room_click has to be an
        // animation list; the reference is kept so stopAnimation can stop it later.
        clickAnimation = (AnimationDrawable) clickIv.getBackground();
        clickAnimation.start();
        bindData();
    }

    private void onInfoClick(View view) {
        // The room is entered first, and the listener is told afterwards.
        RoomNavigator.enterRoom(getContext(), roomHome);
        DismissListener listener = this.listener;
        if (listener != null) {
            listener.dialogDismiss();
        }
    }

    private void bindData() {
        headView.loadImageWithSize(roomHome.getHeadImg(), SystemUtils.dpToPx(40.0F), SystemUtils.dpToPx(40.0F));
        // The cover reuses the avatar URL, loaded at screen width by 280 dp, while the avatar
        // itself is loaded at 40 by 40 dp.
        liveLogoView.loadImageWithSize(roomHome.getHeadImg(), SystemUtils.getScreenWidth(getContext()), SystemUtils.dpToPx(280.0F));
        nickView.setText(CommandParser.decode(roomHome.getNickname()));
        // Sex 0 shows the girl icon; any other value shows the boy icon.
        if (roomHome.getSex() == 0)
            sexView.setImageResource(R.drawable.icon_girl);
        else
            sexView.setImageResource(R.drawable.icon_boy);
        levelView.setAnchorLevel(roomHome.getAnchorLevel());
        // A null or blank address shows as empty text; any other address is shown untrimmed.
        locationView.setText(roomHome.getAddress() == null || "".equals(roomHome.getAddress().trim())
                ? "" : roomHome.getAddress());
        // The charm view shows the room's online count.
        charmView.setText(String.valueOf(roomHome.getOnlineNum()));
        familyView.setText(CommandParser.decode(roomHome.getRoomName()));
        int videoType = roomHome.getVideoType();
        // Video type 1 shows the phone flag and 2 the room flag; any other value hides the flag.
        if (videoType == 1) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setImageResource(R.drawable.icon_flag_phone);
        } else if (videoType == 2) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setImageResource(R.drawable.icon_flag_room);
        } else {
            flagView.setVisibility(View.GONE);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.ActivityDialog_MainDialog);
    }


    /**
     * Optional; with no listener set, root and info taps do not close the dialog.
     */
    private DismissListener listener;

    public interface DismissListener {
        void dialogDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * The field is cleared after stopping, so later calls do nothing.
     */
    public void stopAnimation() {
        if (clickAnimation != null) {
            clickAnimation.stop();
            clickAnimation = null;
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomHome = (RoomHome) bundle.getSerializable("key_room_home");
        }
    }
}
