/*
 * Shows a viewing-history list of LookRecord rows with a date header that appears only where the
 * date changes from the row above. The follow button's visibility comes from FollowManager, and a
 * follow tap reports the requested change to the RecordClickListener passed to setRecordListener.
 * An avatar tap opens the record's room, or shows a toast when the room is not live. Without a
 * listener, follow taps do nothing.
 */
package com.tg.live.im.chat;

import android.app.Activity;
import android.view.View;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.LookRecordItemBinding;
import com.tg.live.entity.LookRecord;
import com.tg.live.manager.FollowManager;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class LookRecordAdapter extends BaseBindingAdapter<LookRecord, LookRecordItemBinding> {

    private Activity activity;
    private RecordClickListener recordListener;

    public LookRecordAdapter(List<LookRecord> list,Activity activity) {
        super(list, R.layout.look_record_item);
        this.activity=activity;
    }

    public void setRecordListener(RecordClickListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void convert(LookRecordItemBinding binding, LookRecord item, int position) {

        String date = "";
        // watchtime is split on a single space into a date token and a time token; for example, "A
        // B" gives date "A". A value with no space makes index 1 out of range.
        date = splitWatchTime(position)[0];
        String hourAndMinute = splitWatchTime(position)[1];
        // Row 0 always shows its header; every later row compares its date token with the previous
        // row's, so consecutive rows from one day share a single header.
        if (position == 0) {
            binding.dateText.setVisibility(View.VISIBLE);
            binding.dateText.setText(date);
        } else if (splitWatchTime(position)[0].equals(splitWatchTime(position - 1)[0])) {
            binding.dateText.setVisibility(View.GONE);
        } else {
            binding.dateText.setVisibility(View.VISIBLE);
            binding.dateText.setText(date);
        }
        // A room id of 0 means no live room, so the live animation is hidden.
        if (item.getRoomid()==0){
            binding.photoView.setVisibility(View.GONE);
        }else {
            binding.photoView.setwebpAnim(R.drawable.record_live);
            binding.photoView.setVisibility(View.VISIBLE);
        }

        int useridx = item.getUseridx();
        binding.nickText.setText(item.getMyname());
        if (item.getMysex() == 1) {
            binding.sexIcon.setImageResource(R.drawable.icon_boy);
        } else {
            binding.sexIcon.setImageResource(R.drawable.icon_girl);
        }
        binding.introductionText.setText(item.getMytitle());
        int level = item.getLevel();
        int sex = item.getMysex();
        binding.levelView.setLevel(level, item.getGrade(), sex);
        // Already-followed anchors get no follow button; the visible branch also resets the icon
        // for recycled rows.
        if (FollowManager.getInstance().isFollowed(item.getAnchoridx())){
            binding.actionFollow.setVisibility(View.GONE);
        }else {
            binding.actionFollow.setVisibility(View.VISIBLE);
            binding.actionFollow.setImageResource(R.drawable.icon_follow);
        }
        binding.actionFollow.setOnClickListener(v ->onFollowClick(item,binding,v));
        binding.avatarView.setOnClickListener(v ->onRoomClick(item,v));
        // The item, position and listener are pushed into layout variables, and
        // executePendingBindings applies them at once so a recycled row never shows stale values.
        binding.setVariable(1, item);
        binding.setVariable(7, Integer.valueOf(position));
        binding.setVariable(6, recordListener);
        binding.executePendingBindings();
    }

    /**
     * State 2 is sent when the anchor is already followed and state 1 when not, and the button is
     * flipped locally right away without waiting for FollowManager to change.
     */
    private void onFollowClick(LookRecord item , LookRecordItemBinding binding,View view){
        if (recordListener==null) return;
        if (FollowManager.getInstance().isFollowed(item.getAnchoridx())){
            recordListener.onFollowStateChanged(item,2);
            binding.actionFollow.setVisibility(View.VISIBLE);
            binding.actionFollow.setImageResource(R.drawable.icon_follow);
        }else {
            recordListener.onFollowStateChanged(item,1);
            binding.actionFollow.setVisibility(View.GONE);
        }

    }
    private void onRoomClick(LookRecord item,View view){
        // Only a positive room id opens the room; otherwise the toast tells the user the anchor
        // has not started broadcasting yet.
        if (item.getRoomid()>0){
            RoomNavigator.openRoom(activity,item.toRoom());
        }else {
            ToastUtil.showMessage((CharSequence) "主播还未开播，请稍后再来");
        }


    }
    /**
     * The string is split again on every call, and convert calls this up to four times per row.
     */
    private String[] splitWatchTime(int pos) {
        return dataList.get(pos).getWatchtime().split(" ");
    }

    public interface RecordClickListener {
        void onFollowStateChanged(LookRecord item, int state);
    }
}
