/*
 * Shows a bottom emoji panel that pages the emoji list from EmojiManager fifteen at a time in a
 * ViewPager, with one radio button per page as a page indicator. onViewCreated sizes the indicator
 * row first and then builds the pages. Both steps use the same ceiling division, so for a
 * non-empty list there is an indicator i for every page i that the page listener checks. Tapping
 * an emoji sends it over BaseSocket, through the live-room call or the voice-room call depending
 * on the isLive argument, and then closes the panel.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.EmojiPanelBinding;
import com.tg.live.entity.EmojiData;
import com.tg.live.manager.EmojiManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.EmojiAdapter;
import com.tg.live.ui.adapter.GiftPagerAdapter;
import com.tg.live.ui.view.SpacingDecoration;
import com.tg.live.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EmojiDialogFragment extends BaseDialogFragment {

  EmojiPanelBinding binding;
  /**
   * Read from the "isLive" argument in onCreate; stays false when there are no arguments.
   */
  private boolean isLive;
  /**
   * Index of the last selected page, updated by the page listener and reapplied whenever the pages
   * are rebuilt.
   */
  private int currentPage = 0;

  public static EmojiDialogFragment newInstance(boolean isLiveRoom) {
    EmojiDialogFragment dialogFragment = new EmojiDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isLive", isLiveRoom);
    dialogFragment.setArguments(bundle);
    return dialogFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null)
      isLive = getArguments().getBoolean("isLive", false);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Window window = dialog.getWindow();
    // A dim amount of zero leaves the screen behind the panel undarkened.
    if (window != null)
      window.setDimAmount(0);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.emoji_panel_df, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    List<EmojiData.EmojiBean> emojiList = EmojiManager.getInstance().getEmojis();
    updateIndicators(emojiList);
    renderPages(emojiList);
  }

  private void renderPages(List<EmojiData.EmojiBean> emojis) {
    if (emojis == null)
      return;
    ViewPager viewPager = binding.emojiViewPager;
    viewPager.setOffscreenPageLimit(10);//预加载10页
    List<RecyclerView> pages = new ArrayList<>();
    // Ceiling of size/15. For 32 emojis, 32/15 = 2, plus one page for the remainder of 2, giving 3
    // pages; an empty list gives none.
    int pageCount = emojis.size() / 15;
    if (emojis.size() % 15 != 0)
      pageCount += 1;
    for (int i = 0; i < pageCount; i++)
      pages.add(createPageView(emojis, i));
    GiftPagerAdapter adapter = new GiftPagerAdapter(pages, null);
    viewPager.setAdapter(adapter);
    // Passing false jumps to the page without the scroll animation.
    viewPager.setCurrentItem(currentPage, false);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int i) {
        ((RadioButton) binding.radioGroup.getChildAt(i)).setChecked(true);
        currentPage = i;
      }
    });
  }

  private void updateIndicators(List<EmojiData.EmojiBean> emojis) {
    if (emojis == null || emojis.size() == 0)
      return;
    int length = emojis.size() / 15;//表情总数除以每页15个
    if (emojis.size() % 15 != 0)
      length += 1;
    // Buttons already in the group are reused, so only the difference is added or removed.
    int currentLength = this.binding.radioGroup.getChildCount();
    if (currentLength > length) {
      for (int i = length; i < currentLength; i++) {
        // Always removes at index length because the later children shift down. With 5 buttons and
        // 3 pages, index 3 is removed twice.
        this.binding.radioGroup.removeViewAt(length);
      }
    } else if (currentLength < length) {
      for (int i = currentLength; i < length; i++) {
        RadioButton radioButton = new AppCompatRadioButton(getActivity());
        radioButton.setPadding(SystemUtils.dpToPx(10f), 0, 0, 0);
        radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton);
        this.binding.radioGroup.addView(radioButton, i);
      }
    }
    ((RadioButton) this.binding.radioGroup.getChildAt(0)).setChecked(true);
  }

  private RecyclerView createPageView(List<EmojiData.EmojiBean> emojis, int page) {
    Context context = getContext();
    RecyclerView pageView =
        (RecyclerView) LayoutInflater.from(getContext())
            .inflate(R.layout.view_recycleview_scroll, binding.emojiViewPager, false);
    // Five columns, so a full page of 15 fills three rows.
    pageView.setLayoutManager(new GridLayoutManager(context, 5));
    pageView.addItemDecoration(new SpacingDecoration(getContext()));
    EmojiAdapter adapter = new EmojiAdapter(R.layout.emoji_list_item, page);
    // Every page receives the whole list; only the page index given to the adapter differs between
    // pages.
    adapter.setNewData(emojis);
    pageView.setAdapter(adapter);
    adapter.setOnItemClickListener((adapter1, view, position) ->
        onEmojiClick(adapter, adapter1, view, position));
    return pageView;
  }

  private void onEmojiClick(EmojiAdapter adapter,
      BaseQuickAdapter adapter1,
      View view,
      int position) {
    // The position is resolved through this page's adapter, not against the full list.
    EmojiData.EmojiBean emoji = adapter.getEmojiAt(position);
    // Live rooms call videoEmoji; voice rooms call sendEmoji with the current user's idx as the
    // sender. Each path logs its own analytics event.
    if (isLive) {
      MobclickAgent.onEvent(getContext(), "Expression-click");
      BaseSocket.getInstance().videoEmoji(emoji.getId(), emoji.getType(), 0);
    } else {
      MobclickAgent.onEvent(getContext(), "voice-Expression-click");
      BaseSocket.getInstance().sendEmoji(AppHolder.getInstance().getUserIdx(),
          emoji.getId(),
          emoji.getType(),
          0);
    }
    // Closing after a send means each opening of the panel sends at most one emoji.
    dismiss();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so the bottom placement is applied again each time the dialog becomes
    // visible.
    showAtBottom();
  }
}
