/*
 * Shows a red-packet dialog in one of four looks chosen by the "red_packet_type" argument, with
 * the amount from "red_packet_money". Type 1 shows only the open image on a transparent window.
 * Types 0, 2 and 3 show the info block on a rounded white window, with the amount line and one of
 * three invite messages built as HTML. Taps are only forwarded to the public RedPacketListener:
 * refuse and close go to onCancel, agree to onAgree and the open image to onOpen. The fragment
 * never dismisses itself, so the listener decides what happens next.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.util.Logger;

public class RedPacketDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView moneyInfoTv;
    private TextView inviteInfoTv;

    private ImageView openIv;

    private LinearLayout infoLayout;

    /**
     * Stays 0 without arguments; Bundle.getInt also returns 0 for a missing key, so a missing type
     * gives the type-0 look.
     */
    private int type = 0;
    private int money;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_home_red_packet, container, false);
        // The no-title feature is requested here, before DialogFragment sets the content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments have to be read before updateView, which branches on type and formats money.
        readArguments();
        infoLayout = view.findViewById(R.id.red_packet_info_layout);
        moneyInfoTv = view.findViewById(R.id.red_packet_money_info_tv);
        inviteInfoTv = view.findViewById(R.id.red_packet_invite_info_tv);

        ImageView cancelIv = view.findViewById(R.id.close_red_packet_money_iv);
        openIv = view.findViewById(R.id.open_red_packet_iv);

        Button cancelBtn = view.findViewById(R.id.red_packet_refuse_btn);
        Button openBtn = view.findViewById(R.id.red_packet_agree_btn);

        updateView();

        openIv.setOnClickListener(this);
        cancelIv.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        openBtn.setOnClickListener(this);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("red_packet_type");
            money = bundle.getInt("red_packet_money");
        }
    }

    private void updateView() {
        // Any type other than 0 to 3 changes nothing, leaving the visibility and window background
        // as the layout and theme set them.
        switch (type) {
            case 0:
                infoLayout.setVisibility(View.VISIBLE);
                openIv.setVisibility(View.GONE);
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
                // Type 0 uses invite message 0, type 2 uses message 1 and type 3 uses message 2;
                // type 1 shows no text at all.
                showInfo(0);
                break;
            case 1:
                infoLayout.setVisibility(View.GONE);
                openIv.setVisibility(View.VISIBLE);
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_transparent);
                break;
            case 2:
                infoLayout.setVisibility(View.VISIBLE);
                openIv.setVisibility(View.GONE);
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
                showInfo(1);
                break;
            case 3:
                infoLayout.setVisibility(View.VISIBLE);
                openIv.setVisibility(View.GONE);
                getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_white_bg_corners_10);
                showInfo(2);
                break;
        }
    }

    private void showInfo(int infoType) {
        StringBuilder builder = new StringBuilder();
        builder.delete(0, builder.length());
        builder.append(getString(R.string.red_packet_money_info1));
        builder.append(" ");
        builder.append(money);
        builder.append(" ");
        builder.append(getString(R.string.red_packet_money_info2));
        // The amount line is the first money string, a space, the amount, a space and the second
        // money string, then sized by highlightMoney.
        moneyInfoTv.setText(highlightMoney(builder.toString()));

        switch (infoType) {
            case 0:
                builder.delete(0, builder.length());
                // Message 0 is the first invite string in brown, the amount with its unit string
                // in red, and the second invite string in brown, each in big text; the other two
                // messages are a single brown string.
                String moneyText = wrapBig(wrapColor(getString(R.string.red_packet_invite_info1), "#67312f"))
                        + wrapBig(wrapColor(money + getString(R.string.red_packet_money_info3), "#fd2f3c")) +
                        wrapBig(wrapColor(getString(R.string.red_packet_invite_info2), "#67312f"));
                builder.append(moneyText);
                break;
            case 1:
                builder.delete(0, builder.length());
                builder.append(wrapBig(wrapColor(getString(R.string.red_packet_invite_info4), "#67312f")));
                break;
            case 2:
                builder.delete(0, builder.length());
                builder.append(wrapBig(wrapColor(getString(R.string.red_packet_invite_info3), "#67312f")));
                break;
        }
        // Html.fromHtml turns the font and big tags built by wrapColor and wrapBig into styled
        // text.
        inviteInfoTv.setText(Html.fromHtml(builder.toString()));
    }

    private SpannableString highlightMoney(String text) {
        SpannableString spannableString = new SpannableString(text);
        // Sizes are absolute pixels: 80 px on the first character, 120 px from index 2 to two
        // before the end, 40 px on the last character. With one-character money strings, "X 88 Y"
        // (length 6) gets 80 on "X", 120 on "88" (2 to 4) and 40 on "Y" (5 to 6), and the two
        // spaces stay unsized.
        spannableString.setSpan(new AbsoluteSizeSpan(80), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(120), 2, text.length() - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(40), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private String wrapColor(String text, String color) {
        StringBuilder colorHtml = new StringBuilder();
        colorHtml.delete(0, colorHtml.length());
        // Builds, for example, <font color ='#fd2f3c'>text</font>; each result is also logged at
        // verbose level.
        colorHtml.append("<font color ='");
        colorHtml.append(color);
        colorHtml.append("'");
        colorHtml.append(">");
        colorHtml.append(text);
        colorHtml.append("</font>");
        Logger.verbose("append", colorHtml.toString());
        return colorHtml.toString();
    }

    private String wrapBig(String text) {
        StringBuilder bigHtml = new StringBuilder();
        bigHtml.delete(0, bigHtml.length());
        // The big tag makes Html.fromHtml render the wrapped text one step larger.
        bigHtml.append("<big>");
        bigHtml.append(text);
        bigHtml.append("</big>");
        return bigHtml.toString();
    }


    @Override
    public void onClick(View v) {
        // Taps are matched by view id; when no listener is set, every tap is ignored.
        switch (v.getId()) {
            case R.id.red_packet_refuse_btn:
            case R.id.close_red_packet_money_iv:
                if (listener != null)
                    listener.onCancel();
                break;
            case R.id.red_packet_agree_btn:
                if (listener != null)
                    listener.onAgree();
                break;
            case R.id.open_red_packet_iv:
                if (listener != null)
                    listener.onOpen();
                break;
        }
    }


    /**
     * A public field that the caller sets directly; it is read only when a tap arrives, so it can
     * be set at any time before that.
     */
    public RedPacketListener listener;

    public interface RedPacketListener {
        void onOpen();

        void onCancel();

        void onAgree();
    }

}
