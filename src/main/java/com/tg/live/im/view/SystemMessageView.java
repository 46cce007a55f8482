/*
 * A row view for a system message that inflates its layout into itself and exposes its child views
 * as public fields for callers to fill in. The count and level views start hidden, so a caller has
 * to make them visible when it has data for them.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charm.live.R;

public class SystemMessageView extends RelativeLayout {

    public ImageView userHead;
    public ImageView levelView;
    public TextView titleView;
    public TextView timeView;
    public TextView countView;
    public TextView contentView;

    /**
     * Only constructors that take an AttributeSet exist.
     */
    public SystemMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    private void initViews(Context context)
    {
        // With attachToRoot true, the layout's views become children of this view and the returned
        // view is this view, so the lookups below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_system_message,this,true);
        userHead = view.findViewById(R.id.user_head);
        titleView = view.findViewById(R.id.message_title);
        contentView = view.findViewById(R.id.message_content);
        timeView = view.findViewById(R.id.message_time);
        countView = view.findViewById(R.id.message_count);
        levelView = view.findViewById(R.id.user_level);
        countView.setVisibility(View.GONE);
        levelView.setVisibility(View.GONE);
    }

}
