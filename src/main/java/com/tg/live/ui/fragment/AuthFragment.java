/*
 * Entry screen of the authentication flow, showing explanation texts with colored parts, a link to
 * the anchor rules page and two buttons that start authentication through the host AuthActivity.
 * Both buttons are gated on the agreement checkbox: while it is unchecked, a tip dialog is shown
 * instead, and confirming that dialog ticks the box so the next tap goes through. The checkbox
 * field is set in initViews, which runs from onViewCreated before any click can arrive.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.charm.live.R;
import com.tg.live.ui.activity.AuthActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.df.AnchorAgreementTipDF;
import com.tg.live.util.DomainConfig;

public class AuthFragment extends Fragment implements View.OnClickListener {

    private CheckBox agreeCheckBox;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_auth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(@NonNull View root) {
        // Opens the agreement page in WebActivity, passing the URL, title and type as extras under
        // "web_url", "web_title" and "web_type".
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                String url = DomainConfig.buildWebUrl("/Agreement/nightAnchorSpecifications");
                String title = getString(R.string.anchor_doc);
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("web_url", url);
                intent.putExtra("web_title", title);
                intent.putExtra("web_type", "web_ad");
                startActivity(intent);
            }
        };
        agreeCheckBox = root.findViewById(R.id.cb_agreement);
        TextView tvOne = root.findViewById(R.id.tv_one);
        TextView tvArtificial = root.findViewById(R.id.tv_artificial);
        TextView tvRealBot = root.findViewById(R.id.tv_real_bot);
        TextView tvReal2 = root.findViewById(R.id.tv_real2);
        TextView tvReal3 = root.findViewById(R.id.tv_real3);
        tvOne.setOnClickListener(this);
        tvArtificial.setOnClickListener(this);
        SpannableStringBuilder spReal2 = new SpannableStringBuilder(getString(R.string.real2));
        SpannableStringBuilder spReal3 = new SpannableStringBuilder(getString(R.string.real3));
        SpannableStringBuilder spRealBot = new SpannableStringBuilder(getString(R.string.auth_bottom));
        ForegroundColorSpan fcsDeep = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.box_explain_red));
        ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.app_main));
        // Span offsets are fixed character positions in the string resources: real2 is colored
        // from index 3 to its end, real3 from 3 to 7. The real3 text must therefore be at least 7
        // characters long.
        spReal2.setSpan(fcsDeep, 3, spReal2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spReal3.setSpan(fcsDeep, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In auth_bottom the first 7 characters stay plain and everything from index 7 on is both
        // colored and clickable; for a 20-character string, color and link cover indices 7 to 19.
        spRealBot.setSpan(fcs, 7, spRealBot.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spRealBot.setSpan(clickableSpan, 7, spRealBot.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReal2.setText(spReal2);
        tvReal3.setText(spReal3);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would be colored but would not respond.
        tvRealBot.setMovementMethod(LinkMovementMethod.getInstance());
        tvRealBot.setText(spRealBot);
    }

    @Override
    public void onClick(View v) {
        // The return means this tap never starts authentication, even after the dialog ticks the
        // box; the user must tap again. isAdded guards the use of the parent fragment manager.
        if (!agreeCheckBox.isChecked() && isAdded()) {
            AnchorAgreementTipDF dialogFragment = AnchorAgreementTipDF.newInstance();
            dialogFragment.setListener(() -> checkAgreement());
            dialogFragment.show(getParentFragmentManager());
            return;
        }
        FragmentActivity activity = getActivity();
        // Both buttons lead to the same startAuth(false) call.
        if (!(activity instanceof AuthActivity)) return;
        AuthActivity authActivity = (AuthActivity) activity;
        switch (v.getId()) {
            case R.id.tv_one:
            case R.id.tv_artificial:
                authActivity.startAuth(false);
                break;
        }
    }

    /**
     * Called back from the tip dialog's listener when the user agrees there.
     */
    private void checkAgreement() {
        agreeCheckBox.setChecked(true);
    }
}
