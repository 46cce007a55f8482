/*
 * Abstract binding for a lucky-win row. It exposes the row's four views and holds the LuckyWin
 * that the subclass shown turns into the winner's name on its next binding pass.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.LuckyWin;

/**
 * Row of the lucky-win list: the gift, the winner and the win multiple.
 */
public abstract class LuckyWinItemBinding extends ViewDataBinding {
    public final ImageView ivGift;
    public final ConstraintLayout layoutWin;
    public final TextView tvUserName;
    public final TextView tvWinCount;

    /**
     * The row's win, set through setLuckyWin.
     */
    protected LuckyWin luckyWin;

    protected LuckyWinItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView ivGift
        , ConstraintLayout layoutWin
        , TextView tvUserName
        , TextView tvWinCount
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivGift = ivGift;
        this.layoutWin = layoutWin;
        this.tvUserName = tvUserName;
        this.tvWinCount = tvWinCount;
    }

    /**
     * The implementation shown stores the win, marks it dirty and requests a rebind, so the name
     * text changes on the next pass rather than at once. A null win leaves the name text null.
     */
    public abstract void setLuckyWin(@Nullable LuckyWin luckyWin);
}
