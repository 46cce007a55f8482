/*
 * Bottom dialog that lets a viewer pick a gift for a room user, follow them, open their profile or
 * start a recharge. On create it registers lifecycle-bound observers for the cash balance, the
 * GiftManager2 gift map and the first-recharge progress. Gift tabs come from GiftManager, with
 * GiftManager2's tabs and gifts appended and tab 999 dropped, and this merged data feeds the gift
 * view. Each balance increase shows a floating "+N" label, alternating between two text views and
 * two animation sets. User actions are forwarded to the GiftSendCallback, and clicks do nothing
 * until setSendCallback has supplied one.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.GiftDialogBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.callback.GiftSendCallback;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.df.GiftDrawDF;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.util.ToastUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class GiftPanelDF extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Null until onCreateView runs; setUser, updateBalance and updateFirstRechargeIcon use it
     * without a null check.
     */
    public GiftDialogBinding binding;
    private LinkedHashMap<GiftTab, List<Gift>> giftMap;
    private List<GiftTab> tabs;
    private GiftSendCallback callback;
    private RoomUser user;
    private long balance;
    /**
     * Always 0 or 1; picks both the floating label and the animation set for the next balance
     * increase.
     */
    private int animIndex;
    /**
     * Built lazily, one set per label, so both labels can animate at the same time without sharing
     * a running AnimationSet.
     */
    private AnimationSet[] animSets;

    /**
     * Last gift tapped, or null until a tap; used by the send button and reported again on
     * dismiss.
     */
    private Gift selectedGift;

    /**
     * onCreate reads back only the user from these arguments; the balance shown comes from
     * AppHolder instead.
     */
    public static GiftPanelDF newInstance(RoomUser user, long balance, boolean is1V1) {
        GiftPanelDF df = new GiftPanelDF();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putLong("cash", balance);
        bundle.putBoolean("is1V1", is1V1);
        df.setArguments(bundle);
        return df;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the user stays null and no observers are registered, yet onCreateView
        // reads the user unconditionally.
        if (getArguments() == null)
            return;
        user = (RoomUser) getArguments().getSerializable("user");
        balance = AppHolder.getInstance().getCash();

        AppHolder.getInstance().getCashLiveData().observe(this, this::onBalanceChanged);
        GiftManager2.getInstance().getGiftMapLiveData().observe(this,this::onGiftMapChanged);
        GiftManager.getInstance().getProgress().observe(this,this::updateFirstRechargeIcon);
    }

    private void onBalanceChanged(Long balance) {
        if (balance != null) {
            updateBalance(balance);
        }
    }

    /**
     * The map argument is ignored; the data is re-read from both managers, and only once the view
     * exists.
     */
    private void onGiftMapChanged(LinkedHashMap<GiftTab,List<Gift>> map) {
        if(binding != null){
            loadGiftData();
            binding.giftView.refreshGifts(tabs,giftMap);
        }
    }

    private void updateFirstRechargeIcon(Integer progress) {
        ImageView btn = binding.ivRecharge;
        // A progress of 1 shows the normal recharge icon and clears the user's first-recharge
        // flag; any other value keeps the first-recharge icon.
        if(progress == 1){
            btn.setImageResource(R.drawable.to_recharge);
            AppHolder.getInstance().getUserInfo().setFirstRecharge(false);
        }else {
            btn.setImageResource(R.drawable.icon_gift_first_recharge);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建绑定对象
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_panel_df, container, false);
        binding.setClickListener(this);

        binding.tvCash.setText(String.valueOf(balance));
        binding.tvNickname.setText(user.getNickname());
        binding.ivAvatar.setImage(user.getPhoto());
        binding.tvNickname.setSelected(true);
        //初始化充值提示页面
        binding.rechargeTipLayout.setVisibility(View.GONE);
        binding.giftLayout.setVisibility(View.VISIBLE);

        if(AppHolder.getInstance().getUserInfo().isFirstRecharge()){
            binding.ivRecharge.setImageResource(R.drawable.icon_gift_first_recharge);
        }else {
            binding.ivRecharge.setImageResource(R.drawable.to_recharge);
        }
        //用户自己无关注按钮显示
        if (user.getIdx() == AppHolder.getInstance().getMyIdx()) {
            binding.ivFollow.setImageResource(R.drawable.shape_transparent);
        } else {
            // The icon reflects the follow state FollowManager currently holds for this user.
            binding.ivFollow.setImageResource(FollowManager.getInstance().isFollowed(user.getIdx()) ? R.drawable.gift_panel_unfollow : R.drawable.gift_panel_follow);
            binding.ivFollow.setVisibility(View.VISIBLE);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadGiftData();
        // If the catalog is not loaded, only the click listener is attached and a reload is
        // requested; the list is filled later by onGiftMapChanged.
        if (tabs == null || giftMap == null) {
            binding.giftView.setGiftItemClickListener(gift -> onGiftSelected(gift));
            GiftManager.getInstance().reload();
            return;
        }
        // Every gift's auto-select flag is reset before the list is first built.
        clearAutoSelect(giftMap,tabs);

        setupGiftList();
    }

    private void loadGiftData() {
        giftMap = GiftManager.getInstance().getGiftTabMap();
        tabs = GiftManager.getInstance().getGiftTabs();
        if(giftMap == null || tabs == null)
            return;

        // GiftManager2's tabs and gifts are appended to the collections obtained from GiftManager,
        // so both sources appear together.
        LinkedHashMap<GiftTab,List<Gift>> tmp = GiftManager2.getInstance().getGiftsByTab();
        List<GiftTab> tabs = GiftManager2.getInstance().getGiftTabs();
        this.tabs.addAll(tabs);
        giftMap.putAll(tmp);

        // Only the tab list loses tab 999; its map entry may remain, so the view simply has no tab
        // for it. The iterator is used so removal does not throw during iteration.
        Iterator<GiftTab> iter = this.tabs.iterator();
        while(iter.hasNext()){
            if(iter.next().getId() == 999)
                iter.remove();
        }
    }

    private void setupGiftList() {
        binding.giftView.setGiftItemClickListener(gift -> onGiftSelected(gift));
        binding.giftView.setGifts(tabs, giftMap,1);
    }

    private void onGiftSelected(Gift gift) {
        selectedGift = gift;
        // Tab 6 gifts are handed to GiftDrawDF with the same callback and this panel is closed;
        // other tabs only record the selection.
        if (gift.getTabId() == 6) {
            GiftDrawDF df = GiftDrawDF.newInstance(gift, user);
            df.setCallback(callback);
            df.show(getActivity().getSupportFragmentManager(), GiftDrawDF.class.toString());
            dismiss2();
        }
    }

    private void clearAutoSelect(LinkedHashMap<GiftTab, List<Gift>> giftMap,List<GiftTab> tabs) {
        // Loops by map size but indexes the tab list, so the size check skips missing tabs; with 5
        // map entries and 4 tabs only positions 0 to 3 are visited.
        for(int pos = 0; pos < giftMap.size(); pos++){
            if(tabs.size() > pos && tabs.get(pos).getId() != 999){
                List<Gift> list = giftMap.get(tabs.get(pos));
                if (list == null || list.size() == 0)
                    continue;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setAutoSelect(false);
                }
            }
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window WINDOW = dialog.getWindow();
        if (WINDOW != null) {
            // Zero dim keeps the room behind the panel fully visible.
            WINDOW.setDimAmount(0.0f);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        showAtBottom();
    }

    @Override
    public void onClick(View v) {
        // With no callback every button is ignored, including profile and follow, which do not use
        // it.
        if (callback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.gift_send:
                EventTracker.getInstance().track(new ClickParam("give_gift_click"));
                // Without a selection, sending only records the tracking event.
                if (selectedGift != null)
                    callback.onGiftSent(selectedGift, null);
                break;
            case R.id.top_button_1: {
                // When there is a parent fragment, it is cast to TopLayerFragment to open this
                // user's profile.
                if (getParentFragment() != null) {
                    ((TopLayerFragment) getParentFragment()).showUserInfo(user.getUserIdx(), user);
                }
            }
            break;
            case R.id.top_button_2:
                // Guests get the account binding dialog instead of a follow request.
                if (AppHolder.getInstance().isGuest()) {
                    GuestBindDF.newInstance(false).showDialog(getChildFragmentManager());
                    return;
                }
                //关注主播
                if (!FollowManager.getInstance().isFollowed(user.getIdx())) {
                    ApiClient.followUser3(user.getIdx(), 1)
                            .subscribe(GiftPanelDF::showFollowSuccess);
                    // The icon switches immediately rather than waiting for the response; the
                    // toast appears once the request emits.
                    binding.ivFollow.setImageResource(R.drawable.gift_panel_unfollow);
                }
                break;
            case R.id.tv_recharge: {
                // In bind mode 1 with an unverified phone, the binding dialog comes first, and its
                // bind listener later toggles the panel off just like a direct recharge.
                if (AppHolder.getInstance().getRechargeBindMode() == 1&&!AppHolder.getInstance().loginUser.isPhoneVerification()) {
                        RechargeBindDF df = RechargeBindDF.newInstance();
                        df.showSafely(getActivity().getSupportFragmentManager());
                        df.setBindListener(this::closeWithoutRecharge);
                } else {
                    callback.onToggle(false);
                }
                break;
            }
        }
    }

    private void closeWithoutRecharge() {
        callback.onToggle(false);
    }

    private static void showFollowSuccess(String result) throws Exception {
        ToastUtil.showResToast(R.string.followed);
    }

    public void setSendCallback(GiftSendCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Observer removal and the final report happen only when a callback is set; the last
        // selection is reported with a null user list.
        if(callback != null){
            GiftManager2.getInstance().getGiftMapLiveData().removeObservers(this);
            callback.onGiftSentToUsers(null,selectedGift);
        }
    }

    /**
     * Needs the view to exist because it writes to the binding; any "+N" text left over from the
     * previous user is cleared.
     */
    public void setUser(RoomUser user){
        this.user = user;
        binding.tvNickname.setText(this.user.getNickname());
        binding.ivAvatar.setImage(this.user.getPhoto());
        clearFloatingTexts();
    }

    private void clearFloatingTexts(){
        GiftDialogBinding binding = this.binding;
        binding.tvCashAddFirst.setText("");
        binding.tvCashAddSecond.setText("");
    }

    private void updateBalance(long newBalance) {
        GiftDialogBinding binding = this.binding;
        binding.tvCash.setText(String.valueOf(newBalance));
        // Only increases animate: from 100 to 150 the first label shows "+50" and animIndex
        // becomes 1, so the next increase uses the second label. A decrease only updates the text.
        if (newBalance > balance) {
            StringBuffer buffer = new StringBuffer();
            if(animIndex == 0){
                binding.tvCashAddFirst.setText(buffer.append("+").append(newBalance - balance));
                binding.tvCashAddFirst.startAnimation(buildAnimations());
            }else {
                binding.tvCashAddSecond.setText(buffer.append("+").append(newBalance - balance));
                binding.tvCashAddSecond.startAnimation(buildAnimations());
            }

            // Toggles 0 to 1 to 0, alternating labels.
            animIndex    = (++animIndex) % 2;
        }
        // Stored after the delta is shown, so the next delta is measured from this value.
        balance = newBalance;
    }

    /**
     * Must be called before animIndex toggles, since it returns the set for the current index.
     */
    private AnimationSet buildAnimations(){
        if(animSets == null){
            animSets = new AnimationSet[2];

            for(int pos = 0; pos < 2; pos++){
                animSets[pos] = new AnimationSet(true);

                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                alpha.setDuration(1500);
                // Moves the label up by 1.5 times its own height while it fades out, both over
                // 1500 ms.
                TranslateAnimation position = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                        , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.5f);
                position.setDuration(1500);
                DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);

                animSets[pos].addAnimation(alpha);
                animSets[pos].addAnimation(position);
                animSets[pos].setInterpolator(interpolator);
                // Fill-after keeps the label faded out at the end instead of letting it reappear.
                animSets[pos].setFillAfter(true);
            }
        }
        return animSets[animIndex];
    }
}
