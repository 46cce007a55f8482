/*
 * Shows a full-width popup at the bottom of the screen that hosts a FontAdjustView and passes its
 * font changes on to a subclass. The constructor inflates the layout and registers the popup
 * itself as the view's FontChangeListener, so every concrete subclass must implement that
 * listener's method. setFontSize presets the view, and show anchors the popup to the bottom of the
 * parent's window.
 */
package com.tg.live.ui.df;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.charm.live.R;
import com.tg.live.ui.view.FontAdjustView;

public abstract class FontAdjustPopup extends PopupWindow implements FontAdjustView.FontChangeListener {
    private Context context;
    private FontAdjustView fontAdjustView;

    public FontAdjustPopup(Context context) {
        super(context);
        this.context = context;
        // Everything is built here, so the font view exists before setFontSize or show can be
        // called.
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.pop_font_adjust, null);
        fontAdjustView = contentView.findViewById(R.id.font_adjust);
        fontAdjustView.setOnFontChangeListener(this);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        // Color 0 is fully transparent, so only the inflated layout is visible and nothing is
        // drawn behind it.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(View parent) {
        super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setFontSize(int fontSize) {
        // This only delegates to the view created in initView; it works whether or not the popup
        // is showing.
        fontAdjustView.setFontSize(fontSize);
    }
}
