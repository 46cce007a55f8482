/*
 * Builds the view for each barrage. Subclasses choose the view for each item, and inflate builds
 * it from a layout resource.
 */
package com.tg.barrageview;

import android.content.Context;
import android.view.View;

public abstract class BarrageViewFactory {

    /**
     * 获取弹幕展示View
     */
    public abstract <T extends BarrageItem> BaseBarrageLayout createBarrageView(Context context, T barrage);

    protected <T extends View> T inflate(Context context, int resource) {
        return (T) View.inflate(context, resource, null);
    }
}
