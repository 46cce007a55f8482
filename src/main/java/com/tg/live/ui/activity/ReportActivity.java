/*
 * Lets the user choose a reason from a string-array list, optionally type a description, and post
 * both with the user id as a form to the live domain. selected holds the chosen row and gates
 * submit. The button is disabled while the request runs; the page closes on success and the button
 * comes back on failure.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.ui.adapter.ReportReasonAdapter;
import com.tg.live.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

/**
 * 举报: the user picks one reason, may add a description, and sends the report.
 */
public class ReportActivity extends BaseActivity {

    private ReportReasonAdapter adapter;
    private List<String> reasons;
    /**
     * Index into reasons of the chosen row; -1 until a row is tapped, which submit refuses with a
     * toast.
     */
    private int selected = -1;
    private EditText contentEdit;
    private Button submitButton;

    @Override
    public String getPageTitle() {
        return getString(R.string.report_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        reasons = Arrays.asList(getResources().getStringArray(R.array.report_reasons));
        adapter = new ReportReasonAdapter(reasons);
        ListView listView = findViewById(R.id.report_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            // The adapter is given the row id for its own marking, while selected keeps the
            // position used to read the reason text.
            adapter.setSelectedId(id);
            adapter.notifyDataSetChanged();
        });
        contentEdit = findViewById(R.id.report_content);
        submitButton = findViewById(R.id.report_submit);
        submitButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        if (selected < 0) {
            ToastUtil.show(R.string.report_choose_reason);
            return;
        }
        // Trimmed, so a description of only spaces is sent as an empty string.
        String content = contentEdit.getText().toString().trim();
        // Disabled before the request so a second tap cannot post the report twice; only the error
        // branch enables it again.
        submitButton.setEnabled(false);
        RxHttp.postForm("/live/report.aspx")
                .setDomainToLiveIfAbsent()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .add("reason", reasons.get(selected))
                .add("content", TextUtils.isEmpty(content) ? "" : content)
                .asString()
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(result -> {
                    ToastUtil.show(R.string.report_sent);
                    finish();
                }, throwable -> {
                    submitButton.setEnabled(true);
                    ToastUtil.show(R.string.report_failed);
                });
    }
}
