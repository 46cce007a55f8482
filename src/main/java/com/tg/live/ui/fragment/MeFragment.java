/*
 * Shows the signed-in user's profile page: a header with avatar, nickname, id, levels, fans and
 * follow counts, and a menu list whose entries open recharge, room management, web pages, settings
 * or the live-start flow. Data arrives in three ways: LiveData from AppHolder for coins, avatar
 * and nickname; a form POST in loadUserInfo whose result fills the header through refreshUserView;
 * and EventBus events that reload the profile or rebuild the menu. initList must run before
 * EventBus registration, because the sticky pass-message handler clears pageInfos and notifies
 * meAdapter. Menu entries are identified by integer layout types, and the item click listener
 * switches on the same numbers that initMenuItems assigns.
 */
package com.tg.live.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alibaba.fastjson.JSONObject;
import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.AesCipher;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.MePageInfo;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventHeadPoint;
import com.tg.live.entity.event.EventLivePreview;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.entity.event.EventUpdateProfile;
import com.tg.live.entity.socket.OneByOnePassMessage;
import com.tg.live.im.util.BitmapBlurHelper;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.PaddedStrings;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.activity.MeFansActivity;
import com.tg.live.ui.activity.MeFollowActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.RoomManageActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.MeAdapter;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.ColorDividerDecoration;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.util.AppChannel;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.PermissionUtil;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;
import com.zalveren.kid.KidUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rxhttp.wrapper.param.RxHttp;

public class MeFragment extends BaseFragment {
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_nick)
    TextView userNick;

    @BindView(R.id.user_idx)
    TextView userIdx;
    @BindView(R.id.level_view)
    GradeLevelView levelView;

    @BindView(R.id.sign_beauty_num)
    ImageView sign_beauty_num;

    @BindView(R.id.user_sex)
    ImageView userSex;
    @BindView(R.id.user_star_level)
    AnchorLevelView userStarLevel;

    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;

    @BindView(R.id.me_layout)
    ConstraintLayout meLayout;

    @BindView(R.id.tv_fans_1)
    TextView tvFans;

    @BindView(R.id.tv_attention_1)
    TextView tvAttention;

    @BindView(R.id.item_recycler_view)
    RecyclerView itemRecyclerView;

    @BindView(R.id.potential)
    ImageView potential;

    @BindView(R.id.group_kid)
    Group groupKid;

    @BindView(R.id.kid_setting)
    TextView kid_setting;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are not held once the view hierarchy is gone.
     */
    private Unbinder unbinder2;

    /**
     * Copied from the shared UserInfo on each load and written back into the fetched User, so the
     * object passed to EditProfileActivity carries it.
     */
    private String password;

    private AppHolder appHolder;

    private List<MePageInfo> pageInfos;

    /**
     * Last profile returned by the server; it stays null until the first successful load, and
     * buildH5Url and the profile-update event both depend on that.
     */
    private User user;

    /**
     * Kept separately from pageInfos so the coin observer can change the wallet row's value in
     * place; initMenuItems replaces it whenever the menu is rebuilt.
     */
    private MePageInfo walletPageInfo;

    private MeAdapter meAdapter;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binds the @BindView fields and @OnClick handler to this inflated view; they stay valid
        // until unbinder2.unbind in onDestroyView.
        unbinder2 = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // appHolder must be set before initList, because initMenuItems reads the current coin
        // balance from it.
        appHolder = AppHolder.getInstance();
        initList();
        // Registration lasts until onDestroy while views can be recreated in between, so the check
        // avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Observers are tied to the fragment's lifecycle, so updates stop once it is destroyed.
        appHolder.getCoinData().observe(this, aLong -> {
            updateCoin(aLong);
        });
        appHolder.userData.getHeadData().observe(this, s -> showHead(s));
        appHolder.userData.getNameData().observe(this, s -> showNick(s));
    }

    /**
     * Pushes a new coin balance into the wallet row; it ignores null values and calls made before
     * initList has created the row and adapter.
     */
    private void updateCoin(Long aLong) {
        if (aLong == null) {
            return;
        }
        if (walletPageInfo == null || meAdapter == null) {
            return;
        }
        // The long balance is narrowed with intValue, so only values within the int range are
        // shown unchanged.
        walletPageInfo.setObject(aLong.intValue());
        meAdapter.notifyDataSetChanged();
    }

    /**
     * Empty or null avatar values are skipped, so an unset LiveData value does not clear the
     * avatar already shown.
     */
    private void showHead(@Nullable String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        userHead.setImage(s);
    }

    private void showNick(@Nullable String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        userNick.setText(s);

    }

    /**
     * Fragments switched with show/hide get no onResume, so the profile is reloaded here each time
     * the page becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follow count comes from the local FollowManager, not from the server response, so it is
        // shown before the network call returns.
        tvAttention.setText(String.valueOf(FollowManager.getInstance().getFollowCount()));

        loadUserInfo();

        // Redraws menu rows in case their values (such as the coin count) changed while the page
        // was in the background.
        if (meAdapter != null) {
            meAdapter.notifyDataSetChanged();
        }


        // The stored flag is keyed per user by prefixing the user idx; for idx 1234 the key is
        // "1234kid_model".
        boolean kidModeSaved = PrefUtils.getBoolean(AppHolder.getInstance().getUserIdx() + "kid_model", false);
        // In kid mode, from the library or the saved flag, the normal header group is hidden and
        // only the kid settings entry is shown.
        if (KidUtil.isKidMode() || kidModeSaved) {
            groupKid.setVisibility(View.GONE);
            kid_setting.setVisibility(View.VISIBLE);
        } else {
            groupKid.setVisibility(View.VISIBLE);
            kid_setting.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the menu rows, then attaches a divider decoration, the adapter and the click
     * listener; nested scrolling is turned off so the list scrolls with its parent layout.
     */
    private void initList() {
        pageInfos = new ArrayList<>();
        initMenuItems();
        meAdapter = new MeAdapter(pageInfos);
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.addItemDecoration(new ColorDividerDecoration(getContext()));
        itemRecyclerView.setAdapter(meAdapter);
        meAdapter.setOnItemClickListener(new MePageItemClickListener());
    }

    /**
     * The order of the adds is the display order. Each number is the layout type that
     * MePageItemClickListener switches on, and the wallet row starts with the coin count AppHolder
     * holds at that moment.
     */
    private void initMenuItems() {
        pageInfos.add(new MePageInfo(41));
        walletPageInfo = new MePageInfo(18, 0, R.drawable.mine_icon_wallet, R.string.my_wallet,
            (int) appHolder.getCoin());
        pageInfos.add(walletPageInfo);
        pageInfos.add(new MePageInfo(17, R.drawable.mine_icon_fans, R.string.fans_rank));
        pageInfos.add(new MePageInfo(19, R.drawable.mine_icon_manager, R.string.room_me_manage));
        pageInfos.add(new MePageInfo(40, R.drawable.mine_icon_live, R.string.app_me_live));

        pageInfos.add(new MePageInfo(39, R.drawable.mine_icon_vip, R.string.app_me_vip));

        pageInfos.add(new MePageInfo(38, R.drawable.mine_icon_beauty, R.string.app_me_beauty));

        pageInfos.add(new MePageInfo(35, R.drawable.mine_icon_car, R.string.me_vip_car));
        pageInfos.add(new MePageInfo(37, R.drawable.mine_icon_advice, R.string.award_advice));
        pageInfos.add(new MePageInfo(25, R.drawable.mine_icon_customer, R.string.me_customer));
        pageInfos.add(new MePageInfo(34, R.drawable.mine_icon_setting, R.string.setting));
    }

    @OnClick({R.id.user_head, R.id.tv_attention_1, R.id.tv_fans_1, R.id.kid_setting, R.id.iv_setting, R.id.tv_attention, R.id.tv_fans})
    public void onViewClicked(View view) {
        // Every branch below starts an activity or shows a dialog, so nothing is done while the
        // fragment is detached.
        if (getActivity() == null) {
            return;
        }

        // Kid mode blocks every header action except the kid settings entry.
        if (KidUtil.isKidMode() && view.getId() != R.id.kid_setting) {
            ToastUtil.showResToast(R.string.kid_is_not_support);
            return;
        }

        // Guests cannot edit a profile; tapping the avatar offers the account-binding dialog
        // instead.
        if (AppHolder.getInstance().isGuest() && view.getId() == R.id.user_head) {
            GuestBindDF.newInstance(false).show(getChildFragmentManager());
            return;
        }
        switch (view.getId()) {
            case R.id.iv_setting:

            case R.id.user_head:
                final Intent intent = new Intent(getContext(), EditProfileActivity.class);
                Bundle bundle = new Bundle();
                // Passes the last loaded profile, which is null if no load has succeeded yet.
                bundle.putSerializable("user", user);
                bundle.putInt("auth_type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.kid_setting:
                EventTracker.getInstance().track(new ClickParam("setting"));
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.tv_attention_1:
            case R.id.tv_attention:
                startActivity(new Intent(getActivity(), MeFollowActivity.class));
                break;

            case R.id.tv_fans_1:
            case R.id.tv_fans:
                startActivity(new Intent(getActivity(), MeFansActivity.class));
                break;
        }
    }

    /**
     * Fetches the full profile, shows it, and copies several fields into the shared UserInfo.
     * Nothing is done before onViewCreated has set appHolder.
     */
    private void loadUserInfo() {
        if (appHolder == null) {
            return;
        }
        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        password = userInfo.getPassword();
        final long userIdx = userInfo.getIdx();
        // Query-style string sent to the server: user name, idx, cache=false, pType=1 and an MD5
        // of the password with noise added. The whole string is encoded again before it goes into
        // the single "param" form field.
        String param = "userId=" + userInfo.getUserName() + "&userIdx=" + userIdx +
            "&cache=false&pType=1&password=" + PaddedStrings.addNoise(HashUtil.md5(password));
        // RxLife.asOnMain delivers the result on the main thread and drops it once the fragment's
        // lifecycle ends, so the view updates below run only while the view exists.
        RxHttp.postFormBody("v2_5_7/user/getUserInfo.aspx").setDomainToMobileIfAbsent()
            .add("param", (Object) PaddedStrings.encodeAndAddNoise(param)).asResponse(User.class)
            .as(com.rxjava.rxlife.RxLife.asOnMain(this))
            .subscribe(user -> {
                // The fetched user replaces the cached one, and the locally known password is set
                // on it because the password is not read from the response here.
                this.user = user;
                this.user.setPassword(password);
                refreshUserView();

                userInfo.setPhoneNum(user.getPhoneNum());
                userInfo.setMyTitle(user.getMyTitle());
                userInfo.setVoiceroomid(user.getVoiceroomid());
                userInfo.setVoiceserverid(user.getVoiceserverid());
                // A non-empty phone number from the server marks the shared user info as
                // phone-verified; an empty one clears that flag.
                if (user.getPhoneNum().isEmpty()) {
                    userInfo.setPhoneVerification(false);
                } else {
                    userInfo.setPhoneVerification(true);
                }

            }, throwable -> {
                 // Load failures are silent for guests; other users get a toast, but only while
                 // the fragment is attached, because showing it needs a context.
                 if(AppHolder.getInstance().isGuest()){
                     return;
                 }
                if (isAdded()) {
                    ToastUtil.showResToast(R.string.get_user_info_fail);
                }
            });
    }

    /**
     * Fills the header from the last fetched user; it does nothing until both the user and
     * appHolder are present.
     */
    private void refreshUserView() {
        if (user == null || appHolder == null) {
            return;
        }
        userNick.setText(user.getScreenName());
        levelView.setLevel(user.getLevel(), user.getFrogLevel(), user.getGender());
        if (isAdded()) {
            // Shows the special (good) id when one exists, otherwise the plain idx. With goodId 0
            // and idx 1234 the text uses 1234; with goodId 888 it uses 888. getString needs an
            // attached fragment, hence the isAdded check.
            userIdx.setText(getString(R.string.idx, appHolder.userData.getGoodId() == 0 ? appHolder.userData.getIdx() : appHolder.userData.getGoodId()));
        }

        // The badge appears only when a special id is in use, matching the id choice above.
        sign_beauty_num.setVisibility(appHolder.userData.getGoodId() == 0 ? View.GONE : View.VISIBLE);

        tvAttention.setText(String.valueOf(FollowManager.getInstance().getFollowCount()));
        //个人签名
        tvIntroduction.setText(user.getMyTitle());
        tvFans.setText(String.valueOf(user.getFansNum()));
        // Gender 1 selects the boy icon; every other value, including unset, shows the girl icon.
        if (user.getGender() == 1) {
            userSex.setImageResource(R.drawable.icon_boy);
        } else {
            userSex.setImageResource(R.drawable.icon_girl);
        }
        // Anchor level 0 hides the star view, and any other level is shown.
        if (user.getAnchorLevel() == 0) {
            userStarLevel.setVisibility(View.GONE);
        } else {
            userStarLevel.setVisibility(View.VISIBLE);
            userStarLevel.setAnchorLevel(user.getAnchorLevel());
        }
        // The medal icon appears only when the flag equals 1.
        if(user.getIsHavePayMedal() == 1){
            potential.setImageResource(R.drawable.potential_icon);
            potential.setVisibility(View.VISIBLE);
        } else {
            potential.setVisibility(View.GONE);
        }

    }

    /**
     * Runs the blur as an Observable pipeline: the bitmap is scaled and blurred, then set on the
     * image view. No scheduler is specified, so this runs on the calling thread.
     */
    void blurAvatar(final ImageView imageView, Bitmap avatar, final Context context) {
        Observable.just(avatar)
            .map((Bitmap bitmap) -> blurBitmap(bitmap))
            .subscribe((Bitmap bitmap) -> setBlurredImage(context, imageView, bitmap));
    }

    private static Bitmap blurBitmap(Bitmap bitmap) throws Exception {
        // The target size is 30 dp converted to pixels, which is used for both width and height of
        // the scaled bitmap.
        final double scaleRatio = SystemUtils.dpToPx(30.0F);

        Bitmap overlay = BitmapBlurHelper.resize(bitmap, scaleRatio, scaleRatio);
        // Blurs the small bitmap with radius 10. Blurring after shrinking keeps the work small.
        overlay = net.qiujuer.genius.blur.StackBlur.blurNatively(overlay, 10, true);
        return overlay;
    }

    private static void setBlurredImage(final Context context, final ImageView view, final Bitmap bitmap) throws Exception {
        view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUpdateMeUI eventUpdateMeUI) {
        // Waits 3 seconds before reloading, queued on the nickname view's handler, so the profile
        // fetch happens after the change that triggered the event.
        userNick.postDelayed(() -> loadUserInfo(), 3000);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUpdateProfile eventProfile) {
        // Profile edits are applied only to an already loaded user; before the first load the
        // event is dropped.
        if (user == null) {
            return;
        }
        user.setScreenName(eventProfile.getNick());
        // The birthday arrives as eight digits, for example "19990102", which is parsed with the
        // pattern yyyyMMdd.
        user.setBirthday(DateFormatUtil.parseDate(eventProfile.getBirthday(), "yyyyMMdd"));
        user.setProvince(eventProfile.getProvince());
        user.setCity(eventProfile.getCity());
        userNick.setText(user.getScreenName());
    }

    /**
     * Sticky, so a message posted before registration is still delivered when onViewCreated
     * registers; by then initList has created pageInfos and meAdapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final OneByOnePassMessage oneByOnePassMessage) {
        // State 2 marks the user as a star in the shared user data; the menu is then rebuilt from
        // scratch, which also creates a new walletPageInfo for the coin observer.
        if (oneByOnePassMessage.state == 2) {
            AppHolder.getInstance().userData.setIsStar(1);
        }
        pageInfos.clear();
        initMenuItems();
        meAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHeadPoint eventHeadPoint) {
    }

    private class MePageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads the row from the adapter's own data at the tapped position, so the layout type
            // matches what is displayed.
            MePageInfo pageInfo = (MePageInfo) adapter.getData().get(position);
            Intent intent;
            if (getActivity() == null) {
                return;
            }

            // Kid mode blocks every menu entry.
            if (KidUtil.isKidMode()) {
                ToastUtil.showResToast(R.string.kid_is_not_support);
                return;
            }

            // Guests get the binding dialog only for the wallet row; other rows open normally.
            if (AppHolder.getInstance().isGuest() &&  pageInfo.getLayoutType() == 18) {
                GuestBindDF.newInstance(false).show(getChildFragmentManager());
                return;
            }

            switch (pageInfo.getLayoutType()) {

                case 18:
                    EventTracker.getInstance().track(new ClickParam("personal_mycoin_click"));
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                    break;
                case 19:
                    intent = new Intent(getActivity(), RoomManageActivity.class);
                    startActivity(intent);
                    break;
                case 20:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "web_game");
                    startActivity(intent);
                    EventTracker.getInstance().track(new ClickParam("personal_gameCenter_click"));
                    break;
                case 34:
                    EventTracker.getInstance().track(new ClickParam("setting"));
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case 25:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "web_customer");
                    intent.putExtra("web_title", getString(R.string.customer_center));
                    // The customer-service page URL is built on the live domain from a fixed query
                    // string.
                    intent.putExtra("web_url", DomainConfig.buildLiveUrl("/client_phone.aspx?type=button&uid=all&all&siteid=117&style=default&cid=&name=&sex=0"));
                    startActivity(intent);
                    break;
                case 35:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "vip_web");
                    intent.putExtra("web_title", getString(R.string.me_vip_car));
                    intent.putExtra("web_url", buildCarUrl());
                    startActivity(intent);
                    break;

                // Opens the contribution ranking web page for the current user; both user ids
                // carry the own idx and the room id is 0.
                case 17:
                    intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("web_type", "web_me_friendly");
                    intent.putExtra("web_user_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    intent.putExtra("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    intent.putExtra("web_room_id", String.valueOf(0));
                    startActivity(intent);
                    EventTracker.getInstance().track(new ClickParam("room_contributionRankingButton_click"));
                    break;

                case 40:
                    startLive();
                    break;

                case 37:
                    openSuggestions();
                    break;

                case 33:
                    MobclickAgent.onEvent(getContext(), "my_benefits_click");
                    intent = new Intent(getActivity(), WebActivity.class);
                    // Voice anchors open the voice income page with idx in the query; other users
                    // open the income page only when their star level is above 0, with the idx
                    // sent as an encrypted POST body. Anyone else gets no response to the tap.
                    if (appHolder.getUserInfo().isIsornetvoiceanchor()) {//语音主播
                        intent.putExtra("web_type", "video_earnings");
                        intent.putExtra("web_url", DomainConfig.buildWebUrl("/MyPurse/MyVoiceIncome") + "?idx=" + AppHolder.getInstance().getUserIdx());
                        startActivity(intent);
                    } else {
                        if (appHolder.getUserInfo().getStarLevel() > 0) {
                            intent.putExtra("web_type", "video_earnings");
                            intent.putExtra("web_url", DomainConfig.buildWebUrl("/MyPurse/MyBabyIncome"));
                            intent.putExtra("web_post_params", buildPostParams());
                            startActivity(intent);
                        }
                    }
                    break;
                // The level/help page gets an encrypted token instead of a plain idx.
                case 41:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_url", buildHelpUrl());
                    intent.putExtra("web_type", "level_page");
                    startActivity(intent);
                    break;

                case 39:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "vip_pay");
                    intent.putExtra("web_title", getString(R.string.app_me_vip));
                    intent.putExtra("web_url", buildH5Url("/V/9158H5Pay/vip_v1/level.aspx"));
                    startActivity(intent);
                    break;
                case 38:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "beauty_num");
                    // darkmode=0 is part of the page path passed to buildH5Url, which appends its
                    // own query after it.
                    intent.putExtra("web_url", buildH5Url("/V/9158H5Pay/buyNumber/liang.aspx?darkmode=0"));
                    startActivity(intent);
                    break;
            }

        }
    }

    /**
     * Builds the POST body for the income page: JSON {"useridx": N}, encoded as UTF-8, then
     * AES-encrypted with the key string's bytes through AesCipher.
     */
    private byte[] buildPostParams() {
        int userIdx = AppHolder.getInstance().getUserIdx();
        String key = "useridx";
        JSONObject param = new JSONObject();
        param.put(key, Integer.valueOf(userIdx));
        String raw = param.toJSONString();
        String base64Key = "YOUR_AES_KEY_32_BYTES_PLACEHOLDR";
        return AesCipher.encryptWithKey(base64Key.getBytes(), raw.getBytes(okhttp3.internal.Util.UTF_8));
    }

    /**
     * Gate for starting a live stream. The checks run in order: guest binding, rapid-click
     * throttle, click tracking, network, device capability, free memory, then camera and
     * microphone permission. Each failure stops the flow with a dialog or toast.
     */
    private void startLive() {
        if (AppHolder.getInstance().isGuest()) {
            GuestBindDF.newInstance(false).show(getActivity().getSupportFragmentManager());
            return;
        }

        if (ClickThrottle.isRapidClick()) {
            return;
        }
        EventTracker.getInstance().track(new ClickParam("main_startLive_click"));
        if (!NetworkUtil.isConnected()) {
            ToastUtil.showResToast(R.string.no_network_connect);
            return;
        }

        // Element 0 says whether the device can stream and element 1 whether memory is enough;
        // each false value gets its own message.
        boolean[] devicesStatus = SystemUtils.checkDeviceLevel(getActivity());

        if (!devicesStatus[0]) {
            ToastUtil.showResToast(R.string.live_not_support);
            return;

        }
        if (!devicesStatus[1]) {
            ToastUtil.showResToast(R.string.live_memory_not_enough);
            return;
        }


        // Both camera and audio recording are needed; when either is missing, both are requested
        // together with request code 103.
        if (PermissionUtil.canRecordAudio() && PermissionUtil.canUseCamera()) {
            enterRoom();
        } else {
            // Keeps an explicit reference to the fragment for the permission callbacks.
            MeFragment that = this;
            // 申请相机、录音权限
            EasyPermissions.with(getActivity())
                .setForceRequest(true)
                .requestCode(103)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(strings -> that.onPermissionGranted(strings))
                .onDenied(strings -> that.onPermissionDenied(strings))
                .request();
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        enterRoom();
    }

    /**
     * Any denial, including a partial one, shows the rationale dialog instead of entering the
     * room.
     */
    private void onPermissionDenied(List<String> permissions) {
        showPermissionDialog();
    }


    // 跳转到权限设置
    private void showPermissionDialog() {
        // The final null means no extra action is passed for the dialog's buttons.
        EasyPermissions.showRationaleDialog(getActivity(),
            R.string.live_permission_explanation,
            R.string.setting,
            R.string.cancel,
            null);
    }


    /**
     * When the config limit is 1, only certified status 0 or 1 may go live; any other status opens
     * the authentication dialog. Otherwise, and whenever the limit is not 1, EventLivePreview is
     * posted before RoomActivity starts.
     */
    private void enterRoom() {

        int certifiedStatus = AppHolder.getInstance().userData.getCertifiedStatus();

        if (ConfigManager.getInstance().getLimit() == 1) {

            if (certifiedStatus != 0 && certifiedStatus != 1) {

                // The dialog is added through a transaction on the activity's fragment manager, so
                // it belongs to the activity rather than this fragment.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                DialogFragment newFragment = new AuthOpenDialogFragment();
                ft.add(newFragment, "AuthOpenDialogFragment");
                ft.commit();

            } else {
                EventBus.getDefault().post(new EventLivePreview());
                startActivity(new Intent(getActivity(), RoomActivity.class));
            }

        } else {
            EventBus.getDefault().post(new EventLivePreview());
            startActivity(new Intent(getActivity(), RoomActivity.class));
        }

    }


    /**
     * The token is the AES encryption of "useridx=N". Base64 NO_WRAP keeps it on one line, and
     * Uri.encode escapes '+', '/' and '=' so it survives as a query value.
     */
    private String buildHelpUrl() {
        String raw = "useridx=" + AppHolder.getInstance().getUserIdx();
        String base64Key = "y4HPDy5OFwaublSowZRksreESAONkZTM";
        // getBytes without a charset uses the platform default encoding for both key and data.
        byte[] encrypted = AesCipher.encryptWithKey(base64Key.getBytes(), raw.getBytes());
        String token = Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP));
        String rawUrl = "/V/9158H5Pay/vip_v1/help.aspx";
        return DomainConfig.buildPayUrl(rawUrl) + ("?token=" + token);
    }

    /**
     * Packs idx, session token, source and index into one pipe-separated string, for example
     * "useridx=1234|token=…|from=androidhotad|index=1", then encrypts and encodes it the same way
     * as buildHelpUrl.
     */
    private String buildCarUrl() {
        String param = "useridx=" + AppHolder.getInstance().getUserIdx() + "|" + "token=" + AppHolder.getInstance().getToken() + "|"
            + "from=" + "androidhotad" + "|" + "index=1";
        String base64Key = "y4HPDy5OFwaublSowZRksreESAONkZTM";
        byte[] encrypted = AesCipher.encryptWithKey(base64Key.getBytes(), param.getBytes());
        String token = Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP));
        String mycar = "http://webpage.example/MyCar/Index";
        return mycar + ("?token=" + token);
    }

    /**
     * Returns an empty string until the profile has loaded, because the sign is derived from the
     * loaded user's idx.
     */
    private String buildH5Url(String partialUrl) {
        if (user == null) {//个人信息没有加载下来
            return "";
        }
        String sign = "|DxM.nVg^96EVu=,[";
        String r1 = user.getIdx() + sign;
        // The sign is the lowercase MD5 hex of the idx followed by a fixed suffix; the page can
        // only check it when idx and sign come from the same user.
        String md5Str = HashUtil.md5(r1).toLowerCase();
        return DomainConfig.buildPayUrl(partialUrl)
            + ("?useridx=" + user.getIdx()) + ("&userid=" + user.getLoginName()) + "&mode=0&roomidx=0" +
            "&songeridx=0&sign=" + md5Str + "&ver=520&is1v1=0"
            + ("&appName=" + getString(io.agora.rtc.R.string.app_name))
            + "&channelid=" + AppChannel.getChannel() + "&buddleid=" + "com.charm.live" +
            "&level=0";
    }

    /**
     * Opens the suggestions page in WebActivity with idx, a fixed app version, the device model
     * and the package name appended to the CDN URL.
     */
    private void openSuggestions() {
        Activity activity = getActivity();
        assert activity != null;
        Intent intent = new Intent(activity, WebActivity.class);
        String u1 = DomainConfig.buildCdnUrl("/mobile/Suggestions_v2.aspx");
        String u2 = "?useridx=" + AppHolder.getInstance().getUserIdx();

        String deviceModel = Build.MODEL;
        String version = "5.2.0";

        String u3 = "&version=" + version + "&mobiletype=" + deviceModel;
        String u4 = "&packagename=" + "com.charm.live";

        String url = u1 + u2 + u3 + u4;

        intent.putExtra("web_url", url);
        intent.putExtra("web_title", "有奖建议");
        intent.putExtra("web_head", "");
        intent.putExtra("web_type", "web_im_message");
        activity.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null check covers a view that was never created; unbinding releases the view references
        // bound in onCreateView.
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView matches the registration check in
        // onViewCreated, which keeps a single subscription across view recreation.
        EventBus.getDefault().unregister(this);
    }


}
