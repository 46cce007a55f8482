/*
 * Holds an icon ImageView and a label TextView for a layout, both set once by the constructor. No
 * variables or listeners are declared, so callers fill the views directly.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  protected IconLabelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
  }
}
