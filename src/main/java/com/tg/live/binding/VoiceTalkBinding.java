/*
 * Holds the one VoiceTalkView of a layout, which VoiceTalkBindingImpl finds by id under a
 * ConstraintLayout root; no variables are bound.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.VoiceTalkView;

public abstract class VoiceTalkBinding extends ViewDataBinding {

    public final VoiceTalkView talkView;

    protected VoiceTalkBinding(Object bindingComponent, View root, int localFieldCount,
                               VoiceTalkView talkView) {
        super(bindingComponent, root, localFieldCount);
        this.talkView = talkView;

    }

}
