/*
 * Spaces grid cells so that each row splits the horizontal spacing evenly across spanCount
 * columns, and each cell gets half the spacing above and the rest below. The column comes from the
 * adapter position modulo spanCount, which assumes each item takes one span.
 */
package com.zalveren.album.decoration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
  private Paint paint;

  /**
   * 列数
   */
  private int spanCount;
  /**
   * item之间的边距
   */
  private int spacing;
  /**
   * 上下的边距
   */
  private int topSpacing, bottomSpacing;

  public GridSpacingItemDecoration(Context ctx, int spanCount, int spacing) {
    this.spanCount = spanCount;
    paint = new Paint();
    paint.setColor(Color.BLUE);

    this.spacing = spacing;

    this.topSpacing = spacing / 2;
    // Odd spacing puts the extra pixel at the bottom; for example, 5 gives top 2 and bottom 3.
    this.bottomSpacing = spacing - topSpacing;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    //left、right边距和int column = pos % spanCount有关
    //top、bottom边距
    super.getItemOffsets(outRect, view, parent, state);
    int pos = parent.getChildAdapterPosition(view); // item position
    int column = pos % spanCount; // item column

    outRect.top = topSpacing; // item top
    outRect.bottom = bottomSpacing; // item bottom
    // With spacing 12 and 3 columns, column 0 gets left 0 and right 8, column 1 gets 4 and 4, and
    // column 2 gets 8 and 0. Every cell gives up 8 pixels, and each gap between cells comes to 12.
    outRect.left = column * spacing / spanCount;
    outRect.right = spacing - (column + 1) * spacing / spanCount;

    Log.e("getItemOffsets",
        "pos=" + pos + ", column=" + column + " , left=" + outRect.left + ", right=" + outRect.right
            + ", dividerWidth=" + spacing);
  }
}
