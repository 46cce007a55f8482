/*
 * Shows the red-packet rain dialog, with the sender's name and avatar, the falling-packet
 * animation and a floating "+cash" label. onViewCreated reads the sender and packet values from
 * the arguments and starts the RedPacketLayout shower with this fragment as its
 * VisibilityCallback. The layout's onShow and onHide calls are passed on to the MessageCallback
 * from setRainListener. Cash amounts arrive as EventRedPacketCash events on the EventBus, which
 * the fragment joins in onCreate and leaves in onDestroy. onHide calls the listener without a null
 * check, so setRainListener must be called before the layout can report a hide.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.callback.MessageCallback;
import com.tg.live.callback.VisibilityCallback;
import com.tg.live.entity.event.EventRedPacketCash;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.RedPacketLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketRainDialogFragment extends DialogFragment implements VisibilityCallback {

    private TextView cashText;
    private String nickname, photo;
    private MessageCallback rainListener;
    private RedPacketLayout rainLayout;

    /**
     * These hold the "idx", "red_packet_index" and "red_packet_room_id" arguments, and they are
     * passed on unchanged through onShow and onHide.
     */
    private int idx, packetIndex, roomId;

    /**
     * This is read from the same "red_packet_index" key as packetIndex, so both fields hold the
     * same number; it goes out as the third int of onMessage.
     */
    private int packetPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means events can arrive before the view exists, which is why
        // onEvent checks cashText for null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_packet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // With no arguments the views stay empty and the shower never starts, so the layout never
        // calls onShow or onHide.
        if (args == null) return;
        nickname = args.getString("nickname");
        photo = args.getString("photo");
        packetIndex = args.getInt("red_packet_index");
        roomId = args.getInt("red_packet_room_id");
        TextView tv = view.findViewById(R.id.user_name);
        // Selecting the TextView lets a marquee-ellipsized name scroll.
        tv.setSelected(true);
        tv.setText(nickname);
        PhotoView ph = view.findViewById(R.id.user_head);
        ph.setImage(photo);

        idx = args.getInt("idx");
        packetPosition=args.getInt("red_packet_index");

        cashText=view.findViewById(R.id.cash);


        rainLayout = view.findViewById(R.id.red_packet_rain);
        // The listener is set before startShower so that the shower's first visibility callbacks
        // reach this fragment.
        rainLayout.setRedPacketListener(this);
        rainLayout.startShower();


        view.findViewById(R.id.close_packet).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back key is ignored while the rain is running
        return new Dialog(getActivity(), R.style.ActivityDialog_RedPacket) {
            // This empty override keeps the dialog open on back, so it closes only through the
            // close button or a caller's dismiss().
            @Override
            public void onBackPressed() {
            }
        };
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRedPacketCash event) {

        // Drops any event that arrives before the view is created or after the fragment has lost
        // its activity.
        if (getActivity() == null || cashText == null) return;

        int cash=event.getCash();
        // A zero amount leaves the label and its animation untouched.
        if (cash==0) return;

        cashText.setTextColor(Color.YELLOW);
        cashText.setText("+"+cash);

        // Passing true makes the children share this set's linear interpolator and 500 ms
        // duration, so the fade and the slide run in step.
        AnimationSet animationSet=new AnimationSet(true);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());

        AlphaAnimation alphaAnimation=new AlphaAnimation(1f,0f);

        // The slide starts getY()+100 px below the label's place and ends at it. For example, a
        // label at y=200 starts 300 px lower and rises while it fades from opaque to clear.
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,cashText.getY()+100f,0);


        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        cashText.startAnimation(animationSet);

    }

    @Override
    public void onDestroy() {
        // rainLayout is null if the view was never created. The shower is stopped before the
        // fragment finishes destroying.
        if (rainLayout != null) {
            rainLayout.stopShower();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * onHide calls this listener without a null check, so it must be set before the layout can
     * report a hide; onShow checks it.
     */
    public void setRainListener(MessageCallback listener) {
        this.rainListener = listener;
    }

    /**
     * Attaches this fragment as the layout's listener again and cancels the layout's running
     * animations. It does nothing before the view exists.
     */
    public void startRain() {
        if (rainLayout != null) {
            rainLayout.setRedPacketListener(this);
            rainLayout.cancelAnimations();
        }
    }

    /**
     * Hands the amount to the rain layout; calls made before the view exists are dropped.
     */
    public void setCash(int cash) {
        if (rainLayout != null) {
            rainLayout.setCash(cash);
        }
    }

    @Override
    public void onHide() {

        // Reports the packet index to the host through onCode when the layout signals a hide.
        rainListener.onCode(packetIndex);
    }

    @Override
    public void onShow() {
        if (rainListener != null)
            rainListener.onMessage(nickname, idx,packetPosition, photo, roomId);
    }
}
