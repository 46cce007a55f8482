/*
 * Picks and inflates the on-screen layout for each barrage item from its class and numeric type,
 * and gives the shared listener to layouts that take one.
 */
package com.tg.live.util;

import android.content.Context;

import com.charm.live.R;
import com.tg.barrageview.BarrageData;
import com.tg.barrageview.BaseBarrageFactory;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.AdBarrage;
import com.tg.live.entity.Barrage;
import com.tg.live.ui.view.BarrageAdLayout;
import com.tg.live.ui.view.BarrageChatLayout;
import com.tg.live.ui.view.BarrageTransferLayout;
import com.tg.live.ui.view.BarrageWinLayout;

public class BarrageLayoutFactory extends BaseBarrageFactory {
    /**
     * One listener shared by every layout this factory creates.
     */
    private final BarrageListener listener;

    public BarrageLayoutFactory(BarrageListener listener) {
        this.listener = listener;
    }

    @Override
    public <T extends BarrageData> BaseBarrageLayout createLayout(Context context, T data) {
        // Stays null when data is neither a Barrage nor an AdBarrage, so callers get null in that
        // case.
        BaseBarrageLayout layout = null;
        int type = data.getType();
        // A Barrage of type 4 skips this branch and is then handled only if it is also an
        // AdBarrage.
        if (data instanceof Barrage && type != 4) {
            // Types 2 and 11 share the win layout, 3 uses the transfer layout and 5 the big-gift
            // layout, which gets no listener. Every other type falls back to the chat layout, so
            // type 7 gives barrage_chat_layout.
            if (type == 2 || type == 11) {
                layout = (BaseBarrageLayout) inflateLayout(context, R.layout.barrage_win_layout);
                ((BarrageWinLayout) layout).setOnBarrageListener(listener);
            } else if (type == 3) {
                layout = (BaseBarrageLayout) inflateLayout(context, R.layout.barrage_transfer_layout);
                ((BarrageTransferLayout) layout).setOnBarrageListener(listener);
            } else if (type == 5) {
                layout = (BaseBarrageLayout) inflateLayout(context, R.layout.barrage_big_gift_win_layout);
            } else {
                layout = (BaseBarrageLayout) inflateLayout(context, R.layout.barrage_chat_layout);
                ((BarrageChatLayout) layout).setOnBarrageListener(listener);
            }
        } else if (data instanceof AdBarrage) {
            layout = (BaseBarrageLayout) inflateLayout(context, R.layout.barrage_ad_layout);
            ((BarrageAdLayout) layout).setOnBarrageListener(listener);
        }
        return layout;
    }

    /**
     * Each callback has an empty default body, so implementers override only the events they need.
     */
    public interface BarrageListener {
        default void onBarrageShow(Barrage barrage) {
        }

        default void onBarrageHide(Barrage barrage) {
        }

        default void onBarrageClick(Barrage barrage) {
        }
    }
}
