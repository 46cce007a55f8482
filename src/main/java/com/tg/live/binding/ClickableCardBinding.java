/*
 * Holds the views of a clickable card layout: an icon, a title and the root ConstraintLayout. It
 * also holds the click listener that a concrete subclass routes every card click to. The three
 * views are set once by the constructor and never change.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ClickableCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Null until set. A null value means clicks on the card do nothing.
   */
  protected View.OnClickListener clickListener;

  protected ClickableCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  /**
   * Implementations store the listener and use it for later clicks.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
