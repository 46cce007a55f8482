/*
 * Shows an advertisement item in the barrage stream. onFinishInflate caches the text and container
 * views. bindBarrage stores the item, fills in its text and background, and makes the whole view
 * clickable. getContentWidth and onClick both read the stored item, so they depend on a prior
 * bindBarrage. A click opens the item's link in WebActivity unless the item's type is 4.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.AdBarrage;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.BarrageLayoutFactory;
import com.tg.live.util.SystemUtils;

/**
 * 广告弹幕实现类
 */
public class BarrageAdLayout extends BaseBarrageLayout<AdBarrage> implements View.OnClickListener {
    private TextView contentText;
    private LinearLayout awardLayout;
    private BarrageLayoutFactory.BarrageListener barrageListener;
    /**
     * The last bound item; it stays null until bindBarrage receives a non-null barrage.
     */
    private AdBarrage adBarrage;

    public BarrageAdLayout(Context context) {
        this(context, null);
    }

    public BarrageAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageAdLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBarrageListener(BarrageLayoutFactory.BarrageListener listener) {
        this.barrageListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        // The view references are taken before super.onFinishInflate, so they are already set if
        // the base class calls back into this layout.
        contentText = findViewById(R.id.tv_ad);
        awardLayout = findViewById(R.id.rl_award);
        super.onFinishInflate();
    }

    /**
     * 绑定数据
     * @param barrage
     */
    @Override
    public void bindBarrage(AdBarrage barrage) {
        // A null barrage leaves the previous item, text and listener in place.
        if (barrage == null) return;
        this.adBarrage = barrage;
        String content = barrage.getContent();
        awardLayout.setBackground(getResources().getDrawable(R.drawable.app_barrage_ad));
        contentText.setText(content);
        // The whole layout, not only the text, becomes the click target, and onClick handles the
        // tap.
        setOnClickListener(this);
    }

    @Override
    public float getContentWidth() {
        // The width is the measured text plus a fixed 100dp allowance; for example, a 180px text
        // and a 100dp value of 200px give 380.
        int lWidth = SystemUtils.dpToPx(100);
        Rect rect = new Rect();
        // The text is measured from the stored item with the content view's paint, so the bound
        // text size is what counts.
        contentText.getPaint().getTextBounds(adBarrage.getContent(), 0, adBarrage.getContent().length(), rect);
        return rect.width() + lWidth;
    }

    @Override
    public void onClick(View v) {
        if(adBarrage == null)
            return ;
        if(adBarrage.getType() != 4){//类型4不打开网页
            WebActivity.startWithUrl(getContext(), adBarrage.getLinkAddress());
        }
    }
}
