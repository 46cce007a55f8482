/*
 * Abstract data-binding holder for a layout with four EditText fields. A subclass constructor
 * passes the four inputs in once as final fields and implements setClickHandler. That setter
 * stores one listener in mClickHandler, which every input's tap is sent to.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class BaseEditInputBinding extends ViewDataBinding {

    public final EditText firstInput;

    public final EditText secondInput;

    public final EditText thirdInput;
    public final EditText fourthInput;
    /**
     * Set by the subclass's setClickHandler and read only when a tap arrives, never cached per
     * view.
     */
    protected View.OnClickListener mClickHandler;

    protected BaseEditInputBinding(Object bindingComponent, View root, int localFieldCount,
                                   EditText firstInput, EditText secondInput, EditText thirdInput, EditText fourthInput) {
        super(bindingComponent, root, localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

}
