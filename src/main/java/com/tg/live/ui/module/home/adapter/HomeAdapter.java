/*
 * Multi-type adapter for the home feed that chooses each row's layout from the item and fills it
 * in convert. For RoomHome items, getItemViewType and convert both branch on getOnlineState, which
 * keeps the chosen layout and the binder paired. State 4 goes to the follow-voice layout and
 * bindFollowRoom, state 3 to the big card with bindOnlineRoom, and other states to the big card
 * with bindRoomHome. Strings are matched against the follow-title and no-follow texts, and
 * VoiceOnline items get the animated voice card.
 */
package com.tg.live.ui.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.MultiTypeAdapter;
import com.tg.live.binding.IconLabelBaseBinding;
import com.tg.live.binding.LiveRoomBaseBinding;
import com.tg.live.binding.RoomHomeBaseBinding;
import com.tg.live.binding.VoiceOnlineBaseBinding;
import com.tg.live.crypto.CommandParser;
import com.tg.live.entity.ListBean;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;

import java.util.List;

public class HomeAdapter extends MultiTypeAdapter<Object> {
    private Context context;

    public HomeAdapter(Context context, List<Object> list) {
        super(list);
        this.context = context;
        registerLayoutId(0, R.layout.item_home_big);
        registerLayoutId(1, R.layout.item_home_big);
        registerLayoutId(2, R.layout.item_follow_voice);
        registerLayoutId(4, R.layout.item_home_big);
        registerLayoutId(5, R.layout.item_home_voice);
        registerLayoutId(6, R.layout.hot_text_item);
        //没有关注
        registerLayoutId(7, R.layout.no_follow_item);
    }

    @Override
    public void convert(ViewDataBinding binding, final Object item, int position) {
        // The casts for states 3 and 4 rely on getItemViewType having chosen a layout of that
        // binding class for the same state. Other states are bound only when the binding really is
        // a RoomHomeBaseBinding.
        if (item instanceof RoomHome) {
            RoomHome roomHome = (RoomHome) item;
            switch (roomHome.getOnlineState()) {
                case 4:
                    bindFollowRoom((LiveRoomBaseBinding) binding, roomHome);
                    break;
                case 3:
                    bindOnlineRoom((RoomHomeBaseBinding) binding, roomHome);
                    break;
                default:
                    if (binding instanceof RoomHomeBaseBinding) {
                        bindRoomHome((RoomHomeBaseBinding) binding, roomHome);
                    }
            }
        } else {
            // Non-room items are told apart by binding class, so an item whose layout has neither
            // binding gets only the pending-bindings flush below.
            if (binding instanceof VoiceOnlineBaseBinding) {
                bindVoiceOnline((VoiceOnlineBaseBinding) binding, (VoiceOnline) item, position);
            } else if (binding instanceof IconLabelBaseBinding) {
                bindHotText((IconLabelBaseBinding) binding, (String) item, position);
            }
        }
        binding.executePendingBindings();
    }

    private void bindVoiceOnline(final VoiceOnlineBaseBinding binding, final VoiceOnline item, final int position) {
        binding.typeNameView.setText(item.getTypename());
        binding.allNumView.setText(item.getAllnum());
        binding.roomNameView.setText(item.getRoomname());
        binding.typeNameView.setText(item.getTypename());
        binding.ringView.setImageResource(R.drawable.home_voice);
        ((AnimationDrawable) binding.ringView.getDrawable()).start();
        if (TextUtils.isEmpty(item.getRoomphoto())) {
            binding.bgVoiceRoomView.setImageResource(R.drawable.voice_load_fail);
        } else {
            binding.bgVoiceRoomView.setImage(item.getRoomphoto());
        }
        binding.setVoiceOnline(item);
        binding.setVariable(7, position);
        // Pending bindings are flushed first, so the lock visibility set next is written after
        // them.
        binding.executePendingBindings();
        // The lock shows only when islock is 1 and the row is not at position 5. For example, a
        // locked room at position 5 keeps the lock hidden.
        binding.lockView.setVisibility(item.getIslock() == 1 && position != 5 ? View.VISIBLE : View.GONE);
    }

    private void bindHotText(IconLabelBaseBinding binding, String item, int position) {
        binding.ivIcon.setImageResource(R.drawable.hot_push);
        binding.tvLabel.setText(item);
    }

    private void bindRoomHome(final RoomHomeBaseBinding binding, RoomHome item) {
        binding.setRoomHome(item);
        binding.liveLogoView.setImage(item.getHeadImg());
        binding.nicknameView.setText(CommandParser.parse(item.getNickname()));
        binding.familyView.setText(CommandParser.parse(item.getRoomName()));
        // A room whose address equals the default-location string hides the address but keeps its
        // space, because an INVISIBLE view still takes part in layout.
        if (item.getAddress().equals(context.getString(R.string.default_location))) {
            binding.addressView.setVisibility(View.INVISIBLE);
        } else {
            binding.addressView.setVisibility(View.VISIBLE);
        }
    }

    private void bindOnlineRoom(RoomHomeBaseBinding binding, RoomHome item) {
        binding.liveLogoView.setImage(item.getHeadImg());
        binding.addressView.setVisibility(View.VISIBLE);
        // The online count is formatted into the home_online_num string through
        // AppHolder.getInstance() rather than through the stored context.
        binding.audienceView.setText(AppHolder.getInstance().getString(R.string.home_online_num, item.getOnlineNum()));
        binding.nicknameView.setText(CommandParser.parse(item.getNickname()));
        binding.addressView.setText(item.getAddress());
        binding.familyView.setText(CommandParser.parse(item.getRoomName()));
    }

    private void bindFollowRoom(final LiveRoomBaseBinding binding, final RoomHome item) {
        binding.audienceView.setText(item.getOnlineNum());
        binding.nicknameView.setText(CommandParser.parse(item.getNickname()));
        binding.familyView.setText(CommandParser.parse(item.getRoomName()));

        if (TextUtils.isEmpty(item.getHeadImg())) {
            binding.liveLogoView.setImageResource(R.drawable.voice_load_fail);
        } else {
            binding.liveLogoView.setImage(item.getHeadImg());
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object bean = items.get(position);
        if (bean instanceof RoomHome) {
            // view type follows the room's online state
            int states = ((RoomHome) bean).getOnlineState();
            // Example: states 1 and 2 both give 0, state 3 gives 1, state 4 gives 2, and states
            // such as 0 or 5 give 4. Types 0, 1 and 4 all use item_home_big.
            switch (states) {
                case 1:
                case 2:
                    return 0;
                case 3:
                    return 1;
                case 4:
                    return 2;
                default:
                    return 4;
            }
        } else if (bean instanceof String) {
            // A string that equals neither the follow title nor the no-follow text falls through
            // to -1.
            if (context.getString(R.string.follow_title).equals(bean)) {
                return 6;
            } else if (context.getString(R.string.no_follow).equals(bean)) {
                return 7;
            }
        } else if (bean instanceof ListBean) {
            return 3;
        } else if (bean instanceof VoiceOnline) {
            return 5;
        }
        return -1;
    }
}
