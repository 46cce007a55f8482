/*
 * Holds the SimpleDanMuView, avatar, HomeAnchorView and HomeVideoCircularView of a data-bound
 * layout as public final fields, each assigned once from the values the subclass passes up.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.HomeAnchorView;
import com.tg.live.ui.view.HomeVideoCircularView;
import com.tg.live.ui.view.danmu.SimpleDanMuView;

public abstract class VideoOverlayBaseBinding extends ViewDataBinding {

    public final SimpleDanMuView danmu;
    public final CircleImageView sdHead;
    /**
     * In VideoOverlayBinding this is the layout's root view.
     */
    public final HomeAnchorView homeAnchor;
    public final HomeVideoCircularView videoView;

    protected VideoOverlayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDanMuView danmu, CircleImageView sdHead, HomeAnchorView homeAnchor, HomeVideoCircularView videoView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.danmu = danmu;
        this.sdHead = sdHead;
        this.homeAnchor = homeAnchor;
        this.videoView = videoView;
    }

}
