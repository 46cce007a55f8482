/*
 * Bottom sheet where the user paints copies of a gift's icon on a canvas and sends the drawn
 * points over the socket as that gift. The gift and the recipient arrive as serialized arguments.
 * onCreateView reads them, hooks balance and recharge observers, builds four-column grid pages
 * from GiftManager's special gift list, and loads the gift icon into the CustomView canvas.
 * Whenever the canvas reports a new count, drawCount is stored, copied into the selected gift, and
 * enables sending at five or more. Tapping another grid cell swaps the canvas icon and the
 * selection, and the send button serializes the points with Gson before dismissing.
 */
package com.tg.live.ui.df;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.RoomGiftPanelBinding;
import com.tg.live.callback.GiftSendCallback;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftArrayIndex;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.GiftManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.GiftAdapter;
import com.tg.live.ui.adapter.GiftPagerAdapter2;
import com.tg.live.ui.view.CustomView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.SystemUtils;
import com.zalveren.album.ItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 描述：涂鸦礼物布局
 */
public class GiftDrawDF extends BaseDialogFragment implements View.OnClickListener {

    private RoomGiftPanelBinding binding;
    /**
     * Holds one RecyclerView per page. It is rebuilt in setupGiftPages and walked to refresh every
     * page's adapter after a count or selection change.
     */
    List<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * selectedPosition and selectedGroup identify the last tapped cell and its grid. drawCount is
     * the latest count from the canvas and is sent as the gift quantity.
     */
    private int currentPage, selectedPosition, drawCount;
    /**
     * 礼物回调
     */
    private GiftSendCallback callback;
    /**
     * Starts as the argument gift and is replaced by the cell picked in onGiftItemSelected.
     */
    private Gift selectedGift;
    /**
     * Stays null until the first tap, so there is no earlier cell to reset on that tap.
     */
    private ViewGroup selectedGroup;
    /**
     * Shared list from GiftManager whose Gift objects are flagged in place. This is why dismiss2
     * clears those flags again.
     */
    private List<Gift> giftList;
    private RoomUser roomUser;

    /**
     * @param gift 涂鸦礼物
     */
    public static GiftDrawDF newInstance(Gift gift, RoomUser roomUser) {
        // Both objects are stored as Serializable under the keys that onCreateView reads back, so
        // they survive fragment recreation.
        GiftDrawDF gPanelDF = new GiftDrawDF();
        Bundle bundle = new Bundle();
        bundle.putSerializable("draw_gift", gift);
        bundle.putSerializable("draw_user", roomUser);
        gPanelDF.setArguments(bundle);
        return gPanelDF;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom and lets it fill the screen.
        setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.gift_draw_layout, container, false);
        binding.setClickListener(this);
        Bundle bundle = getArguments();
        // Expects arguments set by newInstance. Without them, the bundle here would be null.
        selectedGift = (Gift) bundle.getSerializable("draw_gift");
        roomUser = (RoomUser) bundle.getSerializable("draw_user");

        binding.introduceText.setText(selectedGift.getContent());
        // The order matters: setupGiftPages calls resetGiftSelection, which needs selectedGift to
        // be read first.
        bindObservers();
        setupGiftPages();
        loadGiftIcon();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Picks an initial hint icon from the user's first-recharge flag. LiveData delivers to
        // lifecycle observers only once the fragment is started, so an existing progress value
        // from bindObservers replaces this choice afterwards.
        if (AppHolder.getInstance().getUserInfo().isFirstRecharge()) {
            binding.hintImage.setImageResource(R.drawable.icon_gift_first_recharge);
        } else {
            binding.hintImage.setImageResource(R.drawable.to_recharge);
        }
    }

    private void loadGiftIcon() {
        // Captured by the anonymous Glide target, which sets the bitmap on the canvas whenever the
        // load completes.
        CustomView customView = binding.customView; // 用临时变量保存
        Glide.with(getActivity())
                .asBitmap().load(selectedGift.getIcon()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                customView.setIcon(resource, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
        // Each count the canvas reports is routed through updateDrawCount.
        binding.customView.setDrawNumberCallBack(count -> {
            updateDrawCount(count);
        });
    }

    /**
     * 更新涂抹次数
     */
    private void updateDrawCount(int count) {
        // Example: count 3 hides the hint, enables undo with the active icon and keeps sending
        // disabled. Count 5 also enables sending. Count 0 shows the hint again and disables undo.
        drawCount = count;
        if (selectedGift != null) {
            selectedGift.setCount(drawCount);
            for (RecyclerView recyclerView : recyclerViews) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        binding.photoThird.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        binding.photoFirst.setEnabled(count > 0);
        setConfirmEnabled(count >= 5);
        binding.photoFirst.setImageResource(count > 0 ? R.drawable.draw_cancel_icon : R.drawable.draw_canceltwo_icon);
    }

    /**
     * 更新page的指示器
     */
    private void updatePageIndicator(List<Gift> roomGiftBeans, int page) {
        if (roomGiftBeans == null || roomGiftBeans.size() == 0) return;
        // The page count is the gift count divided by four and rounded up; for example, 9 gifts
        // give 2 + 1 = 3 pages.
        int size = roomGiftBeans.size() / 4;

        if (roomGiftBeans.size() % 4 != 0) {
            size += 1;
        }
        int childCount = binding.radioGroupMain.getChildCount();
        // Removing repeatedly at index size drops the surplus dots from the end. When there are
        // too few dots, new radio buttons are appended.
        if (childCount > size) {
            for (int i = size; i < childCount; i++) {
                binding.radioGroupMain.removeViewAt(size);
            }
        } else if (childCount < size) {

            for (int i = childCount; i < size; i++) {
                AppCompatRadioButton radioButton = new AppCompatRadioButton(getContext());
                radioButton.setPadding(SystemUtils.dpToPx(10.0F), 0, 0, 0);
                radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton);
                binding.radioGroupMain.addView(radioButton, i);
            }
        }

        ((RadioButton) binding.radioGroupMain.getChildAt(page)).setChecked(true);
        // Keeps the checked dot in step with the page the user swipes to.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) binding.radioGroupMain.getChildAt(position)).setChecked(true);
            }
        });
    }

    private void bindObservers() {
        //同步余额
        AppHolder.getInstance().getBalanceLiveData().observe(this, this::showBalance);
        //充值图标
        GiftManager.getInstance().getProgress().observe(this, this::updateRechargeIcon);
    }

    /**
     * 设置自己的余额
     */
    private void showBalance(Long balance) {
        if (balance != null) {
            binding.billCountText.setText(String.valueOf(balance));
        }
    }

    /**
     * 充值icon
     */
    private void updateRechargeIcon(Integer progress) {
        ImageView hintImage = binding.hintImage;
        // A progress of 1 shows the normal recharge icon and clears the user's first-recharge
        // flag. Any other value shows the first-recharge icon.
        if (progress == 1) {
            hintImage.setImageResource(R.drawable.to_recharge);
            AppHolder.getInstance().getUserInfo().setFirstRecharge(false);
        } else {
            hintImage.setImageResource(R.drawable.icon_gift_first_recharge);
        }
    }

    private void setupGiftPages() {
        giftList = GiftManager.getInstance().getSpecialGifts();
        // With no special gifts, no pages or indicator are built.
        if (giftList == null) return;
        //重置各属性
        resetGiftSelection();
        //设置viewparer
        ViewPager viewPager = binding.viewPager;
        // This limit is overridden below by the page count, which keeps every page attached to the
        // pager.
        viewPager.setOffscreenPageLimit(10);
        recyclerViews = new ArrayList<>();
        int size = giftList.size() / 4;
        if (giftList.size() % 4 != 0) {
            size += 1;
        }
        for (int i = 0; i < size; i++) {
            // Each page receives the whole list plus its page index, and the adapter is given a
            // page size of four.
            RecyclerView recyclerView = createGiftPage(giftList, i);
            recyclerViews.add(recyclerView);
        }

        viewPager.setAdapter(new GiftPagerAdapter2(recyclerViews, null));
        viewPager.setOffscreenPageLimit(recyclerViews.size());
        viewPager.setCurrentItem(currentPage);
        updatePageIndicator(giftList, 0);
    }

    /**
     * 创建礼物分页
     */
    private RecyclerView createGiftPage(List<Gift> gifts, int itemPos) {
        Context context = getContext();
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_recycleview_no_scroll, binding.viewPager, false);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        List<Object> obj = new LinkedList<>();
        // Copying into a List<Object> fits the adapter's type. The Gift objects stay shared, so
        // flag changes are visible on every page.
        obj.addAll(gifts);
        GiftAdapter adapter = new GiftAdapter(context, obj, recyclerView, itemPos);
        adapter.setPageSize(4);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Items that are not Gift instances are ignored.
                if (o instanceof Gift)
                    onGiftItemSelected(parent, view, (Gift) o, position);
            }
        });
        return recyclerView;
    }

    /**
     * 撤销
     */
    private void clearDraw() {
        // Shows the hint, disables sending and clears the canvas.
        binding.photoThird.setVisibility(View.VISIBLE);
        setConfirmEnabled(false);
        binding.customView.reset();
    }

    private void setConfirmEnabled(boolean enable) {
        binding.submitButton.setEnabled(enable);
    }

    /**
     * 重置礼物
     */
    private void resetGiftSelection() {
        // Clears every gift, then marks the argument gift, matched by id, as auto-selected and
        // selected with count 1.
        for (Gift gift : giftList) {
            gift.setSelect(false);
            gift.setCount(0);
            if (gift.getGiftId() == selectedGift.getGiftId()) {
                gift.setAutoSelect(true);
                gift.setSelect(true);
                gift.setCount(1);
            }
        }
    }

    /**
     * 发送涂抹礼物
     */
    private void sendDrawGift2() {
        CustomView customView = binding.customView;
        // Returns without sending when detached or when nothing has been drawn. onClick still
        // dismisses in that case.
        if (getActivity() == null) return;
        List<PointF> pointFList = customView.getGiftPointF();
        if (pointFList == null || pointFList.isEmpty()) return;

        GiftArrayIndex galleryDrawing = new GiftArrayIndex();
        galleryDrawing.setLocation(pointFList);
        // The measured canvas size travels with the points as strings, giving the coordinates
        // their frame.
        galleryDrawing.setDrawWidth(String.valueOf(customView.getMeasuredWidth()));
        galleryDrawing.setDrawHeight(String.valueOf(customView.getMeasuredHeight()));
        String json = new Gson().toJson(galleryDrawing);
        if (roomUser == null) return;

        // Sends the sender id, the recipient idx, the gift id, drawCount as the quantity, and the
        // JSON bytes in the platform default charset.
        BaseSocket.getInstance().sendDrawGift(AppHolder.getInstance().getIdx(), roomUser.getIdx(), selectedGift.getGiftId(), drawCount, json.getBytes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                clearDraw();
                break;
            case R.id.iv_close:
                dismiss2();
                break;
            // The dialog closes after a send attempt whether or not anything was sent.
            case R.id.gift_send:
                sendDrawGift2();
                dismiss2();
                break;
            case R.id.tv_recharge:
                // When the bind-phone switch is 1 and the phone is unverified, the bind dialog is
                // shown and its bind listener calls the callback instead. Otherwise the callback
                // is called directly. Either path needs setCallback to have been called first.
                if (AppHolder.getInstance().getBindPhoneSwitch() == 1 && !AppHolder.getInstance().user.isPhoneVerification()) {
                    RechargeBindDF df = RechargeBindDF.newInstance();
                    df.showSafely(getActivity().getSupportFragmentManager());
                    df.setBindListener(() -> dismissDrawCallback());
                    return;
                }
                callback.onToggle(false);
                break;
        }
    }

    private void dismissDrawCallback() {
        callback.onToggle(false);
    }

    public void onGiftItemSelected(ViewGroup parent, View view, Gift gift, int position) {
        // Reads the gift from the tapped grid's adapter at this position rather than using the
        // gift argument.
        GiftAdapter adapter = (GiftAdapter) ((RecyclerView) parent).getAdapter();
        Gift gift1 = adapter.getGiftAt(position);
        for (Gift roomGiftBean1 : giftList) {
            // Clears every gift's selection and count before marking the new one.
            roomGiftBean1.setSelect(false);
            roomGiftBean1.setCount(0);
        }
        if (selectedGroup != null) {
            // Restores the previous cell's view only when a different cell, or the same position
            // in another grid, is tapped.
            if (selectedPosition != position || selectedGroup != parent)
                //重置之前选择的礼物
                ((GiftAdapter) ((RecyclerView) selectedGroup).getAdapter()).resetGiftItemView(selectedPosition);
        }

        //设置选择的礼物
        PhotoView giftImg = view.findViewById(R.id.grid_item_img);
        // Enlarges the tapped cell's image to 70 dp square.
        ViewGroup.LayoutParams layoutParams = giftImg.getLayoutParams();
        layoutParams.width = SystemUtils.dpToPx(70.0F);
        layoutParams.height = SystemUtils.dpToPx(70.0F);
        giftImg.setLayoutParams(layoutParams);
        view.findViewById(R.id.tvGiftName).setVisibility(View.VISIBLE);
        // The animated image is reloaded only when the selection changes, so tapping the same cell
        // again does not restart it.
        if (selectedPosition != position || selectedGroup != parent) {
            if (!TextUtils.isEmpty(gift1.getWebpIcon())) {
                giftImg.setImage(gift1.getWebpIcon());
            }
        }
        binding.introduceText.setText(gift1.getContent());
        TextView giftNum = view.findViewById(R.id.tv_giftNum);
        ImageView selectImg = view.findViewById(R.id.iv_select);
        selectImg.setVisibility(View.VISIBLE);
        // One loaded animation instance is started on both the check mark and the count label.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_big);
        selectImg.startAnimation(loadAnimation);
        gift1.setSelect(true);
        giftNum.setVisibility(View.VISIBLE);
        giftNum.startAnimation(loadAnimation);
        // 选中礼物，设置CustomView的图标
        Glide.with(getContext())
                .asBitmap().load(gift1.getIcon()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                binding.customView.setIcon(resource, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // These assignments are recorded after the view updates, so the comparisons above still
        // see the previous selection.
        selectedGift = gift1;
        selectedPosition = position;
        selectedGroup = parent;
        // Refreshes every page so all cells reflect the flags just changed.
        for (RecyclerView recyclerView : recyclerViews) {
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss2() {
        // Releases the canvas and clears the select and auto-select flags on the shared list.
        // Counts are left as they were set.
        super.dismiss2();
        binding.customView.release();
        List<Gift> forDraw = GiftManager.getInstance().getSpecialGifts();
        if (forDraw != null && forDraw.size() > 0) {
            for (Gift draw : forDraw) {
                draw.setAutoSelect(false);
                draw.setSelect(false);
            }
        }
    }

    /**
     * Must be set before the recharge button is used, since onClick calls it without a null check.
     */
    public void setCallback(GiftSendCallback callback) {
        this.callback = callback;
    }
}
