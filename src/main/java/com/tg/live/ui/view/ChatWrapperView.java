/*
 * Fills a FrameLayout with one chat entry chosen by type. Type 0 inflates a text-only layout, and
 * type 1 inflates a car layout that also shows the car image from ConfigManager. When that car is
 * found, a tap opens a WebActivity at a URL built from the current user's idx and token. Other
 * type values add nothing.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.crypto.AesCipher;
import com.tg.live.entity.Chat;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.manager.ConfigManager;
import com.tg.live.ui.activity.WebActivity;

public class ChatWrapperView extends FrameLayout {
    public ChatWrapperView(Context context) {
        this(context, null);
    }

    public ChatWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showChat(int type, Chat chat) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (type == 0) {
            // Inflating with this view as the root attaches the layout to it, so each call adds
            // more children instead of replacing earlier ones.
            View root = inflater.inflate(R.layout.chat_txt_layout, this);
            TextView content = root.findViewById(R.id.iv_content);
            content.setText(chat.getContent());
        } else if (type == 1) {
            View root = inflater.inflate(R.layout.chat_car_layout, this);
            TextView content = root.findViewById(R.id.iv_content);
            content.setText(chat.getContent());
            VipCarInfo car = ConfigManager.getInstance().getVipCarInfo(chat.getCarID());
            // With an unknown car ID, the text is still shown, but there is no image and no click
            // handler.
            if (car == null) return;
            PhotoView image = root.findViewById(R.id.iv_car);
            image.setImage(car.getImg());
            root.setOnClickListener(this::openVipShopping);
        }
    }


    private void openVipShopping(View view) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        // WebActivity reads these extra keys; "vip_web" selects the page type, and the title comes
        // from resources.
        intent.putExtra("web_type", "vip_web");
        intent.putExtra("web_title", getContext().getString(R.string.vip_car_shopping));
        intent.putExtra("web_url", getVipShopping());
        getContext().startActivity(intent);
    }

    private String getVipShopping() {
        String str = "";
        // The plaintext joins the user idx, token, source and index with "|"; for user idx 42 it
        // begins "42|token=".
        str = str + AppHolder.getInstance().getUserIdx();
        str = str + "|token=" + AppHolder.getInstance().getToken();
        str = str + "|from=androidhotad";
        str = str + "|index=" + 1;
        String base_url = "";
        base_url = base_url + "?token=";
        byte[] token = AesCipher.encryptWithKey("".getBytes(), str.getBytes());
        // The key is blank, so there may be no token; the page then opens without one.
        base_url = base_url + (token == null ? "" : Uri.encode(Base64.encodeToString(token, Base64.NO_WRAP)));
        base_url = base_url + "&storetype=2";
        str = "";
        // The result is only a query string, starting "?token=" and ending "&storetype=2", with no
        // scheme or host.
        return str + base_url;
    }
}
