/*
 * Builds its children in code: a horizontal row with a 36 dp round head image, then 6 dp to its
 * right a column of two single-line texts. The first line holds the names in white 13 sp, the
 * second the gift in yellow 12 sp. setGift fills all three from one SVGAGift using formatted
 * string resources. A null gift leaves the caption unchanged. Subclasses change only the
 * background, by overriding getCaptionBackground.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.entity.SVGAGift;
import com.tg.live.util.SystemUtils;

/**
 * The caption shown over a big gift animation: the sender's head, who sent what to whom.
 */
public class RoomCocos2dxGiftLayout extends LinearLayout {

    private final CircleImageView headView;
    private final TextView namesView;
    private final TextView giftView;

    public RoomCocos2dxGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomCocos2dxGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = SystemUtils.dpToPx(4);
        // The right side gets 12 dp and the other sides 4 dp, which leaves room after the text.
        setPadding(padding, padding, SystemUtils.dpToPx(12), padding);
        // This runs inside the constructor, so an override is called before the subclass's own
        // fields are set. It must return a value that does not depend on them, as
        // RoomBigGiftLayout's constant does.
        setBackgroundResource(getCaptionBackground());

        headView = new CircleImageView(context);
        int headSize = SystemUtils.dpToPx(36);
        addView(headView, new LayoutParams(headSize, headSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textsParams.leftMargin = SystemUtils.dpToPx(6);
        addView(texts, textsParams);
        namesView = captionText(context, 13);
        texts.addView(namesView);
        giftView = captionText(context, 12);
        giftView.setTextColor(Color.parseColor("#FFDF2A"));
        texts.addView(giftView);
    }

    /**
     * The caption's background drawable.
     */
    protected int getCaptionBackground() {
        return R.drawable.bg_big_gift_caption;
    }

    /**
     * Single line with an end ellipsis, so long names are cut off rather than wrapped onto more
     * lines.
     */
    private static TextView captionText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    public void setGift(SVGAGift gift) {
        if (gift == null) {
            return;
        }
        headView.setImage(gift.getFromHead());
        // Format arguments go sender first, then receiver; the gift line below takes the count
        // first, then the gift name.
        namesView.setText(getResources().getString(R.string.gift_caption_names, gift.getFromName(), gift.getToName()));
        giftView.setText(getResources().getString(R.string.gift_caption_gift, gift.getCount(), gift.getName()));
    }
}
