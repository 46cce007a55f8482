/*
 * A RecyclerView whose measured height is a fixed value tied to a font size, not to its content or
 * the parent's height spec. The height starts at 120dp, and setFontSize moves it by 5dp for each
 * point of font size away from 15. The new height is also written into the layout params.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.util.SystemUtils;

public class PublicMessageRecyclerView extends RecyclerView {

    private int baseHeight;
    private int currentHeight;

    public PublicMessageRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PublicMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicMessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseHeight = SystemUtils.dpToPx(120);
        currentHeight=baseHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Replaces whatever height super computed and keeps its width.
        setMeasuredDimension(getMeasuredWidth(),currentHeight);
    }

    public void setFontSize(int fontSize){
        // E.g. fontSize 18 gives 120dp plus 3 times 5dp, in pixels; sizes below 15 shrink it, and
        // 15 restores the base height.
        currentHeight=baseHeight+ (fontSize-15)*SystemUtils.dpToPx(5);

        // getLayoutParams returns null until the view has been given params, so this must be
        // called after the view is added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height=currentHeight;
        setLayoutParams(layoutParams);
    }

}
