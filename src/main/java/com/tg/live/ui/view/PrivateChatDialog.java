package com.tg.live.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.adapter.FriendListAdapter;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊列表对话框类
 * 用于显示私聊会话列表
 */
public class PrivateChatDialog extends BottomSheetDialog implements DialogInterface.OnDismissListener, FriendListAdapter.OnFriendDeleteListener {

    private Context context;
    private BaseFragment fragment;
    private PrivateChatListener listener;

    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private View friendView;
    private View systemView;
    private View friendEmptyView;
    private View systemEmptyView;

    private RecyclerView friendRecycler;
    private RecyclerView systemRecycler;

    private FriendListAdapter friendAdapter;
    private FriendListAdapter systemAdapter;

    private TextView emptyText;
    private PrivateChatPagerAdapter pagerAdapter;

    private int peekHeight;
    private int defaultTab;
    private boolean hideSystem;

    private List<RoomUser> allUsers = null;
    private List<RoomUser> friendUsers = new ArrayList<>();
    private List<RoomUser> systemUsers = new ArrayList<>();
    private List<View> pageViews = null;
    private List<BadgeView> badgeViews = null;

    private RoomUser targetUser; // 默认聊天用户

    /**
     * The lists are built here, so a listener set later through setListener is missing during
     * setup. Clicks before that call do nothing, and clearAllChats needs a listener set first.
     */
    public PrivateChatDialog(Context context, BaseFragment fragment,
                             List<RoomUser> allUsers, RoomUser targetUser,
                             int defaultTab, boolean hideSystem) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        this.allUsers = allUsers;
        this.defaultTab = defaultTab;
        this.targetUser = targetUser;
        this.hideSystem = hideSystem;

        initViews();
        loadData();
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.view_private_chat, null);
        tabLayout = rootView.findViewById(R.id.tb_private);

        friendView = View.inflate(context, R.layout.view_private, null);
        systemView = View.inflate(context, R.layout.view_private, null);
        friendEmptyView = View.inflate(context, R.layout.view_no_private, null);
        systemEmptyView = View.inflate(context, R.layout.view_no_private, null);

        emptyText = systemEmptyView.findViewById(R.id.tv_noPrivate);
        friendRecycler = friendView.findViewById(R.id.recycler_chat);
        systemRecycler = systemView.findViewById(R.id.recycler_chat);
        rootView.findViewById(R.id.tv_ignore).setOnClickListener(this::onIgnoreClick);

        // setContentView must run before the parent lookup below, because rootView has no parent
        // until the dialog has wrapped it.
        setContentView(rootView);

        // The peek height is the screen height minus 120dp and three quarters of the screen width.
        // For example, a 2000px screen at 1080px wide with 120dp = 360px gives 2000 - (360 + 810)
        // = 830px.
        peekHeight = SystemUtils.getScreenHeight(context)
                - (SystemUtils.dpToPx(120f) + SystemUtils.getScreenWidth(context) * 3 / 4);
        BottomSheetBehavior.from((View) rootView.getParent()).setPeekHeight(peekHeight);
        ((View) rootView.getParent()).setBackgroundResource(R.color.transparent);

        if (getWindow() != null) {
            getWindow().setDimAmount(0f);
            SystemUtils.setTranslucentStatusBar(getWindow());
        }

        setOnDismissListener(this);
    }

    private void onIgnoreClick(View v) {
        clearAllChats();
    }

    private void setupTabs() {
        viewPager = rootView.findViewById(R.id.vp_privateChat);
        pagerAdapter = new PrivateChatPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        int unreadCount = 0;
        for (RoomUser user : friendUsers) {
            unreadCount += user.getUnreadCount();
        }

        // The dialog opens on tab 1 only when no friend has unread messages and the caller asked
        // for a tab other than 0. Otherwise friend unread messages take precedence.
        if (unreadCount <= 0 && defaultTab != 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        tabLayout.setupWithViewPager(viewPager);

        if (badgeViews == null) {
            badgeViews = new ArrayList<>();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // This assumes two tabs, but tabLayout.getTabAt(i) can return null when hideSystem left only one
        // page, so the null check skips the missing tab.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(LayoutInflater.from(context).inflate(R.layout.item_order_tab, null));
            }
        }
    }

    /**
     * fillPages runs at the end, so pageViews exists before setupTabs hands it to the pager
     * adapter. loadData depends on this order.
     */
    private void setupLists() {
        friendRecycler.addItemDecoration(new SpaceItemDecoration(8));
        LinearLayoutManager friendManager = new LinearLayoutManager(context);
        friendRecycler.setLayoutManager(friendManager);
        friendAdapter = new FriendListAdapter(context, friendUsers);
        friendRecycler.setAdapter(friendAdapter);
        friendAdapter.setOnFriendDeleteListener(this);

        systemRecycler.addItemDecoration(new SpaceItemDecoration(8));
        LinearLayoutManager systemManager = new LinearLayoutManager(context);
        systemRecycler.setLayoutManager(systemManager);
        systemAdapter = new FriendListAdapter(context, systemUsers);
        systemRecycler.setAdapter(systemAdapter);
        systemAdapter.setOnFriendDeleteListener(this);

        friendAdapter.setOnFriendClickListener((view, user) -> onFriendClick(view, user));
        systemAdapter.setOnFriendClickListener((view, user) -> onSystemClick(view, user));

        fillPages();
    }

    private void onFriendClick(View view, RoomUser user) {
        if (listener != null) {
            listener.onItemClick2(user, 0);
        }
    }

    private void onSystemClick(View view, RoomUser user) {
        if (listener != null) {
            listener.onItemClick2(user, 1);
        }
    }

    /**
     * This only appends pages, so callers must clear pageViews first or pages are duplicated. When
     * hideSystem is set, only the friend page is added.
     */
    private void fillPages() {
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }

        if (friendUsers.size() == 0) {
            pageViews.add(friendEmptyView);
        } else {
            pageViews.add(friendView);
        }

        if (hideSystem) {
            return;
        }

        if (systemUsers.size() == 0) {
            emptyText.setText(R.string.no_system);
            pageViews.add(systemEmptyView);
        } else {
            pageViews.add(systemView);
        }
    }

    @Override
    public void onFriendDelete(RoomUser user) {
        // Removing at index i without stepping back skips the element that shifts into i.
        // Consecutive matches can therefore remain.
        for (int i = 0; i < friendUsers.size(); i++) {
            if (friendUsers.get(i).getIdx() == user.getIdx()) {
                friendUsers.remove(i);
            }
        }
        refreshTabBadge(friendUsers, 0);
        refreshTabBadge(systemUsers, 1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment instanceof TopLayerFragment) {
            ((TopLayerFragment) fragment).onDismiss(getClass().getSimpleName());
        } else if (fragment instanceof VoiceMainFragment) {
            ((VoiceMainFragment) fragment).onDismiss(getClass().getSimpleName());
        }
    }

    public void setListener(PrivateChatListener listener) {
        this.listener = listener;
    }

    private void loadData() {
        reloadUsers();
        removeDuplicates();
        setupLists();
        setupTabs();
        refreshTabBadge(friendUsers, 0);
        refreshTabBadge(systemUsers, 1);
    }

    private void refreshTabBadge(List<RoomUser> users, int tabIndex) {
        for (RoomUser user : users) {
            if (user.getUnreadCount() > 0) {
                setTabBadge(tabIndex, true);
                return;
            }
        }
        setTabBadge(tabIndex, false);
    }

    /**
     * The pager adapter holds the same list object, so clearing and refilling it here updates the
     * adapter directly. Views are removed before the notify so that pages are re-added through
     * instantiate.
     */
    private void refreshPages() {
        if (rootView == null || !isShowing()) {
            return;
        }
        pageViews.clear();
        fillPages();
        viewPager.removeAllViews();
        pagerAdapter.notifyDataSetChanged();
    }

    public void refreshLists(int index) {
        reloadUsers();
        refreshPages();

        // An index of -1 refreshes only the system list. Any other value refreshes only the friend
        // list, although both user lists were reloaded.
        if (index == -1) {
            systemAdapter.notifyDataSetChanged();
        } else {
            friendAdapter.notifyDataSetChanged();
        }

        refreshTabBadge(friendUsers, 0);
        refreshTabBadge(systemUsers, 1);
    }

    public void setTabBadge(int tabIndex, boolean show) {
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        if (tab == null) return;

        View view = tab.getCustomView();
        if (view == null) return;

        // The custom tab view must contain a view with android.R.id.icon. Without it, the badge
        // toggle fails.
        view.findViewById(android.R.id.icon).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void clearBadges() {
        if (badgeViews == null) return;
        badgeViews.clear();
        badgeViews = null;
    }

    public int getDialogHeight() {
        return peekHeight;
    }

    /**
     * 私聊ViewPager适配器
     */
    private class PrivateChatPagerAdapter extends PagerAdapter {
        List<View> pageViews;

        private PrivateChatPagerAdapter(List<View> views) {
            pageViews = views;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.friend);
                case 1:
                    return context.getString(R.string.system);
            }
            return null;
        }

        /**
         * Returning POSITION_NONE for every item makes the pager drop and rebuild all pages on
         * each notify, which is what refreshPages relies on.
         */
        @Override
        public int getItemPosition(Object object) {
            // -2 即 POSITION_NONE，刷新时重建页面
            return -2;
        }
    }

    /**
     * Users with idx -1 go to the system list and everyone else goes to friends. Both lists are
     * rebuilt from allUsers, so removals done elsewhere do not persist across a reload.
     */
    private void reloadUsers() {
        if (systemUsers == null || friendUsers == null) {
            return;
        }

        systemUsers.clear();
        friendUsers.clear();

        // idx 为 -1 的用户归入系统消息
        for (RoomUser user : allUsers) {
            if (user.getIdx() == -1) {
                systemUsers.add(user);
            } else {
                friendUsers.add(user);
            }
        }

        sortUsers(friendUsers);
    }

    /**
     * This rebuilds friendUsers regardless of the list passed in. When the list is empty, the
     * target user is added unless it is the current user, and sorting is skipped.
     */
    private void sortUsers(List<RoomUser> users) {
        if (friendUsers == null) {
            return;
        }

        List<RoomUser> unreadUsers = new ArrayList<>();
        List<RoomUser> readUsers = new ArrayList<>();

        if (users.size() == 0 && targetUser != null) {
            if (AppHolder.getInstance().getUserIdx() != targetUser.getIdx()) {
                users.add(targetUser);
            }
            return;
        }

        for (RoomUser user : users) {
            if (user.getUnreadCount() > 0) {
                unreadUsers.add(user);
            } else {
                readUsers.add(user);
            }
        }

        // Unread users come first and read users follow, each group in its original order. The
        // target is then moved above all of them.
        unreadUsers.addAll(readUsers);
        friendUsers.clear();
        friendUsers.addAll(unreadUsers);

        moveTargetToTop();
    }

    private void moveTargetToTop() {
        if (targetUser == null) {
            return;
        }

        if (targetUser.getIdx() == AppHolder.getInstance().getUserIdx()) {
            return;
        }

        // The method returns right after the remove, which prevents a
        // ConcurrentModificationException from the enumerating iterator.
        for (RoomUser user : friendUsers) {
            if (user.getIdx() == targetUser.getIdx()) {
                friendUsers.remove(user);
                friendUsers.add(0, user);
                return;
            }
        }

        // A target that has no existing conversation is inserted at the top as a new entry.
        friendUsers.add(0, targetUser);
    }

    private void clearAllChats() {
        for (RoomUser user : friendUsers) {
            ChatRoomDao.getInstance(context).clearUnread(user.getIdx());
        }

        for (RoomUser user : systemUsers) {
            ChatRoomDao.getInstance(context).clearUnread(user.getIdx());
        }

        // Only unread counts in storage are cleared here, and the in-memory users are not
        // reloaded. The badges reflect stored counts only if getUnreadCount reads them.
        friendAdapter.notifyDataSetChanged();
        systemAdapter.notifyDataSetChanged();

        refreshTabBadge(friendUsers, 0);
        refreshTabBadge(systemUsers, 1);

        listener.onMessagesCleared();
    }

    /**
     * For each i, later duplicates are removed by scanning backward, so removals do not shift
     * indices that have not been checked yet. The first occurrence is kept.
     */
    private void removeDuplicates() {
        for (int i = 0; i < friendUsers.size(); i++) {
            for (int j = friendUsers.size() - 1; j > i; j--) {
                if (friendUsers.get(j).getIdx() == friendUsers.get(i).getIdx()) {
                    friendUsers.remove(j);
                }
            }
        }

        for (int i = 0; i < systemUsers.size(); i++) {
            for (int j = systemUsers.size() - 1; j > i; j--) {
                if (systemUsers.get(j).getIdx() == systemUsers.get(i).getIdx()) {
                    systemUsers.remove(j);
                }
            }
        }
    }

    public interface PrivateChatListener {
        void onItemClick2(RoomUser user, int type);

        void onMessagesCleared();
    }
}
