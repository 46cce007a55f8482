/*
 * Hosts the ranking screen. onCreate inflates the layout, binds its FrameLayout through
 * ButterKnife and adds a new RankFragment into it, and getPageTitle supplies the title from string
 * resources.
 */
package com.tg.live.ui.module.home.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.charm.live.R;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.fragment.RankFragment;

public class RankActivity extends BaseActivity {
    @BindView(R.id.flRank)
    FrameLayout flRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // Binding has to come after setContentView so that flRank can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        RankFragment fragment = new RankFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.flRank, fragment).commit();
    }

    @Override
    public String getPageTitle() {
        return getResources().getString(R.string.activity_rank_title);
    }
}
