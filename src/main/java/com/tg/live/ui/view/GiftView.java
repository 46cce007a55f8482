/*
 * Builds a gift picker: a tab strip over an outer pager of tabs, each tab holding an inner pager
 * of four-column grid pages, with a row of radio buttons as the page indicator. setGifts must run
 * first. It flags the default or remembered gift, builds one inner pager per tab and wires the
 * outer pager through setupTabs. A tap on a gift goes through the grid adapter to onGiftSelected,
 * which clears every gift's flags, marks the tapped one, moves it to its next quantity tier and
 * tells the listener. Selection lives partly in static fields, so it carries over to later
 * instances until resetSelection or clearState clears it. refreshGifts rebuilds the last tab's
 * pages and restores the selection there.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.crypto.AesCipher;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftTab;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.GiftManager3;
import com.tg.live.ui.adapter.GiftAdapter;
import com.tg.live.ui.adapter.GiftPagerAdapter2;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.ListUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;
import com.tg.live.ui.activity.WebActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GiftView extends FrameLayout {

    public static int selectedGiftIndex = -1; // 选中礼物数量档位的索引
    public static int selectedTabIndex = -1;//礼物tab
    /**
     * Id of the last tapped gift. selectDefaultGift matches it together with selectedTabId to
     * re-flag that gift when gifts are set again; -1 means nothing has been chosen yet.
     */
    public static int selectedGiftId = -1;
    /**
     * After a tap this is 1-based into giftCounts. It wraps back to 1 once it passes the last
     * tier.
     */
    private int selectedCount; // 在多个tab按钮中的点击的次数
    private static int selectedTabId;
    /**
     * Set in onGiftSelected to the adapter item after the tapped one. refreshGifts falls back to
     * it when the selected gift has gone.
     */
    private Gift nextGift; //被删除礼物后 自动选中的礼物
    /**
     * While true, a tap on a different gift keeps the current tier (count minus one here, then
     * plus one on the tap) instead of restarting at the first tier.
     */
    private boolean autoSelect;//是否是被删除自动选择的位置

    private GiftClickListener clickListener;
    private RadioGroup radioGroup;
    private TextView infoText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinkedHashMap<GiftTab, List<Gift>> giftMap;
    private List<GiftTab> tabs;
    private List<ViewGroup> pagers = new ArrayList<>();
    private Gift selectedGift; // 被选中的礼物

    private int selectedRow; // 在选中的tab里面被点击的位置 . 0, 1, 2, ...
    private ViewGroup selectedGroup; // 被点击的礼物列表

    //点击的次数依次增加
    private int[] giftCounts = new int[]{1, 9, 99, 199, 520, 999, 9999};
    /**
     * Inner pager of the tab that passed the isKeep check in setGifts. refreshGifts does nothing
     * while this is null.
     */
    private ViewPager autoSelectPager;
    /**
     * 1 takes ads from GiftManager and 2 from GiftManager3. Any other value leaves adList as it
     * was.
     */
    private int tabType;
    /**
     * Every page of tab i shows adList.get(i) at its head, if that entry exists.
     */
    private List<AdInfo> adList;


    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_gift_grid, this);
        bindViews();
    }


    /**
     * Ads are chosen before the null check, so they update even when tabs or the map is null.
     * Order matters here: selectDefaultGift flags gifts before addTabPager runs, because
     * findSelectedPage reads those flags to choose the starting page and may move
     * selectedTabIndex.
     */
    public void setGifts(List<GiftTab> tabs, LinkedHashMap<GiftTab, List<Gift>> giftMap, int tabType) {
        this.tabType = tabType;
        if (tabType == 1) {
            adList = GiftManager.getInstance().getAdInfos();
        } else if (tabType == 2) {
            adList = GiftManager3.getInstance().getActivityAds();
        }
        if (tabs == null || giftMap == null) {
            return;
        }
        this.giftMap = giftMap;
        this.tabs = tabs;
        // Runs only when no tab is remembered. The loop has no break, so the last tab whose title
        // passes the check wins.
        if (selectedTabIndex == -1) {
            for (int i = 0; i < tabs.size(); i++) {
                GiftTab giftTab = tabs.get(i);
                if ("".equals(giftTab.getTitle())) {
                    selectedTabIndex = i;
                }
            }
        }
        selectDefaultGift();
        updateRadioButtons(giftMap.get(tabs.get(selectedTabIndex)), 0);

        //添加 不包括id为999的tab
        for (int i = 0; i < giftMap.size(); i++) {
            if (tabs.size() <= i || tabs.get(i).getId() == 999) {
                continue;
            }
            List<Gift> gifts = giftMap.get(tabs.get(i));
            if (gifts != null) {
                addTabPager(i, gifts, TextUtils.equals(tabs.get(i).getTitle(), ""));
            }
        }
        setupTabs();
    }

    /**
     * Only a selected gift with from == 1 has its selection restored. In every other case the
     * method just rebuilds through bindPagers.
     */
    public void refreshGifts(List<GiftTab> tabs, LinkedHashMap<GiftTab, List<Gift>> giftMap) {
        if (autoSelectPager == null) {
            return;
        }
        //刷新之后重新设再次选中状态
        if (selectedGift != null && selectedGift.getFrom() == 1) {
            autoSelect = true;
            List<GiftTab> tabList = GiftManager2.getInstance().getGiftTabs();
            if (tabList.isEmpty()) {
                return;
            }
            // Looks up the first tab of GiftManager2's list in the given map. If that list is
            // missing or empty, all selection state is reset and the whole view is rebuilt with
            // setGifts.
            List<Gift> gifts = giftMap.get(tabList.get(0));
            if (gifts == null || gifts.size() <= 0) {
                clearState();
                setGifts(tabs, giftMap, tabType);
                return;
            }
            boolean isSelect = false;
            // Re-flags the selected gift by id. A null entry ends the search.
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i) != null && selectedGift != null) {
                    if (gifts.get(i).getGiftId() == selectedGift.getGiftId()) {
                        isSelect = true;
                        gifts.get(i).setAutoSelect(true);
                        break;
                    }
                } else {
                    break;
                }
            }

            // The selected gift is no longer present. It falls back to nextGift, or to the first
            // gift if none was recorded, and clears autoSelect once that gift is found, so the
            // next tap starts a new tier.
            if (selectedGift.getFrom() == 1 && !isSelect) {
                if (nextGift == null && gifts.size() > 0) {
                    nextGift = gifts.get(0);
                    nextGift.setAutoSelect(true);
                }
                for (int i = 0; i < gifts.size(); i++) {
                    if (gifts.get(i) != null && nextGift != null) {
                        if (gifts.get(i).getGiftId() == nextGift.getGiftId()) {
                            gifts.get(i).setAutoSelect(true);
                            autoSelect = false;
                            break;
                        }
                    }
                }
            }

            bindPagers(tabs, giftMap);
        } else {
            bindPagers(tabs, giftMap);
        }
    }

    /**
     * Unlike resetSelection, this also drops the instance's selection, pagers and radio buttons,
     * so setGifts can rebuild from scratch.
     */
    private void clearState() {
        selectedGiftId = -1;
        selectedGiftIndex = -1;
        selectedTabId = 0;
        selectedGift = null;
        nextGift = null;
        selectedTabIndex = -1;
        autoSelectPager = null;
        pagers.clear();
        radioGroup.removeAllViews();
    }

    /**
     * Clears only the static selection; instance fields such as selectedGift stay as they are.
     */
    public static void resetSelection() {
        selectedGiftId = -1;
        selectedTabIndex = -1;
        selectedGiftIndex = -1;
        selectedTabId = 0;
    }

    /**
     * With no remembered gift, it flags the first gift of the tab at selectedTabIndex. Otherwise
     * it flags every gift, in any tab, that matches both remembered ids, and sets selectedCount to
     * the remembered tier index, at least 0. A null list stops the scan at that tab.
     */
    private void selectDefaultGift() {
        // 未选过礼物时默认选中当前tab的第一个礼物
        if (selectedGiftId == -1 && giftMap != null && tabs != null && tabs.size() > 0) {
            List<Gift> gifts = giftMap.get(tabs.get(selectedTabIndex));
            if (gifts == null || gifts.size() == 0) {
                return;
            }
            gifts.get(0).setAutoSelect(true);
            return;
        }
        for (GiftTab tab : giftMap.keySet()) {
            List<Gift> gifts = giftMap.get(tab);
            if (gifts == null) {
                return;
            }
            for (Gift gift : gifts) {
                if (gift.getGiftId() == selectedGiftId && gift.getTabId() == selectedTabId) {
                    gift.setAutoSelect(true);
                    selectedGiftIndex = selectedGiftIndex > 0 ? selectedGiftIndex : 0;
                    selectedCount = selectedGiftIndex;
                    break;
                }
            }
        }
    }

    /**
     * Returns the last page index (eight gifts per page) that holds a gift flagged autoSelect or
     * select, or -1 if there is none. Example: 19 gifts make 19/8 = 2 pages plus 1 for the
     * remainder, so 3 pages, and page 2 covers indexes 16 to 18. A flag at index 17 returns 2. The
     * break ends only the inner loop, so later pages are still checked.
     */
    private int findSelectedPage(List<Gift> gifts) {
        int selectedPager = -1;
        int n = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            ++n;
        }
        for (int j = 0; j < n; ++j) {
            int end = (j + 1) * 8;
            if (end >= gifts.size()) {
                end = gifts.size();
            }
            for (int i = j * 8; i < end; ++i) {
                Gift g = gifts.get(i);
                if (g.isAutoSelect() || g.isSelect()) {
                    selectedPager = j;
                    break;
                }
            }
        }
        return selectedPager;
    }

    /**
     * Rebuilds only the last pager, and only if its tab text passes the check. The pages come from
     * the tab with id -1. Each call adds another page-change listener that keeps the radio buttons
     * in step with the page.
     */
    private void bindPagers(List<GiftTab> tabs, LinkedHashMap<GiftTab, List<Gift>> giftMap) {

        if (pagers == null || pagers.size() <= 0) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(pagers.size() - 1);
        if (tab == null || !TextUtils.equals(tab.getText(), "")) {
            return;
        }

        ViewGroup viewGroup = pagers.get(pagers.size() - 1);
        // Views are removed before the type check, so a last page that is not a ViewPager is left
        // empty.
        viewGroup.removeAllViews();
        ViewPager viewPager = viewGroup instanceof ViewPager ? (ViewPager) viewGroup : null;
        if (viewPager == null) {
            return;
        }

        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == -1) {
                List<Gift> gifts = giftMap.get(tabs.get(i));
                viewPager.setOffscreenPageLimit(10);

                List<ViewGroup> views = new ArrayList<>();
                int selectedPager = findSelectedPage(gifts);
                int n = gifts.size() / 8;
                if (gifts.size() % 8 != 0) {
                    ++n;
                }
                for (int j = 0; j < n; ++j) {
                    views.add(createGridPage(gifts, i, j));
                }
                GiftPagerAdapter2 adapter = new GiftPagerAdapter2(views, null);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        RadioButton rb = (RadioButton) radioGroup.getChildAt(position);
                        if (rb == null) {
                            return;
                        }
                        rb.setChecked(true);
                    }
                });
                // Jumps to the page that holds the re-flagged gift, if there is one.
                if (selectedPager != -1) {
                    viewPager.setCurrentItem(selectedPager);
                }
            }
        }
    }

    private void bindViews() {
        radioGroup = findViewById(R.id.radioGroup_main);
        infoText = findViewById(R.id.tv_info);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * Makes the radio group hold one button per page of eight, removing buttons from the end or
     * appending new ones. It then checks the button at selectedTabs, which callers pass as a page
     * position. Example: 12 gifts need 2 buttons, so with 3 present the one at index 2 is removed.
     */
    private void updateRadioButtons(List<Gift> gifts, int selectedTabs) {
        if (gifts == null || gifts.size() == 0) {
            return;
        }

        int n = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            ++n;
        }

        int count = radioGroup.getChildCount();

        if (count > n) {
            for (int i = n; i < count; ++i) {
                // Removes at index n every time, because the children after it shift down.
                radioGroup.removeViewAt(n);
            }
        } else if (count < n) {
            for (int i = count; i < n; ++i) {
                RadioButton rb = new AppCompatRadioButton(getContext());
                rb.setPadding(SystemUtils.dpToPx(10), 0, 0, 0);
                rb.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                radioGroup.addView(rb, i);
            }
        }

        ((RadioButton) radioGroup.getChildAt(selectedTabs)).setChecked(true);
    }

    /**
     * 为选项卡创建礼物分页
     * 1. 获取当前页面的数据集；
     * 2. 生成适配器；
     * 3. 设置监听；
     */
    private void addTabPager(int tabIndex, List<Gift> gifts, boolean isKeep) {
        // If this tab holds a flagged gift, it becomes selectedTabIndex, so a later tab with a
        // flag overrides an earlier one.
        if (gifts == null) {
            return;
        }
        ViewPager viewPager = new ViewPager(getContext());
        viewPager.setOffscreenPageLimit(10);

        List<ViewGroup> views = new ArrayList<>();
        int selectedPager = findSelectedPage(gifts);
        int n = gifts.size() / 8;
        if (gifts.size() % 8 != 0) {
            ++n;
        }
        for (int j = 0; j < n; ++j) {
            views.add(createGridPage(gifts, tabIndex, j));
        }
        GiftPagerAdapter2 adapter = new GiftPagerAdapter2(views, null);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RadioButton rb = (RadioButton) radioGroup.getChildAt(position);
                if (rb == null) {
                    return;
                }
                rb.setChecked(true);
            }
        });
        pagers.add(viewPager);
        // Records the isKeep tab's pager; refreshGifts needs it to be set before it will run.
        if (isKeep) {
            autoSelectPager = viewPager;
        }
        if (selectedPager != -1) {
            viewPager.setCurrentItem(selectedPager);
            selectedTabIndex = tabIndex;
        }
    }

    /**
     * Every page gets the whole gift list along with its own page index, and the adapter is handed
     * both. If this tab has an ad, the ad goes first and spans 2 of the 4 columns, while each gift
     * spans 1.
     */
    private RecyclerView createGridPage(List<Gift> gifts, int tabIndex, int pageIndex) {
        Context context = getContext();
        RecyclerView layout = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.view_recycleview_scroll, viewPager, false);
        List<Object> items = new LinkedList<>();
        items.addAll(gifts);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        if (adList != null && tabIndex < adList.size() && adList.size() > 0) {
            items.add(0, adList.get(tabIndex));
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (items.get(i) instanceof Gift) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            });
        }
        layout.setLayoutManager(layoutManager);
        GiftAdapter adapter = new GiftAdapter(context, items, layout, pageIndex);
        layout.setAdapter(adapter);

        // Gift taps reach onGiftSelected; onItemBound ignores any other item type.
        adapter.setOnItemClickListener((parent, view, obj, position) -> onItemBound((ViewGroup) parent, (View) view, obj, position));
        // The page's banner shows the tab's own ad, adList.get(tabIndex), so a tap opens that ad.
        adapter.setGiftItemClickListener((page, position) -> onAdPageItem(page, tabIndex));
        return layout;
    }

    private void onItemBound(ViewGroup parent, View view, Object obj, int position) {
        if (obj instanceof Gift) {
            onGiftSelected((ViewGroup) parent, view, (Gift) obj, position);
        }
    }

    private void onAdPageItem(int page, int position) {
        openAd(position);
    }

    /**
     * A placeholder page keeps the adapter from being empty when no tab produced a pager. Custom
     * tab views must be inflated before setSelectTab, which reads the text view from each tab's
     * custom view.
     */
    private void setupTabs() {
        if (pagers.isEmpty()) {
            pagers.add(new FrameLayout(getContext()));
        }
        final ViewPager viewPager = this.viewPager;
        viewPager.setOffscreenPageLimit(2);

        this.tabLayout.setupWithViewPager(viewPager);

        GiftPagerAdapter2 adapter = new GiftPagerAdapter2(pagers, tabs);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setSelectTab(i);
                ViewPager pager = (ViewPager) pagers.get(i);
                // Switching tabs resizes the radio buttons to that tab's page count and checks the
                // inner pager's current page.
                updateRadioButtons(giftMap.get(tabs.get(i)), pager.getCurrentItem());
            }
        });
        inflateTabViews();
        setSelectTab(selectedTabIndex);
        viewPager.setCurrentItem(selectedTabIndex);
    }

    /**
     * Each tab gets its title. The last tab shows a dot when the boolean stored under the user's
     * index is true.
     */
    private void inflateTabViews() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.app_custom_view, null, false);
            TextView textView = view.findViewById(R.id.tv_content);
            ImageView imageView = view.findViewById(R.id.iv_private_remind);
            textView.setText(tabs.get(i).getTitle());
            //私密红点提示
            boolean havePrivate = PrefUtils.getBoolean(AppHolder.getInstance().getUserIdx() + "", false);
            if (i == tabLayout.getTabCount() - 1 && havePrivate) {
                imageView.setVisibility(View.VISIBLE);
            }
            tabLayout.getTabAt(i).setCustomView(view);
        }
    }

    /**
     * Opening the last tab clears its dot and the stored flag. The chosen tab's title gets
     * color_primary and all others get white_40.
     */
    private void setSelectTab(int index) {
        if (index == tabLayout.getTabCount() - 1) {
            updateAdBadge(false);
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_content);
            if (index == i) {
                textView.setTextColor(getResources().getColor(R.color.color_primary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.white_40));
            }
        }
    }

    /**
     * Passing false also posts false to GiftManager2's success live data and stores false under
     * the user's index.
     */
    private void updateAdBadge(boolean haveAd) {
        if (!haveAd) {
            GiftManager2.getInstance().getSuccessLiveData().setValue(false);
            PrefUtils.putBoolean(AppHolder.getInstance().getUserIdx() + "", false);
        }
        TabLayout.Tab lastTab = tabLayout.getTabAt(tabLayout.getTabCount() - 1);
        if (lastTab == null) {
            return;
        }
        ImageView imageView = lastTab.getCustomView().findViewById(R.id.iv_private_remind);
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(haveAd ? VISIBLE : GONE);
    }


    /**
     * 当礼物项被点击的时候，改变gift的状态
     */
    public void onGiftSelected(ViewGroup parent, View view, Gift gift, int position) {
        // The gift is read from the adapter at position rather than taken from the gift argument.
        // The item after it is kept as nextGift for refreshGifts.
        RecyclerView recyclerView = (RecyclerView) parent;
        Gift gift1 = ((GiftAdapter) recyclerView.getAdapter()).getGiftAt(position);
        nextGift = ((GiftAdapter) recyclerView.getAdapter()).getGiftAt(position + 1);
        // Clears select and count on every gift in every tab so that only one stays selected. A
        // null list ends the method here.
        for (GiftTab tab : giftMap.keySet()) {
            List<Gift> gifts = giftMap.get(tab);
            if (gifts == null) {
                return;
            }
            for (Gift g : gifts) {
                g.setSelect(false);
                g.setCount(0);
            }
        }

        // A different cell from last time was tapped. The old cell's view is reset and the tier
        // restarts, or stays one lower after an auto-selection so that the increment below lands
        // on the same tier.
        if (selectedGroup != null) {
            if (selectedRow != position || selectedGroup != parent) {
                ((GiftAdapter) ((RecyclerView) selectedGroup).getAdapter()).resetGiftItemView(selectedRow);
                selectedCount = autoSelect ? selectedCount - 1 : 0;
                if (selectedCount < 0) {
                    selectedCount = 0;
                }
                autoSelect = false;
            }
        }

        // Enlarges the picture to 70dp square for the selected look. The image is reloaded only
        // when the tapped cell changed.
        PhotoView photoView = view.findViewById(R.id.grid_item_img);
        ViewGroup.LayoutParams param = photoView.getLayoutParams();
        int wh = SystemUtils.dpToPx(70);
        param.width = wh;
        param.height = wh;
        photoView.setLayoutParams(param);

        TextView tvGiftName = view.findViewById(R.id.tvGiftName);
        tvGiftName.setVisibility(VISIBLE);
        if (selectedRow != position || selectedGroup != parent) {
            if (!TextUtils.isEmpty(gift1.getWebpIcon())) {
                photoView.setImage(gift1.getWebpIcon());
            }
        }

        TextView giftCount = view.findViewById(R.id.tv_giftNum);
        ImageView SelectedView = view.findViewById(R.id.iv_select);
        SelectedView.setVisibility(VISIBLE);
        Animation scaleBig = AnimationUtils.loadAnimation(getContext(), R.anim.scale_big);
        SelectedView.startAnimation(scaleBig);

        gift1.setSelect(true);

        // 选择礼物数量
        ++selectedCount;
        // Repeated taps cycle through the tiers, and 7 is the last. An eighth tap on the same cell
        // wraps back to 1.
        if (selectedCount > giftCounts.length) {
            selectedCount = 1;
        }

        // Only normal gifts use the tier; other gifts always send 1. Example: the third tap on the
        // same normal gift gives giftCounts[2] = 99.
        int count = 1;
        if (gift1.isNormalGift()) {
            count = giftCounts[selectedCount - 1];
        }

        giftCount.setVisibility(VISIBLE);
        giftCount.setText(count + "");
        giftCount.startAnimation(scaleBig);


        gift1.setCount(count);


        String content = gift1.getContent();
        if (ListUtils.isNotEmpty(content)) {
            infoText.setText(content);
        }

        if (clickListener != null) {
            clickListener.onClick(gift1);
        }
        // Stores the selection in fields and statics so that later taps and rebuilt views can
        // restore it. The stored tier index is zero-based.
        selectedGift = gift1;
        selectedRow = position;
        selectedGroup = parent;
        selectedTabId = gift1.getTabId();
        selectedGiftId = gift1.getGiftId();
        selectedGiftIndex = selectedCount - 1;
    }


    public void setGiftItemClickListener(GiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 隐藏显示tab
     */
    public void setTabLayoutVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    public interface GiftClickListener {
        void onClick(Gift gift);
    }

    /**
     * 打开活动广告
     */
    private void openAd(int index) {
        // The index is a tab index, and the payload below carries it as a one-based number. A link
        // containing the game room URL opens the game page without passing the link. Other http
        // links open as banners with the token query appended after ? or &, whichever the link
        // needs. Any other link does nothing.
        if (adList.size() <= index) {
            return;
        }
        //先判断是不是游戏
        AdInfo adInfo = adList.get(index);
        String url = adInfo.getLink();
        String title = adInfo.getTitle(); //分享标题
        String shareLogo = adInfo.getHeadUrl();//分享图标
        String shareBrief = adInfo.getShareDesc();//分享文字
        if (url.toLowerCase().contains(DomainConfig.buildRoomUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("web_type", "web_game");
            getContext().startActivity(intent);
        } else if (url.toLowerCase().startsWith("http")) {
            String select = AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken() + "|from=androidhotad|index=" + (index + 1);
            byte[] encrypted = AesCipher.encryptWithKey("".getBytes(), select.getBytes());
            // The key is blank, so there may be no token; the page then opens without one.
            String token = encrypted == null ? "" : (url.contains("?") ? "&" : "?") + "token=" + Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP));
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("web_url", url + token);
            intent.putExtra("web_title", title);
            intent.putExtra("web_head", shareLogo);
            intent.putExtra("web_share", shareBrief);
            intent.putExtra("web_type", "web_banner");
            getContext().startActivity(intent);
        }
    }


}
