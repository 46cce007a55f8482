/*
 * Lists the stored feedback replies of the logged-in user, growing by one page as the user scrolls
 * down. onCreate sets up the list and the scroll listener and asks for page 0. loadPage fetches a
 * page from ChatRepository, and showPage merges it on the main thread. A ReplyMessage posted on
 * EventBus reloads from page 0. pageIndex, loading and lastPage are shared by these paths and are
 * touched only on the main thread.
 */
package com.tg.live.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.im.chat.ReplyMessageAdapter;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 反馈回复: the stored replies to the user's complaints and suggestions, a page at a time,
 * newest first. Opening it clears the unread mark of the feedback row in the message centre.
 */
public class ReplyMessageActivity extends BaseActivity {

    /**
     * A page shorter than this marks the end: 45 stored replies load as 20, 20 and 5, and after
     * that scrolling asks for nothing more.
     */
    private static final int PAGE_SIZE = 20;

    private final List<ReplyMessage> notices = new ArrayList<>();
    private ReplyMessageAdapter adapter;
    private TextView emptyView;
    private int pageIndex;
    private boolean loading;
    private boolean lastPage;

    @Override
    public String getPageTitle() {
        return getString(R.string.complaint_and_advice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        emptyView = findViewById(R.id.notice_empty);
        RecyclerView recyclerView = findViewById(R.id.notice_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReplyMessageAdapter(this, notices);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on downward scrolls that reach the last item; the repeated callbacks
                // of one fling are dropped by the loading check.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= notices.size() - 1) {
                    loadPage(pageIndex + 1);
                }
            }
        });

        if (getIntent().getLongExtra("unReadCount", 0) > 0) {
            ChatRepository.getInstance().clearUnread(6);
        }
        EventBus.getDefault().register(this);
        loadPage(0);
    }

    private void loadPage(int page) {
        // Page 0 always passes, so a refresh still works after the end was reached; while a
        // request runs, any other call is ignored.
        if (loading || (page > 0 && lastPage)) {
            return;
        }
        loading = true;
        // The error path only clears loading, so the list stays as it was and the next scroll
        // retries the same page.
        ChatRepository.getInstance().loadReplyMessages(AppHolder.getInstance().getLoginIdx(), page, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(list -> showPage(page, list), throwable -> loading = false);
    }

    private void showPage(int page, List<ReplyMessage> list) {
        loading = false;
        pageIndex = page;
        lastPage = list.size() < PAGE_SIZE;
        if (page == 0) {
            notices.clear();
        }
        notices.addAll(list);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A notice that arrived while the list is open: it is stored already, so the list is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReplyMessage message) {
        ChatRepository.getInstance().clearUnread(6);
        // Cleared first so the reload is not swallowed by a page request still in flight.
        loading = false;
        loadPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
