/*
 * Exposes public, final references to the home screen's views, so the screen can switch tabs and
 * update badges directly. A concrete subclass maps the layout and passes the views to the
 * constructor, which stores each one once. No variables are declared, so this class binds no data.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

/**
 * Home screen: the content frame and the bottom bar of five tabs, each an icon and a label.
 */
public abstract class MainTabBaseBinding extends ViewDataBinding {
    public final View divide;
    public final Guideline guideline;
    public final FrameLayout homeContent;
    public final PhotoView homeIcon;
    public final PhotoView liveIcon;
    public final PhotoView meIcon;
    public final PhotoView messageIcon;
    public final PhotoView followIcon;
    public final RelativeLayout rlFollow;
    public final RelativeLayout rlHome;
    public final RelativeLayout rlLive;
    public final RelativeLayout rlMe;
    public final RelativeLayout rlMessage;
    public final View tabLin;
    public final TextView homeText;
    public final TextView liveText;
    public final TextView meText;
    public final TextView messageText;
    /**
     * Unread message count on the message tab (id tv_message_count).
     */
    public final TextView unreadBadge;
    public final TextView followText;
    public final TextView tvRedDot;

    /**
     * The parameter order mixes the five tabs. The icons run home, live, me, message, follow; the
     * layouts run follow, home, live, me, message; and the labels run home, live, me, message,
     * then unreadBadge, then followText. Views of one kind share a type, so passing them in
     * another order still compiles. For example, swapping rlFollow and rlHome would leave the home
     * field holding the follow tab's layout.
     */
    protected MainTabBaseBinding(Object bindingComponent, View root, int localFieldCount
        , View divide
        , Guideline guideline
        , FrameLayout homeContent
        , PhotoView homeIcon
        , PhotoView liveIcon
        , PhotoView meIcon
        , PhotoView messageIcon
        , PhotoView followIcon
        , RelativeLayout rlFollow
        , RelativeLayout rlHome
        , RelativeLayout rlLive
        , RelativeLayout rlMe
        , RelativeLayout rlMessage
        , View tabLin
        , TextView homeText
        , TextView liveText
        , TextView meText
        , TextView messageText
        , TextView unreadBadge
        , TextView followText
        , TextView tvRedDot
        ) {
        // The super call must come first, and it readies the base for localFieldCount observed
        // fields before the views are assigned.
        super(bindingComponent, root, localFieldCount);
        this.divide = divide;
        this.guideline = guideline;
        this.homeContent = homeContent;
        this.homeIcon = homeIcon;
        this.liveIcon = liveIcon;
        this.meIcon = meIcon;
        this.messageIcon = messageIcon;
        this.followIcon = followIcon;
        this.rlFollow = rlFollow;
        this.rlHome = rlHome;
        this.rlLive = rlLive;
        this.rlMe = rlMe;
        this.rlMessage = rlMessage;
        this.tabLin = tabLin;
        this.homeText = homeText;
        this.liveText = liveText;
        this.meText = meText;
        this.messageText = messageText;
        this.unreadBadge = unreadBadge;
        this.followText = followText;
        this.tvRedDot = tvRedDot;
    }
}
