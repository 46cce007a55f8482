/*
 * Holds the views of an input bar: a send button, an EditText, a LinearLayout container and a
 * RecyclerView. It also holds a click listener whose handling a subclass defines.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InputBarBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSend;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final LinearLayout llInput;
    @NonNull
    public final RecyclerView rvList;

    // variables
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Passes the component, root and field count up, then stores the four resolved views.
     */
    protected InputBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSend, EditText etInput, LinearLayout llInput, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSend = btnSend;
        this.etInput = etInput;
        this.llInput = llInput;
        this.rvList = rvList;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
