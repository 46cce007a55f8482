/*
 * Shows one page of a shared gift list inside its own RecyclerView. The adapter keeps the whole
 * list and a page number, and maps each local position to a global index as page * pageSize +
 * position. Gift entries use the gift item layout (type 1); anything else, a single AdInfo or on
 * page 0 a list of AdInfo, uses the banner layout (type 0). Each gift view is tagged with the
 * RecyclerView id and its local position so resetGiftItemView can find it later and clear its
 * selected look.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.base.MultiTypeAdapter;
import com.tg.live.binding.BannerBinding;
import com.tg.live.binding.GiftItemBinding;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.Gift;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.OnGiftItemClickListener;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.SystemUtils;
import com.zalveren.album.ImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * 礼物列表适配器
 */

public class GiftAdapter extends MultiTypeAdapter<Object> {

    List<Object> items;
    /**
     * totalCount is fixed at the list size when the adapter is built, so entries added to the list
     * later do not change the page's item count.
     */
    private int page, totalCount;
    /**
     * Eight entries per page unless setPageSize changes it; every index calculation reads it, so
     * changing it moves which entries this page shows.
     */
    private int pageSize = 8;
    RecyclerView recyclerView;
    Context context;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public GiftAdapter(Context context, List<Object> resource, RecyclerView recyclerView, int page) {
        super(resource);
        this.items = resource;
        this.page = page;
        totalCount = resource.size();
        this.context = context;
        this.recyclerView = recyclerView;
        registerLayoutId(1, R.layout.gift_list_item);
        registerLayoutId(0, R.layout.gift_banner_layout);
    }

    @Override
    public int getItemViewType(int position) {
        // Looks up the global entry and not items.get(position), so later pages get their own
        // gifts.
        return items.get((int) getItemId(position)) instanceof Gift ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // When page 0 starts with a list of ads, the page holds pageSize - 1 entries (7 with the
        // default 8). Otherwise it holds the remainder up to pageSize: with 20 entries, page 2
        // gets min(20 - 16, 8) = 4.
        if (page == 0 && items.get(0) instanceof List){
            return pageSize - 1;
        } else {
            return Math.min(totalCount - page * pageSize, pageSize);
        }
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Gift getGiftAt(int index) {
        int position = page * pageSize + index;
        if(position >= items.size()) return null;
        Object item = items.get(position);
        if(item instanceof Gift){
            return (Gift) item;
        }
        return null;
    }

    @Override
    protected void convert(ViewDataBinding binding, Object item, final int position) {
        // The binding type, which registerLayoutId ties to the view type, picks the branch; the
        // cast to Gift holds because only Gift entries get type 1.
        if(binding instanceof GiftItemBinding){
            bindGiftItem((GiftItemBinding)binding, (Gift)item, position);
        }else{
            bindAdBanner((BannerBinding)binding, item, position);
        }
    }

    private void bindAdBanner(BannerBinding binding, Object ad, final int position){
        final ConvenientBanner banner = binding.bannerView;
        // Returns early if the banner is already turning, so it is not set up again.
        if(banner.isTurning()){
            return;
        }
        // The entry is one ad, or on page 0 the list of ads that the banner turns through.
        List<AdInfo> banners = new LinkedList<>();
        if (ad instanceof List) {
            banners.addAll((List<AdInfo>) ad);
        } else {
            banners.add((AdInfo) ad);
        }
        // Looping is on only when there is more than one ad.
        banner.setPages(AdBannerHolder::new, banners).setCanLoop(banners.size() > 1);
        // Turns every 5000 ms; together with the early return above, a bound banner is set up once
        // and left running when it is bound again.
        banner.startTurning(5000L);
        // The gift click listener receives the adapter position and the index of the ad inside the
        // banner, so it must be set before a banner is tapped.
        banner.setOnItemClickListener(itemPositionInBanner -> onBannerItemClick(position, itemPositionInBanner));
    }

    private void onBannerItemClick(int position, int itemPositionInBanner) {
        giftClickListener.onItemClick(position, itemPositionInBanner);
    }

    public void bindGiftItem(GiftItemBinding binding, Gift item, final int position){
        // Reads the entry by global index, the same way getItemViewType does.
        Gift gift = (Gift) items.get((int) getItemId(position));
        binding.giftNameText.setVisibility(View.GONE);
        binding.giftNameText.setText(gift.getName());

        // The price line shows the gift name for this one gift id, a coloured remaining count when
        // from is 1, and otherwise the price with a coin icon.
        if (gift.getGiftId() == 2500) {
            binding.gridItemPrice.setText(gift.getName());
        } else if (gift.getFrom() == 1) {
            // 免费礼物
            String remain = context.getString(R.string.mian_property_num, gift.getSurplusNum());
            binding.gridItemPrice.setText(colorizeCount(remain));
            // Removes any coin left from a paid gift that this recycled view showed before.
            binding.gridItemPrice.setCompoundDrawables(null, null, null, null);
        } else {
            // 付费礼物
            binding.gridItemPrice.setText(String.valueOf(gift.getPrice()));
            Drawable coin = context.getResources().getDrawable(R.drawable.coin);
            // setCompoundDrawables draws with the drawable's own bounds, so a 14dp square is set
            // first; without bounds the coin would not show.
            coin.setBounds(0, 0, SystemUtils.dpToPx(14.0F), SystemUtils.dpToPx(14.0F));
            binding.gridItemPrice.setCompoundDrawables(coin, null, null, null);
        }

        ImageLoader.loadImage(gift.getHotIcon(), binding.gridItemImage, SystemUtils.dpToPx(40.0F));

        // The tag has the form "<RecyclerView id>=<local position>", for example "5=3" for
        // position 3 in a RecyclerView with id 5; resetGiftItemView builds the same string.
        binding.itemLayout.setTag(recyclerView.getId() + "=" + position);
        if (gift.isAutoSelect()) {
            // 需要自动选中时触发一次点击
            if (!gift.isDrawGift()) {
                binding.getRoot().performClick();
            }
            // Cleared after the check so a later bind of the row does not click it again; draw
            // gifts skip the click but still lose the flag.
            gift.setAutoSelect(false);
        }

        if (gift.isSelect()) {
            binding.selectImage.setVisibility(View.VISIBLE);
            binding.giftNumText.setVisibility(View.VISIBLE);
            binding.giftNumText.setText("X" + gift.getCount());
            // The webp icon replaces the hot icon only while the gift is selected and only when a
            // URL is present.
            if (!TextUtils.isEmpty(gift.getWebpIcon()))
                binding.gridItemImage.setImage(gift.getWebpIcon());
        } else {
            binding.selectImage.setVisibility(View.INVISIBLE);
            binding.giftNumText.setVisibility(View.INVISIBLE);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        // Positions 4 and later get a -10dp top margin and the first four keep 0; both cases are
        // set so recycled views are reset.
        if (position > 3) {
            layoutParams.topMargin = -SystemUtils.dpToPx(10.0F);
        } else {
            layoutParams.topMargin = 0;
        }
        binding.getRoot().setLayoutParams(layoutParams);
    }

    @Override
    public long getItemId(int position) {
        // For example, with pageSize 8 and page 2, local position 3 maps to 19.
        return position + page * pageSize;
    }

    /**
     * 重置礼物项的视图
     *
     * @param index 礼物项位置
     */
    public void resetGiftItemView(int index) {
        // index is a local position; the view is found by the tag from bindGiftItem, and nothing
        // happens if no child carries that tag.
        ViewGroup view = recyclerView.findViewWithTag(recyclerView.getId() + "=" + index);
        if (view != null) {
            view.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tv_giftNum).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tvGiftName).setVisibility(View.GONE);
            PhotoView img = (PhotoView) view.findViewById(R.id.grid_item_img);
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = SystemUtils.dpToPx(55.0F);
            params.height = SystemUtils.dpToPx(55.0F);
            img.setLayoutParams(params);
            // The selection markers and image size are reset before this check, so an out-of-range
            // or non-Gift entry still loses its selected look but keeps its old image.
            int position = (int) getItemId(index);
            if (position >= items.size()) return;
            Object object = items.get(position);
            if (!(object instanceof Gift)) return;
            Gift gift = (Gift) object;
            ImageLoader.loadImage(gift.getHotIcon(), img, SystemUtils.dpToPx(40.0F));
            ((TextView) view.findViewById(R.id.grid_item_price)).setTextColor(Color.WHITE);
        }
    }

    private OnGiftItemClickListener giftClickListener;
    public void setGiftItemClickListener(OnGiftItemClickListener listener){
        giftClickListener = listener;
    }


    /**
     * Gives the first two characters and the last character one colour and everything between them
     * another: for a 6-character text the spans cover 0–2, 2–5 and 5–6. A text shorter than three
     * characters gives the middle span an end before its start.
     */
    private Spannable colorizeCount(String text) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.order_service_time_text)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FCB938)), 2, text.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.order_service_time_text)), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;
    }

}
