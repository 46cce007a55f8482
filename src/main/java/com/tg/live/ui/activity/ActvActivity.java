/*
 * Lists the ads loaded by the home view model and opens a tapped one in WebActivity. The adapter
 * is built on the same events list that showEvents refills on each emission, so a full dataset
 * refresh is all it needs.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.AvatarItemBinding;
import com.tg.live.binding.RecyclerViewBinding;
import com.tg.live.entity.AdInfo;
import com.tg.live.ui.module.home.viewmodel.HomeViewModel;
import com.tg.live.util.TokenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动: the running events (the home ads), opened from the message centre. A row opens the event's
 * page with the user's token.
 */
public class ActvActivity extends BaseActivity {

    private final List<AdInfo> events = new ArrayList<>();
    private ActvAdapter adapter;

    @Override
    public String getPageTitle() {
        return getString(R.string.actv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerViewBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_actv);
        adapter = new ActvAdapter(events);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        HomeViewModel viewModel = getViewModel(HomeViewModel.class);
        // The observer is tied to this page's lifecycle, so emissions stop reaching it once the
        // page is destroyed.
        viewModel.getAdInfos().observe(this, this::showEvents);
        viewModel.loadAds();
    }

    private void showEvents(List<AdInfo> list) {
        // A null emission empties the list rather than keeping the old rows.
        events.clear();
        if (list != null) {
            events.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    private void openEvent(AdInfo adInfo) {
        String link = adInfo.getLink();
        // Only links starting with http in any letter case are opened, which also admits https; a
        // null link or another scheme is ignored without notice.
        if (link == null || !link.toLowerCase().startsWith("http")) {
            return;
        }
        // The parameters are joined with | and handed to TokenUtil.buildTokenQuery, whose result
        // is appended to the link; user 42 gives useridx=42|token=...|from=androidhotad.
        String param = "useridx=" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken()
                + "|from=androidhotad";
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("web_url", link + TokenUtil.buildTokenQuery(param));
        intent.putExtra("web_title", adInfo.getTitle());
        intent.putExtra("web_head", adInfo.getHeadUrl());
        intent.putExtra("web_share", adInfo.getShareDesc());
        intent.putExtra("web_type", "web_banner");
        startActivity(intent);
    }

    private class ActvAdapter extends BaseBindingAdapter<AdInfo, AvatarItemBinding> {

        ActvAdapter(List<AdInfo> data) {
            super(data, R.layout.actv_list_layout);
        }

        @Override
        protected void convert(AvatarItemBinding binding, AdInfo item, int position) {
            binding.avatarView.setImage(item.getPic());
            binding.nameText.setText(item.getTitle());
            binding.timeText.setText(item.getStartTime());
            // state 1: the event is running
            binding.imageView.setVisibility(item.getState() == 1 ? View.VISIBLE : View.GONE);
            // The listener is set on every bind so a recycled row opens the item it now shows.
            binding.getRoot().setOnClickListener(v -> openEvent(item));
        }
    }
}
