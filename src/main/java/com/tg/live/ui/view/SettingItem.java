/*
 * Builds a single settings row from XML attributes: a name, an optional icon, an optional tip, an
 * optional "more" arrow and an optional tail widget chosen by an integer type. The constructor
 * reads every attribute into fields first and only then inflates the layout, because initView and
 * createTailView read those fields. The tail is created in code and placed with RelativeLayout
 * rules to the left of the arrow. The public tail accessors act on it only when it is the matching
 * widget class.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.util.SystemUtils;

public class SettingItem extends RelativeLayout {

    private int backgroundRes;
    private Drawable icon;
    private String name;
    private String tip;
    private int nameColor;
    private int tipColor;
    /**
     * Tail kind: -1, the default, creates no tail; 0 makes a text label, 1 an image and 2 a
     * Switch.
     */
    private int type;
    private boolean showMore;
    /**
     * When true, the tail is also anchored after the name with a left margin, in addition to
     * sitting left of the arrow.
     */
    private boolean tailBesideName;

    private View tailView;
    private TextView tipView;
    private ImageView moreView;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the returned view is this item itself and the lookups below
        // search its inflated children.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);

        if (backgroundRes != 0) {
            setBackgroundResource(backgroundRes);
        }

        setMinimumHeight(SystemUtils.dpToPx(50.0F));

        TextView itemName = layoutView.findViewById(R.id.item_name);
        itemName.setText(name);
        itemName.setTextColor(nameColor);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemName.getLayoutParams();

        ImageView itemIcon = layoutView.findViewById(R.id.item_icon);
        if (icon != null) {
            itemIcon.setImageDrawable(icon);
            itemIcon.setVisibility(VISIBLE);
            // With an icon the name sits 5dp past it; without one the icon is removed and the name
            // takes the standard side margin instead.
            params.leftMargin = SystemUtils.dpToPx(5.0F);
        } else {
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.left_right_margin);
            itemIcon.setVisibility(GONE);
        }
        itemName.setLayoutParams(params);
        tipView = layoutView.findViewById(R.id.item_tip);
        moreView = layoutView.findViewById(R.id.iv_more);
        // INVISIBLE rather than GONE keeps the arrow's space, so the tail, anchored left of it,
        // stays in the same place whether or not the arrow shows.
        moreView.setVisibility(showMore ? VISIBLE : INVISIBLE);
        // Must run after tipView is found above, since setTip writes to it; a null tip hides the
        // tip view.
        setTip(tip);

        createTailView(context);
    }


    private void loadAttributes(Context context, AttributeSet attrs) {
        // Values are read by position, so these indices must follow the order of the generated
        // SettingItem styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.tg.live.R.styleable.SettingItem);
        backgroundRes = typedArray.getResourceId(0, 0);
        icon = typedArray.getDrawable(1);
        name = typedArray.getString(2);
        nameColor = typedArray.getColor(4, getResources().getColor(R.color.grey_33));
        tip = typedArray.getString(3);
        tipColor = typedArray.getColor(6, getResources().getColor(R.color.grey_b3));
        type = typedArray.getInt(7, -1);
        showMore = typedArray.getBoolean(8, false);
        tailBesideName = typedArray.getBoolean(5, false);
        typedArray.recycle();
    }

    private void createTailView(Context context) {
        if (type >= 0) {
            View view = null;
            if (type == 0) {
                TextView textView = new TextView(context);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSingleLine();
                textView.setMaxEms(16);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.grey_99));
                view = textView;
            } else if (type == 1) {
                ImageView imageView = new ImageView(context);
                imageView.setMinimumHeight(SystemUtils.dpToPx(20.0F));
                imageView.setMinimumWidth(SystemUtils.dpToPx(20.0F));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view = imageView;
            } else if (type == 2) {
                view = new Switch(context);
            }
            setTailView(view);
        }
    }

    public void setTip(String tip) {
        this.tip = tip;
        if (this.tip != null) {
            // tipColor is reapplied on every call, so a tip set later from code still uses the
            // color from XML.
            tipView.setText(tip);
            tipView.setTextColor(tipColor);
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(GONE);
        }
    }

    public void setTailValue(String value) {
        // A Switch tail also passes this check because Switch is a TextView subclass, so this sets
        // the switch's label text.
        if (tailView != null && tailView instanceof TextView) {
            ((TextView) tailView).setText(value);
        }
    }

    public String getTailValue() {
        if (tailView != null && tailView instanceof TextView) {
            return ((TextView) tailView).getText().toString();
        }
        // Returns null when there is no tail or the tail is an image.
        return null;
    }

    public void setTailColor(int color) {
        if (tailView != null && tailView instanceof TextView) {
            ((TextView) tailView).setTextColor(color);
        }
    }

    public void setTailImage(int resId) {
        if (tailView != null && tailView instanceof ImageView) {
            ((ImageView) tailView).setImageResource(resId);
        }
    }

    public View getTailView() {
        return tailView;
    }

    public void setTailView(View tailView) {
        this.tailView = tailView;
        LayoutParams params;
        // Existing params are reused and cast, so a view passed in must carry RelativeLayout
        // params or none at all.
        if (this.tailView.getLayoutParams() == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            params = (LayoutParams) tailView.getLayoutParams();
        }
        params.addRule(CENTER_VERTICAL);
        params.addRule(LEFT_OF, R.id.iv_more);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.left_right_margin);

        if (tailBesideName) {
            params.addRule(END_OF, R.id.item_name);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.left_right_margin);
        }

        tailView.setLayoutParams(params);
        // Each call adds the view as a new child; the field only tracks the latest one.
        addView(tailView, params);
    }
}
