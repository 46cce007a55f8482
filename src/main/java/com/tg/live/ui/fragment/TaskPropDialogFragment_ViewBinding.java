/*
 * Binds TaskPropDialogFragment's views by id and routes OK-button clicks to its onClick method.
 * The constructor finds each required view, casts it to its declared type, and stores it in the
 * target's fields. That includes the card and photo views used by the fly-out animation. unbind
 * clears those fields and detaches the button's listener, and it may run only once.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.charm.live.R;
import com.tg.live.ui.view.PhotoView;

public class TaskPropDialogFragment_ViewBinding implements Unbinder {
  private TaskPropDialogFragment target;

  private View viewBtnOk;

  public TaskPropDialogFragment_ViewBinding(TaskPropDialogFragment target, View source) {
    this.target = target;

    View view;
    target.prop_name = Utils.findRequiredViewAsType(source, R.id.prop_name, "field 'prop_name'", TextView.class);
    target.prop_num = Utils.findRequiredViewAsType(source, R.id.prop_num, "field 'prop_num'", TextView.class);
    target.prop_recommend = Utils.findRequiredViewAsType(source, R.id.prop_recommend, "field 'prop_recommend'", TextView.class);
    target.task_prop_group = Utils.findRequiredViewAsType(source, R.id.task_prop_group, "field 'task_prop_group'", ConstraintLayout.class);
    // A missing or wrongly typed view makes ButterKnife's Utils throw at once, and the message
    // names the field and method involved. The dialog therefore fails at bind time rather than
    // later at first use.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main loop has
    // run again, and forwards each accepted click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two fields are bound after the click listener is set up, but all binding finishes
    // before onCreateView returns, so onViewCreated and any click see them filled.
    target.prop_bg = Utils.findRequiredViewAsType(source, R.id.prop_bg, "field 'prop_bg'", ConstraintLayout.class);
    target.prop_photo = Utils.findRequiredViewAsType(source, R.id.prop_photo, "field 'prop_photo'", PhotoView.class);
  }

  @Override
  public void unbind() {
    TaskPropDialogFragment target = this.target;
    // Calling unbind again throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prop_name = null;
    target.prop_num = null;
    target.prop_recommend = null;
    target.task_prop_group = null;
    target.btnOk = null;
    target.prop_bg = null;
    target.prop_photo = null;

    // Removing the listener means a click that arrives after unbind no longer reaches a fragment
    // whose fields are now null.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
