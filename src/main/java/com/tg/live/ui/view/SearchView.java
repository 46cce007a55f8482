/*
 * Turns an EditText into a one-line search box whose hint shows an inline search image before the
 * hint text. While the field is empty, the text is centered and no icons show. Once text is typed,
 * a search icon appears on the left and a clear icon on the right. A tap released on the clear
 * icon empties the field; a tap on the search icon or the keyboard's search action calls
 * OnSearchListener.onSearch, or shows a toast if the text is blank. onSearch takes no arguments,
 * so the listener reads the text from the view itself.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.charm.live.R;
import com.tg.live.util.ToastUtil;

public class SearchView extends AppCompatEditText implements TextWatcher, View.OnTouchListener {

    private Drawable clearIcon;
    private Drawable searchIcon;

    private OnSearchListener searchListener;

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        searchIcon = getResources().getDrawable(R.drawable.bg_multi_player_search);
        clearIcon = getResources().getDrawable(R.drawable.bg_multi_player_search_close);
        // setCompoundDrawables uses each drawable's existing bounds, so both icons get fixed
        // 64px-square bounds here.
        searchIcon.setBounds(0, 0, 64, 64);
        clearIcon.setBounds(0, 0, 64, 64);
        // Hidden until text is typed, so taps at the edges of an empty field do nothing.
        searchIcon.setVisible(false, false);
        clearIcon.setVisible(false, false);

        setHintTextColor(getResources().getColor(R.color.grey_b3));
        setTextColor(getResources().getColor(R.color.grey_33));
        setBackgroundResource(R.drawable.shape_search_view);
        setHint(buildHint("找房间"));
        setOnTouchListener(this);
        addTextChangedListener(this);
        setLongClickable(false);
        // Single-line mode with IME_ACTION_SEARCH makes the keyboard show a search action, which
        // handleEditorAction handles.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(SearchView.this::handleEditorAction);
    }

    /**
     * 软件盘的搜索
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false even after handling, so the action is not marked consumed and the default
        // editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(getText().toString().trim())) {
                ToastUtil.showToast("请输入搜索内容哦~");
            } else {
                if (searchListener != null) searchListener.onSearch();
            }
        }
        return false;
    }

    private CharSequence buildHint(String hint) {
        // getHintImage resolves the img tag; it ignores the source string and always returns the
        // search drawable at 48x48, so the hint reads as an icon followed by the text.
        return Html.fromHtml("<img src='search'/>" + hint, SearchView.this::getHintImage, null);
    }

    private Drawable getHintImage(String source) {
        Drawable drawable = getResources().getDrawable(R.drawable.bg_multi_player_search);
        drawable.setBounds(0, 0, 48, 48);
        return drawable;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text centers the hint and removes both icons; the setText("") from a clear tap
        // also comes through here.
        if (TextUtils.isEmpty(s)) {
            setGravity(Gravity.CENTER);
            if (clearIcon != null && searchIcon != null) {
                clearIcon.setVisible(false, false);
                searchIcon.setVisible(false, false);
            }
            setCompoundDrawables(null, null, null, null);
        } else {
            setGravity(Gravity.LEFT);
            // The drawables keep their 64px bounds, with 24px of padding between them and the
            // text.
            setCompoundDrawables(searchIcon, null, clearIcon, null);
            if (clearIcon != null && searchIcon != null) {
                clearIcon.setVisible(true, false);
                searchIcon.setVisible(true, false);
            }
            setCompoundDrawablePadding(24);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        boolean isInnerWidth;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The visible flags are set in onTextChanged, as this view is its own TextWatcher.
            if (clearIcon.isVisible()) {
                // The right icon area is x past the width minus the right padding minus the icon's
                // intrinsic width. Example: a width of 600, padding of 20 and an icon of 64 give x
                // > 516.
                isInnerWidth = x > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
                if (isInnerWidth) {
                    setText("");
                    return true;
                }
            }
            if (searchIcon.isVisible()) {
                // The left icon area is x below the left padding plus the icon's intrinsic width.
                isInnerWidth = x < getPaddingLeft() + searchIcon.getIntrinsicWidth();
                if (isInnerWidth) {
                    if (TextUtils.isEmpty(getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容哦~");
                    } else {
                        if (searchListener != null) searchListener.onSearch();
                    }
                    // Returning true consumes the up event, so the EditText does not also handle
                    // it as a tap.
                    return true;
                }
            }
        }
        // All other events fall through to normal EditText handling, such as cursor placement.
        return false;
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface OnSearchListener {
        void onSearch();
    }
}
