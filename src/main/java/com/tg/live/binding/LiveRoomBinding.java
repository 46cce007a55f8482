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

/**
 * Binding for a live room header with a list: app bar, back group, room info, follow and share
 * controls, and a refreshable recycler.
 */
public abstract class LiveRoomBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final Group backGroup;

    public final ImageView ivBack;

    public final LoadMoreRecyclerView recyclerListener;

    /**
     * The refresh container wraps the recycler, so pull to refresh and load more work together.
     */
    public final SwipeRefreshLayout refreshLayout;

    public final ImageView roomAvatar;

    public final Button roomFollow;

    public final TextView roomName;

    public final TextView roomOnlineNum;

    public final ImageView roomShare;

    /**
     * Click handler held for layout expressions; no setter is declared here.
     */
    protected View.OnClickListener mClickHandler;

    protected LiveRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, Group backGroup, ImageView ivBack, LoadMoreRecyclerView recyclerListener, SwipeRefreshLayout refreshLayout, ImageView roomAvatar, Button roomFollow, TextView roomName, TextView roomOnlineNum, ImageView roomShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.backGroup = backGroup;
        this.ivBack = ivBack;
        this.recyclerListener = recyclerListener;
        this.refreshLayout = refreshLayout;
        this.roomAvatar = roomAvatar;
        this.roomFollow = roomFollow;
        this.roomName = roomName;
        this.roomOnlineNum = roomOnlineNum;
        this.roomShare = roomShare;
    }
}
