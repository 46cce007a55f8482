package com.tg.barrageview;

import android.content.Context;
import android.view.View;

/**
 * A barrage view factory that builds its views from the barrage data. Subclasses pick and fill
 * the layout in createLayout; a null layout leaves the road empty.
 */
public abstract class BaseBarrageFactory extends BarrageViewFactory {

    public abstract <T extends BarrageData> BaseBarrageLayout createLayout(Context context, T data);

    @Override
    public <T extends BarrageItem> BaseBarrageLayout createBarrageView(Context context, T barrage) {
        // A BarrageItem is also BarrageData, so every barrage goes straight to createLayout.
        return createLayout(context, barrage);
    }

    /**
     * Inflates a barrage layout without a parent; its root must be a BaseBarrageLayout.
     */
    protected <T extends View> T inflateLayout(Context context, int resource) {
        // The view type is inferred from where the result is assigned.
        return inflate(context, resource);
    }
}
