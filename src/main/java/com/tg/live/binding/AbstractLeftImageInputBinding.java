/*
 * Holds typed references to the views of an input row: a label text, a value text, an edit field,
 * a left and a right PhotoView, and a divider. It also holds the click listener that a subclass
 * forwards clicks to. The subclass finds the views during binding and passes them in, and the
 * constructor only stores them after the data-binding base is set up.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class AbstractLeftImageInputBinding extends ViewDataBinding {
    public final EditText edInput;
    public final PhotoView ivLeftImg;
    public final PhotoView ivRightImg;
    public final TextView tvLabel;
    public final TextView tvValue;
    public final View viewDivider;
    /**
     * Subclasses read this field each time a click arrives, so a listener set after binding still
     * takes effect.
     */
    protected View.OnClickListener mClickListener;

    protected AbstractLeftImageInputBinding(Object bindingComponent, View view, int localFieldCount
            , EditText edInput
            , PhotoView ivLeftImg
            , PhotoView ivRightImg
            , TextView tvLabel
            , TextView tvValue
            , View viewDivider
    ) {
        super(bindingComponent, view, localFieldCount);
        this.edInput = edInput;
        this.ivLeftImg = ivLeftImg;
        this.ivRightImg = ivRightImg;
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
        this.viewDivider = viewDivider;
    }

    /**
     * @param clickListener the clickListener to set
     */
    public abstract void setClickListener(View.OnClickListener clickListener);
}
