/*
 * Inflates view_login_edit into this layout and exposes its edit field, toggle icon and delete
 * icon as public fields. A click on the toggle icon flips an on/off state and reports it to the
 * ImageClickCallback. With no callback set, the click does nothing and the state stays as it is.
 */
package com.tg.live.ui.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.charm.live.R;
import com.tg.live.callback.ImageClickCallback;
import com.tg.live.util.KeyboardUtils;

public class LoginEditView extends RelativeLayout {

    public EditText     editText;
    public ImageView toggleView;
    public ImageView deleteView;
    private ImageClickCallback listener;
    private boolean            toggled;

    public LoginEditView(Context context) {
        this(context, null);
    }

    public LoginEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_login_edit, this, true);

        editText = (EditText) findViewById(R.id.login_edit);
        toggleView = (ImageView) findViewById(R.id.login_img2);
        deleteView = (ImageView) findViewById(R.id.tv_delete);

        KeyboardUtils.disableTextSelection(editText);
        toggleView.setOnClickListener(this::onToggleClick);
    }

    private void onToggleClick(View v) {
        if (listener != null) {
            // The state starts false, so the first reported click gives true.
            toggled = !toggled;
            listener.imgClick(toggled);
        }
    }

    public void setToggleIcon(int res) {
        // A resource id of 0 is ignored, leaving the current icon.
        if (res != 0)
            toggleView.setImageResource(res);
    }

    public void hideToggle() {
        // GONE also frees the icon's space in the layout.
        toggleView.setVisibility(GONE);
    }

    public void setListener(ImageClickCallback listener) {
        this.listener = listener;
    }
}
