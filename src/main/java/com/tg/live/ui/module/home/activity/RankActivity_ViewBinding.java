/*
 * Binds RankActivity's flRank field to its view inside the given root, and clears it again on
 * unbind, which can run only once per instance.
 */
package com.tg.live.ui.module.home.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.charm.live.R;

public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    public RankActivity_ViewBinding(RankActivity target, View source) {
        this.target = target;

        target.flRank = Utils.findRequiredViewAsType(source, R.id.flRank, "field 'flRank'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RankActivity target = this.target;
        // A second unbind call fails here because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flRank = null;
    }
}
