/*
 * Shows a relayed-gift barrage with sender avatar, level badge, name and content. onFinishInflate
 * caches the four views once, and bindBarrage fills them from a Barrage and stores it.
 * getContentWidth measures the text already shown in the content view. A tap on the whole view is
 * rate-limited by ClickThrottle and then passed to the listener's onBarrageShow with the stored
 * barrage.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.entity.Barrage;
import com.tg.live.util.BarrageLayoutFactory;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.SystemUtils;

/**
 * 弹幕 转播礼物布局实现类
 */
public class BarrageTransferLayout extends BaseBarrageLayout<Barrage> implements View.OnClickListener {
    private TextView contentText;
    private GradeLevelView gradeLevelView;
    private TextView nameText;
    private CircleImageView headImage;
    private BarrageLayoutFactory.BarrageListener barrageListener;
    /**
     * The last non-null barrage bound, handed to onBarrageShow on click.
     */
    private Barrage barrage;

    public BarrageTransferLayout(Context context) {
        this(context, null);
    }

    public BarrageTransferLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageTransferLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBarrageListener(BarrageLayoutFactory.BarrageListener listener) {
        this.barrageListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up after super.onFinishInflate and reused on every bind instead of
        // being looked up again.
        gradeLevelView = findViewById(R.id.user_grade_level);
        nameText = findViewById(R.id.tv_name);
        contentText = findViewById(R.id.tv_content);
        headImage = findViewById(R.id.iv_head);

    }

    @Override
    public void bindBarrage(Barrage barrage) {
        // On null, nothing changes, including the stored barrage and the click listener.
        if (barrage == null) return;
        this.barrage = barrage;
        contentText.setText(barrage.getContent());
        gradeLevelView.setLevel(barrage.getFromLevel(), barrage.getFromGrandLevel(), barrage.getSex());
        nameText.setText(barrage.getFromName());
        //加载头像
        headImage.loadImageWithSize(barrage.getFromHead(), SystemUtils.dpToPx(33), SystemUtils.dpToPx(33));
        // The click listener is set on each bind. Before the first bind, a tap on the view does
        // nothing in this class.
        setOnClickListener(this);
    }

    @Override
    public float getContentWidth() {
        int lWidth = SystemUtils.dpToPx(55);
        Rect rect = new Rect();
        // The measurement uses the text currently in the view, not the stored barrage, so it
        // reflects whatever bindBarrage last set.
        contentText.getPaint().getTextBounds(contentText.getText().toString(), 0, contentText.getText().toString().length(), rect);
        int contentWidth = rect.width();
        int fixWidth = SystemUtils.dpToPx(21);
        //固定附加宽度，单位像素
        int barrageBg = 261;
        // Example: with dpToPx values of 110 for 55dp and 42 for 21dp, and a 200px text, the total
        // is 110 + 200 + 42 + 261 = 613.
        return lWidth + contentWidth + fixWidth + barrageBg;
    }

    @Override
    public void onClick(View v) {
        // A tap judged too fast by ClickThrottle is dropped before the listener is consulted.
        if (ClickThrottle.isRapidClick()) return;
        if (barrageListener != null) {
            barrageListener.onBarrageShow(barrage);
        }
    }
}
