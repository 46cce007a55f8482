/*
 * Abstract binding that exposes a layout's app bar, back controls, refreshable list, header image,
 * follow button, name and online-count texts and share icon as public final fields. Its
 * constructor only stores the views passed in. It also declares a protected clickHandler field
 * that only subclasses can assign.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public abstract class LiveRoomBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final Group backGroup;

    public final ImageView backIcon;

    public final LoadMoreRecyclerView recyclerListener;

    public final SwipeRefreshLayout refreshLayout;

    public final ImageView headerImage;

    public final Button followButton;

    public final TextView roomName;

    public final TextView roomOnlineNum;

    public final ImageView shareIcon;

    /**
     * Stays null unless a subclass assigns it; this class never reads it.
     */
    protected View.OnClickListener clickHandler;

    protected LiveRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, Group backGroup, ImageView backIcon, LoadMoreRecyclerView recyclerListener, SwipeRefreshLayout refreshLayout, ImageView headerImage, Button followButton, TextView roomName, TextView roomOnlineNum, ImageView shareIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.backGroup = backGroup;
        this.backIcon = backIcon;
        this.recyclerListener = recyclerListener;
        this.refreshLayout = refreshLayout;
        this.headerImage = headerImage;
        this.followButton = followButton;
        this.roomName = roomName;
        this.roomOnlineNum = roomOnlineNum;
        this.shareIcon = shareIcon;
    }
}
