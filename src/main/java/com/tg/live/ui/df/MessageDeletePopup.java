/*
 * Shows a small popup with one text label, runs a caller-supplied callback when the label is
 * tapped, and then dismisses itself. The constructor builds a fixed 130 by 65 dp popup with a
 * drawable background and captures the callback in the content view's click listener. show places
 * the popup relative to where the anchor view sits on screen.
 */
package com.tg.live.ui.df;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.util.SystemUtils;

public class MessageDeletePopup extends PopupWindow {
    private Context context;

    public MessageDeletePopup(Context context,DeleteCallback callback) {
        this.context = context;
        setContentView(createContentView(context));
        setWidth(SystemUtils.dpToPx(130f));
        setHeight(SystemUtils.dpToPx(65f));
        setFocusable(true);
        // Because the popup is focusable and touchable outside, a tap outside closes it without
        // running the callback.
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_icon_im_cancel));
        setAnimationStyle(R.style.scale_pop_anim);
        getContentView().setOnClickListener(v -> onDeleteConfirmed(callback,v));
    }

    private void onDeleteConfirmed(DeleteCallback callback,View view) {
        // The callback runs before dismiss. If it throws, the popup stays open.
        callback.callback();
        this.dismiss();
    }

    private TextView createContentView(Context context) {
        TextView textView = new TextView(context);
        textView.setText("删除此消息");
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(SystemUtils.dpToPx(15f),SystemUtils.dpToPx(3f),SystemUtils.dpToPx(15f),SystemUtils.dpToPx(3f));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        textView.setTextColor(context.getResources().getColor(R.color.grey_33));
        return textView;
    }
    public void show(View parent){
        // The context is assigned in the constructor, so this guard only stops a null context that
        // was passed in.
        if (context == null)return;
        int[]location = new int[2];
        // After this call, location[0] holds the anchor's screen x and location[1] its screen y.
        parent.getLocationOnScreen(location);
        SystemUtils.getScreenHeight(context);
        // With TOP|CENTER_HORIZONTAL, x is an offset from the horizontal centre. For an anchor at
        // x=200, y=800 with height 100, the offsets are x=100 and y=750.
        this.showAtLocation(parent,Gravity.TOP|Gravity.CENTER_HORIZONTAL, location[0] / 2,
                (location[1])-parent.getHeight()/2);
    }
    public interface DeleteCallback{
        void callback();
    }
}
