/*
 * Hosts a two-page home screen: an ad banner loaded from the server above a tab strip whose pages
 * are a HotFragment of type 0 and a NewsFragment of type 4. onCreateView builds the parallel
 * categories and fragments lists. These must stay in the same order, because
 * LiveCategoryPagerAdapter receives both and page i maps to entry i of each. onViewCreated then
 * starts the ad request and wires the ViewPager, the tabs and their custom views. Banner taps
 * resolve against ads and open WebActivity, and onLazyLoad forwards to whichever child page is
 * current.
 */
package com.tg.live.ui.module.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.binding.BannerBaseBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.AesCipher;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.LiveCategory;
import com.tg.live.util.DomainConfig;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.ItemClickListener;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.LiveCategoryPagerAdapter;
import com.tg.live.ui.view.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HomeLiveFragment extends BaseFragment {

    private BannerBaseBinding binding;
    /**
     * Parallel to fragments: entry i supplies the tab for page i, and both lists are rebuilt on
     * each onCreateView.
     */
    private List<LiveCategory> categories = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Replaced by each non-empty ad response; onAdClick indexes it by banner position.
     */
    private List<AdInfo> ads = new ArrayList<>();

    public HomeLiveFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_voice_fragment, container, false);
        // Both lists are cleared first because a fragment instance can outlive its view, so
        // onCreateView may run again on the same object and would otherwise append duplicate tabs.
        categories.clear();
        fragments.clear();
        // These categories carry only an icon resource and an empty name; ids 0 and 4 match the
        // types passed to HotFragment and NewsFragment below.
        categories.add(new LiveCategory(0, "", R.drawable.hot_title));
        categories.add(new LiveCategory(4, "", R.drawable.new_title));
        // After a state restore the child fragment manager already holds the earlier children, so
        // they are looked up through findChildFragment rather than created again beside the
        // restored ones.
        if (savedInstanceState != null) {
            fragments.add(findChildFragment(savedInstanceState, HotFragment.class));
            fragments.add(findChildFragment(savedInstanceState, NewsFragment.class));
        } else {
            fragments.add(HotFragment.newInstance(0));
            fragments.add(NewsFragment.newInstance(4));
        }

        binding.banner.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onAdClick(position);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad request is asynchronous, so the pager is set up at once and the banner fills in
        // when the response arrives.
        loadAds();
        setupViewPager();
    }

    /**
     * Routes a banner tap, where position must be a valid index into ads. A link containing the
     * game URL opens WebActivity in game mode without passing the link. Any other link starting
     * with http, checked case-insensitively, opens as a banner page with an encrypted token
     * appended. Other links do nothing.
     */
    public void onAdClick(int position) {
        AdInfo adInfo = ads.get(position);
        String link = adInfo.getLink();
        String title = adInfo.getTitle();
        String headUrl = adInfo.getHeadUrl();
        String shareDesc = adInfo.getShareDesc();
        // The game check runs first, so a game link that also starts with http never gets a token.
        if (link.toLowerCase().contains(DomainConfig.buildRoomUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_type", "web_game");
            startActivity(intent);
        } else if (link.toLowerCase().startsWith("http")) {
            // The plaintext joins user index, token, a source tag and the 1-based banner index
            // with '|'; for example, user 123 tapping the first banner gives
            // "123|token=<token>|from=androidhotad|index=1".
            String src = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken() + "|from=androidhotad";
            src += "|index=" + (position + 1);
            byte[] enBytes = AesCipher.encryptWithKey("".getBytes(), src.getBytes());
            // The encrypted bytes are Base64-encoded without line breaks, then passed through
            // Uri.encode so that +, / and = survive as a query value; a null encryption result
            // yields an empty token.
            String base64 = enBytes == null ? "" : Uri.encode(Base64.encodeToString(enBytes, Base64.NO_WRAP));
            // Uses & when the link already has a query string and ? otherwise; a link ending in
            // ?x=1 becomes ...?x=1&token=..., and one with no ? gets ?token=....
            String s = (link.contains("?") ? "&" : "?") + "token=" + base64;
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_url", link + s);
            intent.putExtra("web_title", title);
            intent.putExtra("web_head", headUrl);
            intent.putExtra("web_share", shareDesc);
            intent.putExtra("web_type", "web_banner");
            startActivity(intent);
        }
    }

    /**
     * Restyles every tab's custom view. The selected tab gets white bold 14sp text and a visible
     * text2 indicator. The others get normal text in the me_order_skill color, with the indicator
     * INVISIBLE so it keeps its space. Stops at the first tab without a custom view, so setupTabs
     * must run first.
     */
    private void selectTab(int position) {
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                break;
            }
            TextView title = tab.getCustomView().findViewById(android.R.id.text1);
            TextView indicator = tab.getCustomView().findViewById(android.R.id.text2);
            if (i == position) {
                title.setTextColor(getResources().getColor(R.color.white));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicator.setVisibility(View.VISIBLE);
            } else {
                title.setTextColor(getResources().getColor(R.color.me_order_skill));
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fetches the ad list using the user's VIP level and grade, delivers it on the main thread and
     * binds the subscription to this fragment's lifecycle through RxLife.
     */
    private void loadAds() {
        RxHttp.get("/live/getad_v2.aspx")
                .setDomainToLiveIfAbsent()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .asResponseList(AdInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(this::showBanners, this::onAdLoadError);
    }

    /**
     * Any request failure hides the whole banner area.
     */
    private void onAdLoadError(Throwable throwable) {
        binding.banner.setVisibility(View.GONE);
    }

    /**
     * A null or empty list hides the banner. Otherwise ads is replaced. If the banner is already
     * turning, its pages are left as they are. If not, pages are set, looping is turned on only
     * for more than one ad, and auto-scroll starts with a 5000 ms interval.
     */
    private void showBanners(List<AdInfo> list) {
        if (list == null || list.size() == 0) {
            binding.banner.setVisibility(View.GONE);
            return;
        }
        ads = list;
        ConvenientBanner banner = binding.banner;
        if (banner.isTurning()) {
            return;
        }
        banner.setPages(AdBannerHolder::new, ads)
                .setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(ads.size() > 1);
        banner.startTurning(5000L);
    }

    private void checkTabs() {
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                break;
            }
        }
    }

    /**
     * Order matters: setupWithViewPager creates tabs from the adapter, setupTabs then gives them
     * custom views, and only after that can selectTab find text1 and text2. An offscreen limit of
     * 4 keeps both pages alive. The listener is added after setCurrentItem, so the direct
     * selectTab call is what styles the initial page 0.
     */
    private void setupViewPager() {
        ViewPager viewPager = binding.viewPager;
        viewPager.setOffscreenPageLimit(4);
        LiveCategoryPagerAdapter adapter = new LiveCategoryPagerAdapter(getChildFragmentManager(), fragments, categories);
        viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(viewPager);
        setupTabs(categories.size());
        setupTabLayout();
        checkTabs();
        int position = 0;

        binding.viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Measures with UNSPECIFIED specs and then switches to MODE_SCROLLABLE, so tabs keep their
     * natural width and the strip scrolls when they overflow.
     */
    private void setupTabLayout() {
        TabLayout tabLayout = binding.tabLayout;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tabLayout.measure(widthMeasureSpec, heightMeasureSpec);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Inflates view_tab_title as each tab's custom view and stops at the first missing tab, so a
     * size larger than the tab count does no harm.
     */
    private void setupTabs(int size) {
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            tab.setCustomView(R.layout.view_tab_title);
        }
    }

    /**
     * Forwards the lazy load to the current page's fragment and returns early when there are no
     * pages; this relies on fragments matching the adapter's page order.
     */
    @Override
    public void onLazyLoad() {
        int position = binding.viewPager.getCurrentItem();
        if (position < 0 || fragments.size() < 1) {
            return;
        }
        fragments.get(position).onLazyLoad();
    }

}
