/*
 * Identity step of the authentication flow: the user types a name and an ID number, and tapping
 * next checks both locally before handing them to the host AuthActivity through submitIdentity.
 * The name must be non-empty and made only of characters that isChineseChar accepts, and the ID
 * must pass IdCardUtils.isValid. Any failed check reveals the error text and the user stays on
 * this screen.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.ui.activity.AuthActivity;
import com.tg.live.util.IdCardUtils;
import com.tg.live.util.KeyboardUtils;

import java.lang.Character.UnicodeBlock;

public class AuthIdentityFragment extends BaseFragment implements View.OnClickListener {

    private EditText nameEdit;
    private EditText idEdit;
    private TextView errorText;
    /**
     * Overwritten from the "auth_info" argument whenever arguments are present; a missing key
     * makes it null rather than keeping "zm".
     */
    private String authInfo = "zm";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_artificial, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            authInfo = extras.getString("auth_info");
        }
        initViews(view);
    }

    private void initViews(@NonNull View root) {
        nameEdit = root.findViewById(R.id.et_name);
        idEdit = root.findViewById(R.id.et_id);
        errorText = root.findViewById(R.id.tv_error);
        TextView nextView = root.findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before validation, so it closes on every tap, valid or not.
        KeyboardUtils.hideKeyboard(getActivity());
        String userName = nameEdit.getText().toString();
        CharSequence userId = idEdit.getText();
        // All three checks must pass. The empty test is needed because isChineseName returns true
        // for "", so a blank name with a valid ID is still rejected. This code shows the error
        // text but never hides it again.
        if (!IdCardUtils.isValid(getActivity(), userId.toString()) || !isChineseName(userName) || "".equals(userName)) {
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        FragmentActivity activity = getActivity();
        // Outside AuthActivity, valid input is dropped without feedback.
        if (!(activity instanceof AuthActivity)) return;
        ((AuthActivity) activity).submitIdentity(nameEdit.getText().toString(), idEdit.getText().toString());
    }

    /**
     * Accepts CJK ideographs (basic, compatibility and Extension A) plus general punctuation, CJK
     * symbols and punctuation, and half-width and full-width forms, so ASCII letters, digits and
     * ASCII spaces all fail.
     */
    public boolean isChineseChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    // True when every character is a CJK character or CJK punctuation; an empty string counts as true.
    public boolean isChineseName(String str) {
        boolean isRight = true;
        char[] chars = str.toCharArray();
        // Scans left to right and stops at the first rejected character; for a two-character
        // string whose second character is "A", the result is false.
        for (int i = 0; i < str.length(); i++) {
            if (isChineseChar(chars[i])) {
                isRight = true;
            } else {
                isRight = false;
                break;
            }
        }
        return isRight;
    }
}
