/*
 * Abstract binding giving direct access to the emoji panel layout's pager, dot container, radio
 * group and a plain view; EmojiPanelBindingImpl resolves these views and passes them to the
 * constructor, which only stores them.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class EmojiPanelBinding extends ViewDataBinding {
    public final RelativeLayout dotLayout;

    public final ViewPager emojiViewPager;

    public final RadioGroup radioGroup;

    public final View view;

    protected EmojiPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout dotLayout, ViewPager emojiViewPager, RadioGroup radioGroup, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dotLayout = dotLayout;
        this.emojiViewPager = emojiViewPager;
        this.radioGroup = radioGroup;
        this.view = view;
    }
}
