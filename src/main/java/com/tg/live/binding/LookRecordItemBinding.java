/*
 * Holds the views of one look-record list item: avatar, nick, sex icon, two level views, date,
 * introduction, a PhotoView and a follow button. It also keeps the LookRecord and the Integer
 * index that the subclass's setters store. All views are final and assigned once in the
 * constructor.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.LookRecord;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;

public abstract class LookRecordItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionFollow;

  @NonNull
  public final GradeLevelView levelView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView introductionText;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final TextView nickText;

  @NonNull
  public final ImageView sexIcon;

  @NonNull
  public final AnchorLevelView starLevelView;

  /**
   * Null until set. On a rebind with no record, the avatar loader receives a null photo value.
   */
  protected LookRecord lookRecord;

  /**
   * Set by setIndex; executeBindings never reads it.
   */
  protected Integer index;

  protected LookRecordItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionFollow, GradeLevelView levelView, PhotoView photoView, TextView dateText,
      TextView introductionText, CircleImageView avatarView, TextView nickText,
      ImageView sexIcon, AnchorLevelView starLevelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionFollow = actionFollow;
    this.levelView = levelView;
    this.photoView = photoView;
    this.dateText = dateText;
    this.introductionText = introductionText;
    this.avatarView = avatarView;
    this.nickText = nickText;
    this.sexIcon = sexIcon;
    this.starLevelView = starLevelView;
  }
}
