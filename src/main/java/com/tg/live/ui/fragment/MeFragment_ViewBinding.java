/*
 * Wires a MeFragment to its inflated view. The constructor looks up each required child by id,
 * casts it into the fragment's fields, and attaches debounced click listeners that all forward to
 * the fragment's single onViewClicked(View) handler, which must tell clicks apart by the view it
 * receives. The views that carry a listener are also kept in this binding's own fields so unbind()
 * can detach them later. unbind() is meant to run once after construction: it nulls the fragment's
 * view fields and listeners, and a second call throws.
 */
package com.tg.live.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.charm.live.R;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind() sets it to null, and that null is how a
     * repeated call is detected.
     */
    private MeFragment target;
    /**
     * These view fields exist only so unbind() can clear the click listeners again. Views bound
     * without a listener are not tracked here.
     */
    private View viewUserHead;
    private View viewTvAttention1;
    private View viewTvFans1;
    private View viewKidSetting;
    private View viewIvSetting;
    private View viewTvAttention;
    private View viewTvFans;

    /**
     * Every lookup uses findRequiredView or findRequiredViewAsType. A layout missing one of these
     * ids, or holding a view of another type, therefore fails here with an exception carrying the
     * quoted description instead of leaving a null field.
     */
    public MeFragment_ViewBinding(final MeFragment meFragment, View view) {
        this.target = meFragment;
        View headView = Utils.findRequiredView(view, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
        meFragment.userHead = (CircleImageView) Utils.castView(headView, R.id.user_head, "field 'userHead'", CircleImageView.class);
        this.viewUserHead = headView;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps before calling
        // doClick, so onViewClicked is not run twice for one burst of taps.
        headView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                meFragment.onViewClicked(v);
            }
        });
        meFragment.userNick = (TextView) Utils.findRequiredViewAsType(view, R.id.user_nick, "field 'userNick'", TextView.class);
        meFragment.userIdx = (TextView) Utils.findRequiredViewAsType(view, R.id.user_idx, "field 'userIdx'", TextView.class);
        meFragment.tvIntroduction = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        // tv_attention_1 and tv_fans_1 fill the tvAttention and tvFans fields. The similarly named
        // tv_attention and tv_fans further down only get click listeners. All four views route to
        // the same onViewClicked.
        View attentionView = Utils.findRequiredView(view, R.id.tv_attention_1, "field 'tvAttention' and method 'onViewClicked'");
        meFragment.tvAttention = (TextView) Utils.castView(attentionView, R.id.tv_attention_1, "field 'tvAttention'", TextView.class);
        this.viewTvAttention1 = attentionView;
        attentionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                meFragment.onViewClicked(v);
            }
        });
        View fansView = Utils.findRequiredView(view, R.id.tv_fans_1, "field 'tvFans' and method 'onViewClicked'");
        meFragment.tvFans = (TextView) Utils.castView(fansView, R.id.tv_fans_1, "field 'tvFans'", TextView.class);
        this.viewTvFans1 = fansView;
        fansView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                meFragment.onViewClicked(v);
            }
        });
        meFragment.itemRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.item_recycler_view, "field 'itemRecyclerView'", RecyclerView.class);
        meFragment.meLayout = (ConstraintLayout) Utils.findRequiredViewAsType(view, R.id.me_layout, "field 'meLayout'", ConstraintLayout.class);
        meFragment.groupKid = (Group) Utils.findRequiredViewAsType(view, R.id.group_kid, "field 'groupKid'", Group.class);
        View kidSettingView = Utils.findRequiredView(view, R.id.kid_setting, "field 'kid_setting' and method 'onViewClicked'");
        meFragment.kid_setting = (TextView) Utils.castView(kidSettingView, R.id.kid_setting, "field 'kid_setting'", TextView.class);
        this.viewKidSetting = kidSettingView;
        kidSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                meFragment.onViewClicked(v);
            }
        });
        meFragment.sign_beauty_num = (ImageView) Utils.findRequiredViewAsType(view, R.id.sign_beauty_num, "field 'sign_beauty_num'", ImageView.class);
        meFragment.userSex = (ImageView) Utils.findRequiredViewAsType(view, R.id.user_sex, "field 'userSex'", ImageView.class);
        meFragment.levelView = (GradeLevelView) Utils.findRequiredViewAsType(view, R.id.level_view, "field 'levelView'", GradeLevelView.class);
        meFragment.potential = (ImageView) Utils.findRequiredViewAsType(view, R.id.potential, "field 'potential'", ImageView.class);
        meFragment.userStarLevel = (AnchorLevelView) Utils.findRequiredViewAsType(view, R.id.user_star_level, "field 'userStarLevel'", AnchorLevelView.class);
        // iv_setting, tv_attention and tv_fans are bound for clicks only, so the fragment gets no
        // field for them; the binding keeps the only reference.
        View settingView = Utils.findRequiredView(view, R.id.iv_setting, "method 'onViewClicked'");
        this.viewIvSetting = settingView;
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                meFragment.onViewClicked(v);
            }
        });
        View attentionTabView = Utils.findRequiredView(view, R.id.tv_attention, "method 'onViewClicked'");
        this.viewTvAttention = attentionTabView;
        attentionTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                meFragment.onViewClicked(v);
            }
        });
        View fansTabView = Utils.findRequiredView(view, R.id.tv_fans, "method 'onViewClicked'");
        this.viewTvFans = fansTabView;
        fansTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                meFragment.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the fragment's view references and detaches every listener set in the constructor, so
     * the fragment does not keep views alive after its view is destroyed.
     */
    @Override
    public void unbind() {
        MeFragment meFragment = this.target;
        if (meFragment != null) {
            // target is cleared first, so any later call finds null and falls through to the
            // exception.
            this.target = null;
            meFragment.userHead = null;
            meFragment.userNick = null;
            meFragment.userIdx = null;
            meFragment.tvIntroduction = null;
            meFragment.tvAttention = null;
            meFragment.tvFans = null;
            meFragment.itemRecyclerView = null;
            meFragment.meLayout = null;
            meFragment.groupKid = null;
            meFragment.kid_setting = null;
            meFragment.sign_beauty_num = null;
            meFragment.userSex = null;
            meFragment.levelView = null;
            meFragment.potential = null;
            meFragment.userStarLevel = null;
            // Removing each listener drops the anonymous class, and with it that class's reference
            // to meFragment, from the view hierarchy.
            this.viewUserHead.setOnClickListener(null);
            this.viewUserHead = null;
            this.viewTvAttention1.setOnClickListener(null);
            this.viewTvAttention1 = null;
            this.viewTvFans1.setOnClickListener(null);
            this.viewTvFans1 = null;
            this.viewKidSetting.setOnClickListener(null);
            this.viewKidSetting = null;
            this.viewIvSetting.setOnClickListener(null);
            this.viewIvSetting = null;
            this.viewTvAttention.setOnClickListener(null);
            this.viewTvAttention = null;
            this.viewTvFans.setOnClickListener(null);
            this.viewTvFans = null;
            return;
        }
        // Reached only when target is already null, meaning unbind() has run before on this
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
