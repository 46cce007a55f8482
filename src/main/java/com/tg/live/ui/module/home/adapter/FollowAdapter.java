/*
 * Multi-type list adapter for the follow feed. getItemViewType maps each item's class to a
 * numbered layout registered in the constructor, and convert fills the inflated binding according
 * to its binding class. Strings become label rows and VoiceOnline items become voice-room cards.
 * RoomHome items split on getType: 1 selects the follow-voice layout and any other value selects
 * the big home card. The mode given at construction only controls whether voice cards show their
 * type name.
 */
package com.tg.live.ui.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.base.MultiTypeAdapter;
import com.tg.live.binding.IconLabelBaseBinding;
import com.tg.live.binding.LiveRoomBaseBinding;
import com.tg.live.binding.RoomHomeBaseBinding;
import com.tg.live.binding.VoiceOnlineBaseBinding;
import com.tg.live.crypto.CommandParser;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;

import java.util.List;

public class FollowAdapter<T> extends MultiTypeAdapter {

    private Context context;
    private int mode;

    /**
     * The list is handed to MultiTypeAdapter as its items. Mode 1 shows the type name on voice
     * cards, and any other value hides it.
     */
    public FollowAdapter(Context context, List<T> list, int mode) {
        super(list);
        this.context = context;
        this.mode = mode;
        registerLayoutId(4, R.layout.item_home_big);
        registerLayoutId(5, R.layout.item_home_voice);
        registerLayoutId(6, R.layout.hot_text_item);
        // item_follow_voice is the layout that HomeAdapter casts to LiveRoomBaseBinding, so
        // RoomHome rows of type 1 reach bindFollowRoom.
        registerLayoutId(3, R.layout.item_follow_voice);

    }

    @Override
    public void convert(ViewDataBinding binding, Object item, int position) {
        // Dispatch goes by binding class rather than item class, so each cast below relies on
        // getItemViewType having picked the layout that matches the item.
        if (binding instanceof RoomHomeBaseBinding) {
            bindRoomHome((RoomHomeBaseBinding) binding, (RoomHome) item);
        } else if (binding instanceof VoiceOnlineBaseBinding) {
            bindVoiceOnlineItem((VoiceOnlineBaseBinding) binding, (VoiceOnline) item, position, mode);
        } else if (binding instanceof IconLabelBaseBinding) {
            bindHotText((IconLabelBaseBinding) binding, (String) item, position);
        } else if (binding instanceof LiveRoomBaseBinding) {
            bindFollowRoom((LiveRoomBaseBinding) binding, (RoomHome) item);
        }
        binding.executePendingBindings();
    }

    private void bindVoiceOnlineItem(VoiceOnlineBaseBinding binding, VoiceOnline item, int i, int mode) {
        binding.setVariable(1, item);
        binding.setVariable(7, i);
        binding.ringView.setImageResource(R.drawable.hot_ani);
        binding.executePendingBindings();
        if (mode == 1) {
            binding.typeNameView.setVisibility(View.VISIBLE);
        } else {
            binding.typeNameView.setVisibility(View.GONE);
        }
        // An empty or null room photo shows the load-fail drawable instead of loading an image.
        if (TextUtils.isEmpty(item.getRoomphoto())) {
            binding.bgVoiceRoomView.setImageResource(R.drawable.voice_load_fail);
        } else {
            binding.bgVoiceRoomView.setImage(item.getRoomphoto());
        }
        // The lock shows only when islock is 1; 0 or any other value hides it.
        binding.lockView.setVisibility(item.getIslock() == 1 ? View.VISIBLE : View.GONE);
    }

    private void bindHotText(IconLabelBaseBinding binding, String item, int position) {
        binding.tvLabel.setText(item);
    }

    private void bindFollowRoom(final LiveRoomBaseBinding binding, final RoomHome item) {
        binding.audienceView.setText(item.getOnlineNum());
        binding.nicknameView.setText(item.getNickname());
        binding.familyView.setText(item.getRoomName());

        if (TextUtils.isEmpty(item.getHeadImg())) {
            binding.liveLogoView.setImageResource(R.drawable.voice_load_fail);
        } else {
            binding.liveLogoView.setImage(item.getHeadImg());
        }
    }

    private void bindRoomHome(final RoomHomeBaseBinding binding, RoomHome item) {
        binding.setRoomHome(item);
        binding.liveLogoView.setImage(item.getHeadImg());
        // Nickname and room name go through CommandParser here, but not in bindFollowRoom.
        binding.nicknameView.setText(CommandParser.parse(item.getNickname()));
        binding.familyView.setText(CommandParser.parse(item.getRoomName()));
        binding.addressView.setText(item.getAddress());
        binding.audienceView.setText(item.getOnlineNum());
    }


    @Override
    public int getItemViewType(int position) {
        // Example: a RoomHome whose getType() is 1 gives 3, one whose type is 0 gives 4, and a
        // class not listed here gives -1.
        T bean = (T) items.get(position);
        if (bean instanceof String) {
            return 6;
        } else if (bean instanceof RoomHome) {
            if (((RoomHome) bean).getType() == 1) {
                return 3;
            } else {
                return 4;
            }
        } else if (bean instanceof VoiceOnline) {
            return 5;
        }
        return -1;
    }
}
