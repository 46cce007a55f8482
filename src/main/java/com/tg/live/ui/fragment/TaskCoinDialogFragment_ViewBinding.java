/*
 * Binds TaskCoinDialogFragment's views by id and routes OK-button clicks to its onClick method.
 * The constructor looks up each required view, casts it, and stores it in the target's fields.
 * unbind reverses this once: it nulls those fields and detaches the click listener.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.charm.live.R;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;

public class TaskCoinDialogFragment_ViewBinding implements Unbinder {
  private TaskCoinDialogFragment target;

  private View viewBtnOk;

  public TaskCoinDialogFragment_ViewBinding(TaskCoinDialogFragment target, View source) {
    this.target = target;

    View view;
    target.rl_red = Utils.findRequiredViewAsType(source, R.id.rl_red, "field 'rl_red'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlSdAnim = Utils.findRequiredViewAsType(source, R.id.rl_sdAnim, "field 'rlSdAnim'", SBRedPacketRelativeLayout.class);
    // The button is looked up once and used twice: as the target's btnOk field and as the click
    // source whose listener is removed in unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the main
    // loop has run again, and each click that passes is forwarded to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskCoinDialogFragment target = this.target;
    // A second unbind throws, so the owner must call unbind exactly once; the target is cleared
    // first so that any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_red = null;
    target.tvMoney = null;
    target.rlSdAnim = null;
    target.btnOk = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
