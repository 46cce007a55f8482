/*
 * Abstract binding holder that exposes one layout's code EditText, name, gender and id TextViews
 * and avatar ImageView as final fields. A subclass constructor passes them, together with the root
 * view and local field count, to the ViewDataBinding super constructor.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseProfileBinding extends ViewDataBinding {

    public final EditText codeInput;

    public final TextView nameText;

    public final ImageView avatarImage;

    public final TextView genderText;

    public final TextView idText;
    protected Integer mClickHandler;

    protected BaseProfileBinding(Object bindingComponent, View root, int localFieldCount,
                                 EditText codeInput, TextView nameText, ImageView avatarImage, TextView genderText, TextView idText) {
        super(bindingComponent, root, localFieldCount);
        this.codeInput = codeInput;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.genderText = genderText;
        this.idText = idText;
    }
}
