/*
 * Sets the three view fields of BaseHomeFragment from a root view and clears them again. The
 * constructor looks each view up by id with a type check, and unbind nulls the same fields, so the
 * fragment must not touch them after unbinding. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.charm.live.R;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class BaseHomeFragment_ViewBinding implements Unbinder {
    private BaseHomeFragment target;

    public BaseHomeFragment_ViewBinding(BaseHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or of another type; the quoted field
        // name goes into that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'recyclerView'", LoadMoreRecyclerView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BaseHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind call throw.
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.noDataLayout = null;
    }
}
