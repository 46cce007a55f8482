/*
 * Connects TaskPublicDialogFragment's two buttons to its onClick method without storing any views
 * in its fields. It keeps the two button views only so that unbind can detach their listeners, and
 * unbind may run only once.
 */
package com.tg.live.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.charm.live.R;

public class TaskPublicDialogFragment_ViewBinding implements Unbinder {
  private TaskPublicDialogFragment target;

  private View viewBtnThink;

  private View viewCopyPublicNum;

  public TaskPublicDialogFragment_ViewBinding(final TaskPublicDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each button is required, so a layout without either id fails here when binding. Both buttons
    // forward to the same onClick, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_think, "method 'onClick'");
    viewBtnThink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_public_num, "method 'onClick'");
    viewCopyPublicNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unlike the other bindings, no fields on the target are nulled here, because none were
    // assigned.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnThink.setOnClickListener(null);
    viewBtnThink = null;
    viewCopyPublicNum.setOnClickListener(null);
    viewCopyPublicNum = null;
  }
}
