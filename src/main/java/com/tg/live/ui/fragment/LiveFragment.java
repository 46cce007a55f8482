/*
 * Hosts the live tab: a title, search and voice-room buttons, and a ViewPager holding one category
 * with a HomeLiveFragment page under a TabLayout. The category and page lists are built in
 * onCreate. The view is bound and subscribed to EventBus in onCreateView and unsubscribed in
 * onDestroyView, and onViewCreated connects the pager, tabs and tab styling. The saved instance
 * state carries the page fragment so that re-creation reuses it, and lazy loading is passed on to
 * the current page.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.binding.CategoryTabBaseBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.AesCipher;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.HomeCategory;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.event.EventTab;
import com.tg.live.manager.EventTracker;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SystemUtils;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.FragmentTabAdapter;
import com.tg.live.ui.module.home.fragment.HomeLiveFragment;
import com.tg.live.ui.view.GradientTextSpan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播界面
 */
public class LiveFragment extends BaseFragment implements View.OnClickListener {

    private CategoryTabBaseBinding binding;
    /**
     * Tab titles, paired by position with the entries in fragments through the adapter.
     */
    private List<HomeCategory> categories = new ArrayList<>();
    /**
     * One page fragment for each category, in the same order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories.clear();
        categories.add(new HomeCategory(1, "", ""));
        fragments.clear();
        // When state is being restored, the HomeLiveFragment already held by the child manager is
        // looked up instead of a new one being made.
        fragments.add(savedInstanceState != null ?
                findChildFragment(savedInstanceState, HomeLiveFragment.class) : new HomeLiveFragment());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Fragment f : fragments) {
            // Keyed by simple class name, so pages of the same class would share one key and the
            // last one written would win.
            getChildFragmentManager().putFragment(outState, f.getClass().getSimpleName(), f);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
        binding.setClickListener(this);
        // This pairs with the unregister in onDestroyView; EventBus throws on a second register of
        // the same object.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViewPager() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        // The empty title carries an inclusive gradient span that covers any text inserted into it
        // later.
        spannableStringBuilder.setSpan(new GradientTextSpan(),0,spannableStringBuilder.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        binding.title.setText(spannableStringBuilder);
        ViewPager vp = binding.viewPager;
        vp.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, categories));
        vp.setOffscreenPageLimit(2);

        binding.tabLayout.setupWithViewPager(vp);
        // Tab custom views have to exist before the first styling pass, because updateTabStyles
        // stops at the first tab without one.
        initTabs(categories.size());
        configureTabMode();
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                updateTabStyles(index);
            }
        });
        // Styles the starting page directly, since onPageSelected runs only on later changes.
        updateTabStyles(0);
    }


    @Subscribe
    public void onEvent(EventTab event) {
        // EventTab events not flagged as live leave the pager where it is.
        if (event.isLive()) {
            selectTab(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void configureTabMode() {
        final TabLayout tabLayout = binding.tabLayout;
        // Measures with unspecified specs to get the tabs' preferred width. MODE_FIXED is used
        // when that width is less than the screen width, and MODE_SCROLLABLE otherwise.
        tabLayout.measure(0, 0);
        if (tabLayout.getMeasuredWidth() < SystemUtils.getScreenWidth(getContext())) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                EventTracker.getInstance().track(new ClickParam("main_search_click"));
                break;
            case R.id.apply_room:
                UserInfo user = AppHolder.getInstance().getUserInfo();
                // Users whose voiceroomid is above 0 go straight into their own room, built from
                // their room and server ids; everyone else gets the room application web page.
                if (user.getVoiceroomid() > 0) {
                    AppHolder.currentRoom = null;
                    VoiceOnline mVoiceOnline = new VoiceOnline();
                    mVoiceOnline.setRoomphoto2("");
                    mVoiceOnline.setRoomid(user.getVoiceroomid());
                    mVoiceOnline.setServerid(user.getVoiceserverid());
                    RoomNavigator.enterVoiceRoom(getActivity(),mVoiceOnline);
                } else {
                    String title = getString(R.string.apply_room);
                    openWebPage(DomainConfig.buildMobileUrl("ApplyVoiceRoom/Nightindex.aspx"), title);
                }
                break;
            default:
                break;
        }
    }

    private void openWebPage(String baseUrl, String title) {
        AppHolder appHolder = AppHolder.getInstance();
        String thirdData = "" + appHolder.getIdx() + "|token=" + appHolder.getToken() + "|from=androidhotad|index";
        byte[] keys = "".getBytes();
        byte[] token = AesCipher.encryptWithKey(keys, thirdData.getBytes());
        // A null cipher result leaves the token empty. Otherwise the Base64 output, without line
        // wrapping, is URL-escaped so it can sit in the query string.
        thirdData = "?token=" + (token == null ? "" : Uri.encode(Base64.encodeToString(token, Base64.NO_WRAP)));
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", baseUrl + thirdData);
        intent.putExtra("web_title", title);
        intent.putExtra("web_type", "web_banner");
        startActivity(intent);
    }

    private void initTabs(int count) {
        // Stops at the first tab the TabLayout does not have, so later positions keep the default
        // view.
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            tab.setCustomView(R.layout.view_tab_title);
        }
    }

    @Override
    public void onLazyLoad() {
        int item = binding.viewPager.getCurrentItem();
        // Passes lazy loading to the page at the pager's current index, which must exist in
        // fragments.
        fragments.get(item).onLazyLoad();
    }

    private void updateTabStyles(int index) {
        // The selected tab gets white 21sp text and the others get white_60 16sp text; the loop
        // ends early at a tab without a custom view.
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                break;
            }
            TextView title = tab.getCustomView().findViewById(android.R.id.text1);
            if (i == index) {
                title.setTextColor(getResources().getColor(R.color.white));//将字设置为白色
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);//选中时放大字体
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//指导这个应用程序，粗体、斜体或正常的样式
            } else {
                title.setTextColor(getResources().getColor(R.color.white_60));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);//未选中时字体大小正常显示
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Uses binding without a check, so this must only be called after onCreateView.
     */
    public void selectTab(int index) {
        binding.viewPager.setCurrentItem(index);
    }
}
