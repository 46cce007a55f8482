/*
 * Inflates a vertical layout holding a number text and a caption text, offers a setter for each,
 * and reads the number text back as an int.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charm.live.R;

public class TwoLineTextView extends LinearLayout {

    private TextView numView, textView;

    private void initViews() {
        numView = findViewById(R.id.tv_num);
        textView = findViewById(R.id.tv);
    }

    public TwoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_two_line, this, true);
        initViews();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextNum(String num) {
        numView.setText(num);
    }

    public int getTextNum() {
        String num = numView.getText().toString();
        // isDigitsOnly is true for empty text, so the extra empty check is what makes an empty
        // number read as 0; text holding any non-digit, such as "1.5" or "-3", also yields 0.
        if (TextUtils.isDigitsOnly(numView.getText()) && !"".equals(num)) {
            return Integer.valueOf(num);
        }
        return 0;
    }
}
