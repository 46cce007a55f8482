package com.tg.live.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding for the emoji panel: a pager, a dot indicator row, a radio group and a plain view. Holds
 * no variables.
 */
public abstract class EmojiPanelBinding extends ViewDataBinding {
    public final RelativeLayout dotLayout;

    public final ViewPager emojiViewpager;

    public final RadioGroup radioGroupMain;

    public final View view;

    protected EmojiPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout dotLayout, ViewPager emojiViewpager, RadioGroup radioGroupMain, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotLayout = dotLayout;
        this.emojiViewpager = emojiViewpager;
        this.radioGroupMain = radioGroupMain;
        this.view = view;
    }
}
