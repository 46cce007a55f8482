/*
 * Holds the views of a clickable list item: a root ConstraintLayout, four text views and a dot
 * icon. It also holds the click listener that a concrete subclass forwards clicks to. All views
 * are final and set once by the constructor; only the listener can change.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ClickableItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView winDotIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Null until set. Subclasses read it each time a click arrives, so null means clicks are
   * dropped.
   */
  protected View.OnClickListener clickListener;

  protected ClickableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView firstText, ImageView winDotIcon, TextView secondText,
      TextView thirdText, TextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.winDotIcon = winDotIcon;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  /**
   * Implementations store the listener for use on later clicks.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
