/*
 * Shows a normal chat barrage: sender avatar, level badge, name and message. bindBarrage looks up
 * its views on each call and styles the message in one of two ways, one for messages aimed at the
 * current user and one for full-server messages. getContentWidth measures the texts already set on
 * the name and message views, so it gives a meaningful width only after binding. Tapping the
 * avatar posts an EventShowCard on the default EventBus.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.barrageview.BaseBarrageLayout;
import com.tg.live.AppHolder;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.util.BarrageLayoutFactory;
import com.tg.live.util.SystemUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹幕 普通聊天类型布局实现类
 */
public class BarrageChatLayout extends BaseBarrageLayout<Barrage> implements View.OnClickListener {
    private BarrageLayoutFactory.BarrageListener barrageListener;
    /**
     * The last non-null Barrage bound, which onClick passes to the listener.
     */
    private Barrage barrage;

    public BarrageChatLayout(Context context) {
        this(context, null);
    }

    public BarrageChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageChatLayout(Context context, AttributeSet attrs, int defStyle) {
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
        if (barrage == null) return;
        this.barrage = barrage;
        String content = barrage.getContent();
        TextView contentText = findViewById(R.id.tv_content);
        LinearLayout contentLayout = this.findViewById(R.id.ll_content);
        GradeLevelView levelView = findViewById(R.id.user_grade_level);
        TextView name = findViewById(R.id.tv_name);
        PhotoView photo = findViewById(R.id.iv_head);
        // The avatar is requested at 33dp by 33dp.
        photo.loadImageWithSize(barrage.getFromHead(), SystemUtils.dpToPx(33), SystemUtils.dpToPx(33));
        // The lambda captures this call's barrage, so each rebind replaces the avatar's handler
        // with one for the new sender.
        photo.setOnClickListener(v -> showUserCard(barrage, v));
        levelView.setLevel(barrage.getFromLevel(), barrage.getFromGrandLevel(), barrage.getSex());
        name.setText(barrage.getFromName());
        // This case wins over the full-server case. A barrage that is both addressed to the
        // current user and full-server gets only the addressed styling.
        if (barrage.getToIdx() == AppHolder.getInstance().getUserIdx()) { //判断是否是AT 自己，进行特殊处理
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            contentLayout.setLayoutParams(linearLayoutParams);
            String toName = "@" + barrage.getToName();
            contentText.setTextColor(getResources().getColor(R.color.barrage_text_myself));
            // The "@name" mention is removed from the text; for example, "@Bob hi" with toName
            // "Bob" becomes " hi". Every occurrence of the mention is removed, and the leading
            // space stays.
            content = content.replace(toName, "");

        } else if (barrage.isFullServer()) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            contentLayout.setLayoutParams(linearLayoutParams);
            // Only the full-server branch sets the background and white text. The addressed branch
            // instead sets vertical centring and its own text colour.
            contentLayout.setBackgroundResource(R.drawable.bg_full);
            contentText.setTextColor(getResources().getColor(R.color.white));
        }
        contentText.setText(content);

    }

    /**
     * The event carries only the sender's idx, with the user object set to null; the View argument
     * is not read.
     */
    private static void showUserCard(Barrage barrage, View v) {
        EventShowCard eventShowCard = new EventShowCard();
        eventShowCard.setIdx(barrage.getFromIdx());
        eventShowCard.setUser(null);
        EventBus.getDefault().post(eventShowCard);
    }


    @Override
    public float getContentWidth() {
        // The width is 55dp plus the larger of two values: the name text width, or the message
        // text width plus 21dp.
        int lWidth = SystemUtils.dpToPx(55);

        TextView name = findViewById(R.id.tv_name);
        Rect rect = new Rect();
        name.getPaint().getTextBounds(name.getText().toString(), 0, name.getText().toString().length(), rect);
        int nameWidth = rect.width();

        TextView content = findViewById(R.id.tv_content);
        // The same Rect is reused. getTextBounds overwrites it, and nameWidth was saved first.
        content.getPaint().getTextBounds(content.getText().toString(), 0, content.getText().toString().length(), rect);

        int contentWidth = rect.width() + SystemUtils.dpToPx(21);

        // Example: with a name of 90px and a message of 150px plus a 21dp value of 42px, the
        // widths compare as 90 against 192, so the result is 55dp plus 192.
        if (nameWidth > contentWidth) {
            return lWidth + nameWidth;
        } else {
            return lWidth + contentWidth;
        }
    }

    @Override
    public void onClick(View v) {
        // This listener is attached to nothing inside this class, so it runs only if some other
        // code registers this view as a click listener.
        if (barrageListener != null) {
            barrageListener.onBarrageClick(barrage);
        }
    }
}
