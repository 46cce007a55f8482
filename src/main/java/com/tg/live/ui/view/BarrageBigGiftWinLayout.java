/*
 * Shows a barrage announcing a large gift: sender, receiver, a count image, the gift name and its
 * bitmap. bindBarrage looks each view up by id and fills it from the stored Barrage and its gift.
 * getContentWidth reads the same stored Barrage, so it assumes bindBarrage has already run. A
 * listener can be set, but no click handling is wired in this class.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.Barrage;
import com.tg.live.manager.GiftManager;
import com.tg.live.util.BarrageLayoutFactory;
import com.tg.live.util.SystemUtils;

/**
 * 弹幕 收到超酷礼物布局实现类
 */
public class BarrageBigGiftWinLayout extends BaseBarrageLayout<Barrage> {
    private BarrageLayoutFactory.BarrageListener barrageListener;
    /**
     * The Barrage from the last non-null bindBarrage call, read again by getContentWidth.
     */
    private Barrage barrage;

    public BarrageBigGiftWinLayout(Context context) {
        this(context, null);
    }

    public BarrageBigGiftWinLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageBigGiftWinLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBarrageListener(BarrageLayoutFactory.BarrageListener listener) {
        this.barrageListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void bindBarrage(Barrage barrage) {
        // A null argument returns early and leaves the earlier bound content unchanged.
        if(barrage==null)return;
        this.barrage=barrage;
        ((TextView)findViewById(R.id.tv_send_name)).setText(barrage.getFromName());
        ((TextView)findViewById(R.id.tv_to_name)).setText("  "+getContext().getString(R.string.toUser)+" "+barrage.getToName());
        ((ImageView)findViewById(R.id.iv_gift_count)).setImageDrawable(getContext().getResources().getDrawable(R.drawable.num_0+barrage.getGift().getCount()));
        ((TextView)findViewById(R.id.tv_gift_name)).setText(barrage.getGift().getUnit()+barrage.getGift().getName());
        //加载bitmap
        ImageView giftImg=findViewById(R.id.gift_image);
        // The gift's file path comes from GiftManager's singleton, and the bitmap is loaded from
        // that path on the calling thread during binding.
        giftImg.setImageBitmap(GiftManager.loadBitmap(GiftManager.getInstance().getGiftPath(barrage.getGift())));

    }

    @Override
    public float getContentWidth() {
            // The width adds 87dp, the barrage content's text bounds and a further 130dp.
            int lWidth = SystemUtils.dpToPx(87);
            Rect rect = new Rect();
            TextView name=findViewById(R.id.tv_send_name);
            // The content string is measured with the sender-name TextView's paint, so the sender
            // label's font settings decide the measured width.
            name.getPaint().getTextBounds(barrage.getContent(), 0, barrage.getContent().length(), rect);
            lWidth += rect.width();
            int fixWidth=SystemUtils.dpToPx(130);
            // Example: with an 87dp value of 174px, a 120px text and a 130dp value of 260px, the
            // result is 174 + 120 + 260 = 554.
            return lWidth+fixWidth;

    }



}
