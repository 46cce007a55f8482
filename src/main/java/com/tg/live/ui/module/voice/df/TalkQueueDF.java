/*
 * Shows a bottom sheet of the users waiting in the voice room's talk queue, built from a
 * serialized list passed in the fragment arguments. Room managers get a per-row action that sends
 * a request for that row's user through BaseSocket. Other users see their own place in the queue
 * as the title instead. updateQueue lets the owner push a new queue, which rebuilds the adapter or
 * closes the sheet when the queue is empty. Clicks on the sheet's buttons close it, and the cancel
 * button also withdraws the request.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.AbsUserGradeBinding;
import com.tg.live.binding.BaseQueueBinding;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.view.EvaluateDividerDecoration;
import com.tg.live.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class TalkQueueDF extends BaseDialogFragment implements View.OnClickListener {

  /**
   * Backs both the adapter and the position lookup; updateQueue replaces it as a whole.
   */
  private List<RoomUser> queueUsers;
  private TalkQueueAdapter adapter;

  private BaseQueueBinding binding;

  public class TalkQueueAdapter extends BaseBindingAdapter<RoomUser, AbsUserGradeBinding> {

    TalkQueueAdapter(List<RoomUser> data) {
      super(data, R.layout.item_voice_queue);
    }

    @Override
    protected void convert(AbsUserGradeBinding binding, RoomUser entity, int position) {
      binding.usernameText.setText(entity.getNickname());
      binding.avatarView.setImage(entity.getPhoto());
      // Sex 1 maps to the boy icon; any other value gets the girl icon.
      if (entity.getSex() == 1)
        binding.sexImageView.setImageResource(R.drawable.icon_boy);
      else
        binding.sexImageView.setImageResource(R.drawable.icon_girl);
      binding.gradeLevelView.setLevel(entity.getLevel(), entity.getGrandLevel(), entity.getSex());
      // Looked up again on every bind to decide whether the viewer is a manager.
      RoomUser self = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
      // If the viewer is not found in the room, the row gets no click listener.
      if (self == null)
        return;
      // Only managers have the action text made visible here, but the listener below is set for
      // any viewer found in the room.
      if (self.isVoiceManager()) {
        binding.nameText.setVisibility(View.VISIBLE);
      }
      binding.nameText.setOnClickListener(v -> onEmbraceClick(binding, position, v));
    }

    private void onEmbraceClick(AbsUserGradeBinding binding, int position, View v) {
      MobclickAgent.onEvent(TalkQueueDF.this.getContext(), "voice_embrace_wheat_list_click");
      // Forwards to the listener set by the fragment, which passes the position on to
      // onQueueItemClick.
      itemClickListener.onClick(binding.nameText, position);
    }
  }

  public static TalkQueueDF newInstance(List<RoomUser> users) {
    TalkQueueDF df = new TalkQueueDF();
    Bundle bundle = new Bundle();
    // The cast requires the runtime list to implement Serializable, or it throws
    // ClassCastException. The key must match the one read in onViewCreated.
    bundle.putSerializable("vocie_talk_quene", (Serializable) users);
    df.setArguments(bundle);
    return df;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Anchored to the bottom, full width and 400 dp high.
    setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(400f));
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.voice_talk_queue, container, false);
    binding.setClickHandler(this);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without arguments no adapter is created, so later calls to updateQueue only store the list.
    if (getArguments() == null)
      return;

    this.queueUsers = (List<RoomUser>) getArguments().getSerializable("vocie_talk_quene");

    adapter = new TalkQueueAdapter(queueUsers);
    adapter.setItemClickListener((view1, position) -> onQueueItemClick(view1, position));

    binding.queueList.addItemDecoration(new EvaluateDividerDecoration(getContext()));
    binding.queueList.setAdapter(adapter);

    RoomUser roomUser = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
    if (roomUser != null) {
      // Managers get no title; everyone else gets their queue position.
      if (!roomUser.isVoiceManager())
        updateMyPosition();
      else
        binding.titleText.setVisibility(View.GONE);
    }
  }

  private void onQueueItemClick(View view1, int position) {
    RoomUser tp = queueUsers.get(position);
    // Uses the queued user's idx, so the request targets that row's user rather than the viewer.
    BaseSocket.getInstance().voiceRequestPhone(tp.getIdx(), 0, true);
  }

  private void updateMyPosition() {
    // The place shown is one-based: a viewer at index 2 sees 3.
    for (int i = 0; i < queueUsers.size(); i++) {
      RoomUser roomUser =
          VoiceRoom.getInstance().getRoomUserWithId(queueUsers.get(i).getIdx());
      // Stops the whole scan at the first queued user missing from the room, leaving the title as
      // it was.
      if (roomUser == null)
        return;
      int myUserId = AppHolder.getInstance().getUserIdx();
      if (roomUser.getIdx() == myUserId) {
        binding.titleText.setText(getString(R.string.voice_person_quene, i + 1));
      }
    }
  }

  public void updateQueue(List<RoomUser> users) {
    // A null or empty queue closes the sheet instead of showing an empty list.
    if (users == null || users.size() <= 0) {
      dismiss();
      return;
    }
    this.queueUsers = users;
    // binding is null before onCreateView, so the title is refreshed only once the view exists.
    if (binding != null) {
      updateMyPosition();
    }
    if (adapter != null) {
      // A new adapter is built instead of changing the old one's data, so the click listener has
      // to be attached again.
      adapter = new TalkQueueAdapter(users);
      adapter.setItemClickListener((view1, position) -> onQueueItemClick(view1, position));
      binding.queueList.setAdapter(adapter);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the cancel button sends cancelRequestPhone; every click routed here closes the sheet.
    if (v.getId() == R.id.tv_cancel_queue) {
      BaseSocket.getInstance().cancelRequestPhone();
    }
    dismiss();
  }
}
