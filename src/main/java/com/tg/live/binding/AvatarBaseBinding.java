/*
 * Abstract binding base that holds one circular avatar view, plus a click callback and an index
 * that subclasses fill through their own setters.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.base.ItemClickCallback;
import com.tg.live.ui.view.CircleImageView;

public abstract class AvatarBaseBinding
        extends ViewDataBinding {

    /**
     * GameAdBinding's setter stores this as-is and does not request a rebind.
     */
    protected ItemClickCallback itemPresenter;

    protected Integer index;

    public final CircleImageView avatarView;

    protected AvatarBaseBinding(Object bindingComponent, View root_, int localFieldCount, CircleImageView avatarView) {
        super(bindingComponent, root_, localFieldCount);
        this.avatarView = avatarView;

    }

}
