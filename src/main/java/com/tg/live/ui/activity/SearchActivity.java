/*
 * Runs a search box over two tab pages, anchors at index 0 and rooms at index 1, and talks to the
 * pages only through EventSearch events on EventBus, whose mode names both the page and the
 * action. Typing, the search key, the button, clearing the box and switching tabs each post such
 * an event. The activity also listens for EventSearch itself, to fill the box when a page searches
 * a history entry and to open a user card for showCard. The fillingInput flag keeps a box update
 * made from an event from posting a reset back. The page fragments survive recreation through the
 * saved-state bundle, keyed by class name.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.SearchHistory;
import com.tg.live.entity.Title;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.ui.adapter.FragmentTabAdapter;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;
import com.tg.live.ui.fragment.SearchRoomDefaultFragment;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: a search box over two pages, anchors and rooms. Each page shows its search history and
 * recommendations, and the results of the searches it is sent (EventSearch, in the mode of the
 * page). An empty box sends the page back to its history; tapping a history entry searches it
 * again and puts it in the box; tapping a found anchor opens the anchor's card.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private static final int PAGE_ANCHOR = 0;
    private static final int PAGE_ROOM = 1;

    private EditText searchInput;
    private View clearButton;
    private ViewPager viewPager;
    private final List<BaseFragment> fragments = new ArrayList<>();
    /** Set while the box is filled from an event, so that the change is not sent back. */
    private boolean fillingInput;

    @Override
    public String getPageTitle() {
        return getString(R.string.search_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EventBus.getDefault().register(this);

        searchInput = findViewById(R.id.search_input);
        clearButton = findViewById(R.id.search_delete);
        viewPager = findViewById(R.id.search_pager);
        TabLayout tabLayout = findViewById(R.id.search_tab);

        // Caps the box at SearchHistory.INPUTSIZE characters.
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SearchHistory.INPUTSIZE)});
        searchInput.setOnEditorActionListener(this::onEditorAction);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a box holding only spaces counts as empty and resets the page.
                onInputChanged(s.toString().trim());
            }
        });
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);
        findViewById(R.id.search_button).setOnClickListener(this);

        // The order here sets the page indexes, anchors first and rooms second, matching
        // PAGE_ANCHOR, PAGE_ROOM and the order of the titles.
        fragments.add(findPage(savedInstanceState, SearchAnchorDefaultFragment.class));
        fragments.add(findPage(savedInstanceState, SearchRoomDefaultFragment.class));
        List<Title> titles = new ArrayList<>();
        titles.add(() -> getString(R.string.search_tab_anchor));
        titles.add(() -> getString(R.string.search_tab_room));
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageChosen(position);
            }
        });
    }

    /**
     * Reuses the fragment the FragmentManager restored under its simple class name, otherwise
     * builds a new one by reflection; the type needs an accessible no-argument constructor, and a
     * failure to build it is rethrown as IllegalStateException.
     */
    private BaseFragment findPage(Bundle savedInstanceState, Class<? extends BaseFragment> type) {
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().getFragment(savedInstanceState, type.getSimpleName());
            if (fragment != null) {
                return (BaseFragment) fragment;
            }
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only added fragments are stored, since putFragment needs a fragment held by the manager;
        // the keys are the class names that findPage looks up.
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                getSupportFragmentManager().putFragment(outState, fragment.getClass().getSimpleName(), fragment);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_delete) {
            // Emptying the box runs the text watcher, which posts the empty mode and sends the
            // page back to its history.
            searchInput.setText("");
        } else if (id == R.id.search_button) {
            search();
        }
    }

    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes the search key; other editor actions keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    /**
     * Sends the text of the box to the page shown; an empty box only brings up the hint.
     */
    private void search() {
        String text = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showResToast(R.string.search_empty_tip);
            // The page also goes back to its history, as if the box had been cleared.
            EventBus.getDefault().post(new EventSearch(emptyMode(), ""));
            return;
        }
        // The keyboard is hidden only when a search is actually sent.
        KeyboardUtils.hideKeyboard(searchInput);
        EventBus.getDefault().post(new EventSearch(searchMode(), text));
    }

    private void onInputChanged(String text) {
        clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Skipped while fillingInput is set, so filling the box from an event never posts a reset;
        // typing that empties the box does.
        if (!fillingInput && TextUtils.isEmpty(text)) {
            EventBus.getDefault().post(new EventSearch(emptyMode(), ""));
        }
    }

    /**
     * Another page came up: it searches the text in the box, or shows its history when empty.
     */
    private void onPageChosen(int position) {
        String text = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // The empty case posts the choice modes, not the NULL modes that search() and
            // onInputChanged post.
            EventBus.getDefault().post(new EventSearch(position == PAGE_ROOM
                    ? EventSearch.MODE.choiceRoom : EventSearch.MODE.choiceAnchor, ""));
        } else {
            EventBus.getDefault().post(new EventSearch(searchMode(), text));
        }
    }

    /**
     * The room page maps to searchRoom and any other index to searchAnchor; emptyMode below
     * follows the same rule.
     */
    private EventSearch.MODE searchMode() {
        return viewPager.getCurrentItem() == PAGE_ROOM ? EventSearch.MODE.searchRoom : EventSearch.MODE.searchAnchor;
    }

    private EventSearch.MODE emptyMode() {
        return viewPager.getCurrentItem() == PAGE_ROOM ? EventSearch.MODE.searchRoomNULL : EventSearch.MODE.searchAnchorNULL;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        switch (event.getMode()) {
            case searchAnchor:
            case searchRoom:
                // A history entry was tapped: the box shows what is searched.
                String text = event.getText();
                // The activity's own searches come back here carrying the box text, so the
                // equality check turns them into no-ops; only a different text, such as a tapped
                // history entry, rewrites the box. Example: box "abc" with event "abc" is left
                // alone, while event "xyz" replaces it and puts the cursor at the end.
                if (text != null && !text.equals(searchInput.getText().toString().trim())) {
                    // Set around setText because setText runs afterTextChanged at once; without
                    // it, an event carrying an empty text would empty the box and post a reset
                    // back to the page.
                    fillingInput = true;
                    searchInput.setText(text);
                    searchInput.setSelection(searchInput.getText().length());
                    fillingInput = false;
                }
                break;
            case showCard:
                showUserCard(event.getText());
                break;
            default:
                break;
        }
    }

    /**
     * A null text or one that is not a whole number is ignored without a message.
     */
    private void showUserCard(String idx) {
        int userIdx;
        try {
            userIdx = Integer.parseInt(idx);
        } catch (NumberFormatException e) {
            return;
        }
        UserDialogFragment dialog = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", userIdx);
        bundle.putBoolean("dialog_is_room", false);
        dialog.setArguments(bundle);
        dialog.showSafely(getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest eventGuest) {
        // Type 1 shows the bind tip and type 2 the bind dialog; other types are ignored.
        if (eventGuest.getType() == 1) {
            GuestBindTipDF.newInstance().showSafely(getSupportFragmentManager());
        } else if (eventGuest.getType() == 2) {
            GuestBindDF.newInstance(false).showSafely(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
