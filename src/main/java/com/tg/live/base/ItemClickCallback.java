package com.tg.live.base;

import android.view.View;

/**
 * Description : 点击回调
 *
 */

public interface ItemClickCallback {

    /**
     * @param itemView View
     * @param position 位置
     */
    void onClick(View itemView, int position);
}
