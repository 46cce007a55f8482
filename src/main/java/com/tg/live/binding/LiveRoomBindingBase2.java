/*
 * Keeps public, final references to the views of a live room's video layer, so the room screen can
 * drive the players, the cover and the overlays directly. A concrete subclass maps the layout and
 * passes each view to the constructor, which stores each one once. Nothing here binds data or
 * starts playback; that is left to whoever holds the binding.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;
import com.zalveren.rtmpplay.media.IjkVideoView;

/**
 * Video layer of a live room: the main player with its left and right players (three-anchor
 * mode), two small player windows of three players each, the anchor cover, the loading text and
 * the entry to the mobile anchors.
 */
public abstract class LiveRoomBindingBase2 extends ViewDataBinding {
    public final ConstraintLayout mobileAnchorEntry;
    public final ImageView iconPhone;
    public final IjkVideoView slotTwoVideo;
    public final IjkVideoView slotTwoVideoLeft;
    public final IjkVideoView slotTwoVideoRight;
    public final ConstraintLayout slotTwoLayout;
    public final ConstraintLayout videoContainer;
    public final IjkVideoView mainVideo;
    public final IjkVideoView slotOneVideo;
    public final IjkVideoView slotOneVideoLeft;
    public final IjkVideoView slotOneVideoRight;
    public final ConstraintLayout slotOneLayout;
    public final IjkVideoView mainVideoRight;
    public final IjkVideoView mainVideoLeft;
    public final LinearLayout pcOverlay;
    public final PhotoView roomBackground;
    public final PhotoView anchorCover;
    public final TextView mobileAnchorCount;
    public final TextView loadingText;

    /**
     * The parameter order is not grouped by role. The slot-two players come first, mainVideo sits
     * between videoContainer and the slot-one players, and mainVideoRight comes before
     * mainVideoLeft. All nine players share the type IjkVideoView, so passing them by position in
     * another order still compiles but puts a stream in the wrong place.
     */
    protected LiveRoomBindingBase2(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout mobileAnchorEntry
        , ImageView iconPhone
        , IjkVideoView slotTwoVideo
        , IjkVideoView slotTwoVideoLeft
        , IjkVideoView slotTwoVideoRight
        , ConstraintLayout slotTwoLayout
        , ConstraintLayout videoContainer
        , IjkVideoView mainVideo
        , IjkVideoView slotOneVideo
        , IjkVideoView slotOneVideoLeft
        , IjkVideoView slotOneVideoRight
        , ConstraintLayout slotOneLayout
        , IjkVideoView mainVideoRight
        , IjkVideoView mainVideoLeft
        , LinearLayout pcOverlay
        , PhotoView roomBackground
        , PhotoView anchorCover
        , TextView mobileAnchorCount
        , TextView loadingText
        ) {
        // The super call must come first; it prepares the base for localFieldCount observed fields
        // before any view is assigned.
        super(bindingComponent, root, localFieldCount);
        this.mobileAnchorEntry = mobileAnchorEntry;
        this.iconPhone = iconPhone;
        this.slotTwoVideo = slotTwoVideo;
        this.slotTwoVideoLeft = slotTwoVideoLeft;
        this.slotTwoVideoRight = slotTwoVideoRight;
        this.slotTwoLayout = slotTwoLayout;
        this.videoContainer = videoContainer;
        this.mainVideo = mainVideo;
        this.slotOneVideo = slotOneVideo;
        this.slotOneVideoLeft = slotOneVideoLeft;
        this.slotOneVideoRight = slotOneVideoRight;
        this.slotOneLayout = slotOneLayout;
        this.mainVideoRight = mainVideoRight;
        this.mainVideoLeft = mainVideoLeft;
        this.pcOverlay = pcOverlay;
        this.roomBackground = roomBackground;
        this.anchorCover = anchorCover;
        this.mobileAnchorCount = mobileAnchorCount;
        // Every field is final and is assigned only here, so the set of views is fixed for the
        // life of the binding, and a newly inflated layout needs a new binding.
        this.loadingText = loadingText;
    }
}
