package com.tg.live.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.crypto.CommandParser;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.chat.ChatListAdapter;
import com.tg.live.im.activity.ReplyMessageActivity;
import com.tg.live.im.activity.RewardNoticeActivity;
import com.tg.live.im.activity.SystemNoticeActivity;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.ui.activity.ActvActivity;
import com.tg.live.ui.activity.ChatActivity;
import com.tg.live.ui.activity.MeFansActivity;
import com.tg.live.ui.df.MessageDeletePopup;
import com.tg.live.ui.module.home.viewmodel.HomeViewModel;
import com.tg.live.ui.view.DividerItemDecoration;
import com.tg.live.ui.view.GradientTextSpan;
import com.tg.live.util.DialogHelper;
import com.tg.live.util.ListUtils;
import com.tg.live.util.StateHolder;

import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message center list: system entries and the fixed follow and ad entries first, then one RoomUser
 * row per chat.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener{

    private ChatListAdapter adapter;

    private HomeViewModel viewModel;
    /**
     * Shared with the adapter, so every change here must be followed by a notify call on the
     * adapter.
     */
    private List<Object> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the pairing follows the view
        // lifecycle.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_im_message, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModel(HomeViewModel.class);
        view.findViewById(R.id.customer).setOnClickListener(this);
        view.findViewById(R.id.iv_return_message).setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChatListAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        bindListeners();
        viewModel.loadAds();
        viewModel.loadMeFollows();

        SpannableStringBuilder builder = new SpannableStringBuilder("消息中心");
        // Span covers indices 0 to 4, the full length of the four-character title; changing the
        // title text requires changing this end index too.
        builder.setSpan(new GradientTextSpan(), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) view.findViewById(butterknife.R.id.title)).setText(builder);
    }

    private void bindListeners(){
        StateHolder.getInstance().getLevelData().observe(getViewLifecycleOwner(), this::clearUnread);
        adapter.setOnItemClickListener((adapter, view, item, position) -> onItemClick(adapter,view,item,position));
        adapter.setLongClickListener((adapter, view, item, position) -> onItemLongClick(adapter,view,item,position));
        viewModel.getMeFollows().observe(getViewLifecycleOwner(), this::addFollowEntry);
        viewModel.getAdInfos().observe(getViewLifecycleOwner(), this::addAdEntry);
    }

    /**
     * Zeroes the unread count of the first RoomUser whose idx matches; non-RoomUser rows are
     * skipped.
     */
    private void clearUnread(int idx){
        for (Object item : items) {
            if (!(item instanceof RoomUser))
                continue;
            RoomUser roomUser = (RoomUser) item;
            if (roomUser.getIdx() == idx && adapter != null) {
                roomUser.setUnreadCount(0);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Type codes: 2 system notice, 6 replies, 12 follows, 13 activities, 7 rewards; any other type
     * does nothing.
     */
    private void onItemClick(ViewGroup adapter, View view, Object item, int position){
        if (item instanceof ChatListInfo) {
            ChatListInfo info = (ChatListInfo) item;
            long type = info.getType();
            if (type == 2) {
                // A system entry whose time is -1 does not open.
                if(info.getTime()!=-1)
                startActivity(new Intent(getActivity(), SystemNoticeActivity.class)
                        .putExtra("unReadCount", info.getUnread()));
            } else if (type == 6) {
                startActivity(new Intent(getActivity(), ReplyMessageActivity.class)
                        .putExtra("unReadCount", info.getUnread()));

            } else if (type == 12) {
                startActivity(new Intent(getActivity(), MeFansActivity.class));
            } else if (type == 13) {
                startActivity(new Intent(getActivity(), ActvActivity.class));
            } else if (type == 7) {
                startActivity(new Intent(getActivity(), RewardNoticeActivity.class)
                        .putExtra("unReadCount", info.getUnread()));
            }
        } else if (item instanceof RoomUser) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("chat_user", (RoomUser) item);
            startActivity(intent);
        }
    }

    private void onItemLongClick(ViewGroup adapter, View view, Object item, int position){
        if (item instanceof RoomUser) {
            RoomUser user = (RoomUser) item;
            MessageDeletePopup adapterChatDeletePopup = new MessageDeletePopup(getContext(), () -> confirmRemoveUser(user));
            adapterChatDeletePopup.show(view);
        }
    }

    private void confirmRemoveUser(RoomUser roomUser) {
        removeUser(roomUser);
    }

    /**
     * The row leaves the list before the stored chat is removed, so the list updates even if the
     * DAO call fails.
     */
    private void removeUser(RoomUser chatUser) {
        items.remove(chatUser);
        adapter.notifyDataSetChanged();
        ChatRoomDao.getInstance(getContext()).removeChat((long) chatUser.getIdx());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecentlyEvent event) {
        loadChatList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver event) {
        // Only code 310003 triggers a redraw; other deliveries are ignored.
        if (event.getCode() == 310003) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears everything except the follow and ad entries, then rebuilds from the DAO and
     * repository; the DAO list is read before the async load begins.
     */
    private void loadChatList(){
        removeChatEntries();
        List<RoomUser> roomUserList = ChatRoomDao.getInstance(getContext()).getChatList();
        addDisposable(ChatRepository.getInstance().loadChatList(getActivity(), AppHolder.getInstance().getUserIdx())
                .subscribeOn(Schedulers.io())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(chatListInfos -> mergeChatList(roomUserList,chatListInfos)));
    }

    /**
     * When the repository returns an empty list, nothing is merged, so chat rows stay cleared as
     * well.
     */
    private void mergeChatList(List<RoomUser> roomUserList,List<ChatListInfo> chatListInfos) throws Exception{
        if (ListUtils.isEmpty(chatListInfos))
            return;
        // Repository entries go at the front, ahead of the kept follow and ad rows, and chat users
        // go at the end.
        items.addAll(0,chatListInfos);
        items.addAll(roomUserList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.customer:
                // Adds repository and per-chat unread counts; the confirm dialog opens only when
                // the total is above zero.
                int unreadCount = ChatRepository.getInstance().getUnreadCount();
                List<RoomUser> roomUserList = ChatRoomDao.getInstance(getActivity()).getChatList();
                for (RoomUser user : roomUserList) {
                    unreadCount += user.getUnreadCount();
                }
                if(unreadCount<=0)
                    return;
                DialogHelper.getInstance().createDialog(getActivity(), "全部已读", "消息气泡会清除，但消息不会丢失", () -> clearAllUnread(), null);
                break;
            case R.id.iv_return_message:
                requireActivity().finish();
                break;
        }
    }

    /**
     * Only types 2 and 6 are cleared in the repository; every chat in the DAO is then cleared and
     * the list is reloaded.
     */
    private void clearAllUnread() {
        ChatRepository.getInstance().clearUnread(2);
        ChatRepository.getInstance().clearUnread(6);
        List<RoomUser> roomUserList = ChatRoomDao.getInstance(getContext()).getChatList();
        if (roomUserList == null)
            return;
        for (int i = 0; i < roomUserList.size(); i++) {
            ChatRoomDao.getInstance(getActivity()).clearUnread(roomUserList.get(i).getIdx());
        }
        loadChatList();
    }

    /**
     * Inserted at index 1 so it sits after the first row; on an empty list it becomes the first
     * row. Each time the data is emitted, another entry is added.
     */
    private void addFollowEntry(List<MeFollow> meFollows){
        ChatListInfo message = new ChatListInfo();
        if (items.size() > 0) {
            items.add(1, message);
        } else {
            items.add(message);
        }
        message.setType(12);
        // With no follows, the nickname argument is the empty string.
        message.setContent(getString(R.string.im_follow_info, meFollows.size() > 0 ? CommandParser.parse(meFollows.get(0).getNickname()) : ""));
        adapter.notifyDataSetChanged();
    }

    /**
     * The entry is inserted even when the list is empty or null, but the adapter is notified only
     * when an ad is present.
     */
    private void addAdEntry(List<AdInfo> adInfoList) {
        ChatListInfo message = new ChatListInfo();
        if (items.size() > 0) {
            items.add(1, message);
        } else {
            items.add(message);
        }
        message.setType(13);
        if (adInfoList != null && adInfoList.size() > 0) {
            AdInfo adInfo = adInfoList.get(0);
            message.setContent(adInfo.getTitle());
            // Start time must be in yyyy/MM/dd HH:mm:ss format; if parsing fails, the time is left
            // unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                message.setTime(simpleDateFormat.parse(adInfo.getStartTime()).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes every row except ChatListInfo types 12 and 13, keeping the follow and ad entries
     * across reloads.
     */
    private void removeChatEntries(){
        if (items == null)
            return;
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if(item instanceof ChatListInfo){
                long type = ((ChatListInfo) item).getType();
                if(type== 12 || type == 13)
                    continue;
                iterator.remove();
            }else {
                iterator.remove();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded every time the fragment resumes.
        loadChatList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
