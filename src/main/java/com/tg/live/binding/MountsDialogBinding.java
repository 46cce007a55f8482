/*
 * Holds the views of a mounts dialog: an SVGA animation view, a close icon, a background
 * PhotoView, a round head image, name and VIP info texts, and a ConstraintLayout Group. The views
 * are set once in the constructor. No variables or listeners are declared, so callers drive every
 * view directly.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public abstract class MountsDialogBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group applies its visibility to every view it references.
   */
  @NonNull
  public final Group vidGroup;

  @NonNull
  public final PhotoView backgroundView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final CircleImageView headImageView;

  @NonNull
  public final SVGAImageView mountsView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView vipInfoText;

  protected MountsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group vidGroup, PhotoView backgroundView, ImageView closeIcon,
      CircleImageView headImageView, SVGAImageView mountsView, TextView nameText,
      TextView vipInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vidGroup = vidGroup;
    this.backgroundView = backgroundView;
    this.closeIcon = closeIcon;
    this.headImageView = headImageView;
    this.mountsView = mountsView;
    this.nameText = nameText;
    this.vipInfoText = vipInfoText;
  }
}
