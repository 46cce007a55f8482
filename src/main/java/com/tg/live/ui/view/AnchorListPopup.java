/*
 * Popup window that shows the given adapter's items in a three-column grid across the full width.
 * Its height is worked out from the screen size, and it passes a selected position on to that
 * adapter.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.ui.adapter.DrawerUserAdapter;
import com.tg.live.util.SystemUtils;

public class AnchorListPopup extends PopupWindow {

  private Context context;
  private DrawerUserAdapter adapter;

  public AnchorListPopup(DrawerUserAdapter adapter) {
    context = AppHolder.getInstance();
    this.adapter = adapter;
    setupView();
  }

  private void setupView() {
    final View contentView = View.inflate(context, R.layout.view_anchor_list, null);
    RecyclerView recyclerView = contentView.findViewById(R.id.recycler_anchor);
    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    recyclerView.setAdapter(adapter);

    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // Height is the screen height minus 120 dp, 42 dp and three quarters of the screen width. The
    // width is multiplied by 3 before the integer division by 4. For example, a 1080 x 1920 screen
    // at 3 px per dp gives 1920 - (360 + 126 + 810) = 624.
    int height = SystemUtils.getScreenHeight(context)
        - (SystemUtils.dpToPx(120.0F) + SystemUtils.dpToPx(42.0F) + SystemUtils
        .getScreenWidth(context)
        * 3
        / 4);
    setHeight(height);

    // 设置弹出窗体可点击
    setFocusable(true);
    setOutsideTouchable(false);

    // 透明背景
    ColorDrawable dw = new ColorDrawable(0x00000000);
    setBackgroundDrawable(dw);
  }

  public void selectAnchor(int position) {
    adapter.setSelectedIdx(position);
  }
}
