/*
 * Spaces danmu chips in a staggered grid so they look scattered: items outside span 0 get a fixed
 * top gap, and every item but the first gets a random left gap. Offsets are recomputed on each
 * layout pass, so a chip's gap can change between passes.
 */
package com.tg.live.ui.view.danmu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tg.live.util.SystemUtils;

import java.util.Random;

public class DanmuItemDecoration extends RecyclerView.ItemDecoration {
    private int columnWidth;
    private int spacing;
    private Random random;

    public DanmuItemDecoration(Context context) {
        // Upper bound of the random part of the left gap, e.g. a 1080 px screen gives 360, so that
        // part runs from 0 to 359 px.
        columnWidth = SystemUtils.getScreenWidth(context) / 3;
        spacing = SystemUtils.dpToPx( 10.0F);
        random = new Random();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        view.setTag(position);
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // In the two-row horizontal grid that SimpleDanMuView uses, the span index is the row,
            // so only the second row gets the 7 dp top gap.
            int spanCount = params.getSpanIndex();
            if(spanCount != 0){
                //第二行开始，设置行间隔
                outRect.top = SystemUtils.dpToPx( 7.0F);
            }
            if(position != 0){//第一个元素,不设置左边距
                //非第一个元素，会有一段带有随机性的左边距
                outRect.left = random.nextInt(columnWidth) + spacing;
            }
        }
    }
}
