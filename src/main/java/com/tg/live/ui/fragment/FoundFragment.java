/*
 * Hosts the discovery tab: a ViewPager with one category and one HomeVoiceFragment page, a tab
 * strip bound to the pager, and buttons that open search and rankings. Page fragments are kept in
 * a list that is saved through the child fragment manager and looked up again on recreation. Lazy
 * loading is forwarded to whichever page is currently shown.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.binding.MainTabBinding;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.HomeCategory;
import com.tg.live.manager.EventTracker;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.adapter.FragmentTabAdapter;
import com.tg.live.ui.module.home.activity.RankActivity;
import com.tg.live.ui.module.home.fragment.HomeVoiceFragment;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab titles for the pager; it holds a single category with id 0.
     */
    private List<HomeCategory> categories = new ArrayList<>();

    /**
     * Page fragments in the same order as categories; onCreate clears and refills both lists.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private MainTabBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories.clear();
        categories.add(new HomeCategory(0, "派对", ""));

        fragments.clear();
        // After recreation, the existing page is looked up rather than a second HomeVoiceFragment
        // being created next to the one the child manager restored.
        if (savedInstanceState != null) {
            fragments.add(findChildFragment(savedInstanceState, HomeVoiceFragment.class));
        } else {
            fragments.add(new HomeVoiceFragment());
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Fragment fragment : fragments) {
            // Each page is stored under its class's simple name through the child fragment
            // manager, so it can be found again in onCreate.
            getChildFragmentManager().putFragment(outState, fragment.getClass().getSimpleName(), fragment);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.found_fragment, container, false);
        binding.setClickHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {
        ViewPager viewPager = binding.viewPager;
        FragmentTabAdapter null_Adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, categories);
        viewPager.setAdapter(null_Adapter);
        // Keeps up to two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        binding.tablayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                // Only the search click is tracked, under the name main_search_click.
                EventTracker.getInstance().track(new ClickParam("main_search_click"));
                break;
            case R.id.tvRankings: {
                //启动排行榜
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            }
        }
    }

    @Override
    public void onLazyLoad() {
        // Needs the binding from onCreateView; the index of the visible page chooses which
        // fragment loads.
        int index = binding.viewPager.getCurrentItem();
        fragments.get(index).onLazyLoad();
    }
}
