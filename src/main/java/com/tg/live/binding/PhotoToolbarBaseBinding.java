/*
 * Declares the photo view, recycler and toolbar fields for bindings of this layout shape. The
 * subclass resolves the three views from the inflated tree and hands them to this constructor,
 * which only stores them.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.ui.view.PhotoView;

public abstract class PhotoToolbarBaseBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    protected PhotoToolbarBaseBinding(Object obj, View view, int i, PhotoView photoView, RecyclerView recyclerView, Toolbar toolbar) {
        super(obj, view, i);
        this.photoView = photoView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
