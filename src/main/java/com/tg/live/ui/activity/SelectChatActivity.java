package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.callback.RoomUserListener;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.adapter.RoomUserSelectAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择聊天对象: the room's users to pick one from (extra "room", the room user list).
 * <p>
 * Opened by typing "@", a pick comes back as result 1 with the user ("user"); leaving without a
 * pick comes back as result 2, so the typed "@" is taken out again.
 * <p>
 * Opened as the room's user list ("room_user_list" = 1), a pick opens the user's card; what is
 * chosen on the card comes back: 100 send a gift, 101 a chat action ("checkItem"), 102 talk to
 * (@) the user, each with the user. Leaving without a pick ends with nothing to do; in a voice
 * room ("voice_isvoice") that is result 2 with "voice_close_input", which keeps its input as is.
 */
public class SelectChatActivity extends BaseActivity implements RoomUserListener {

    /**
     * Result codes for the caller: 1 and 2 come from "@" mode or back, 100 to 102 from a choice on
     * the user card.
     */
    public static final int RESULT_AT_USER = 1;
    public static final int RESULT_NO_USER = 2;
    public static final int RESULT_SEND_GIFT = 100;
    public static final int RESULT_USER_ACTION = 101;
    public static final int RESULT_TALK_TO = 102;

    private final List<RoomUser> users = new ArrayList<>();
    private boolean userListMode;
    private boolean isVoice;

    @Override
    public String getPageTitle() {
        return getString(R.string.select_chat_title);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chat);
        Intent intent = getIntent();
        Object list = intent.getSerializableExtra("room");
        userListMode = intent.getIntExtra("room_user_list", 0) == 1;
        isVoice = intent.getBooleanExtra("voice_isvoice", false);
        // Anything but a List leaves users empty, which shows the empty view; null entries are
        // dropped too.
        if (list instanceof List) {
            int myIdx = AppHolder.getInstance().getUserIdx();
            for (RoomUser user : (List<RoomUser>) list) {
                // One can not pick oneself.
                if (user != null && user.getIdx() != myIdx) {
                    users.add(user);
                }
            }
        }

        RecyclerView recyclerView = findViewById(R.id.select_list);
        TextView emptyView = findViewById(R.id.select_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RoomUserSelectAdapter adapter = new RoomUserSelectAdapter(this, users);
        adapter.setOnItemClickListener((view, roomUser) -> onUserPicked(roomUser));
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onUserPicked(RoomUser user) {
        // In "@" mode a pick ends the screen at once with result 1; only user list mode goes
        // through the card.
        if (!userListMode) {
            finishWith(RESULT_AT_USER, user, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", user.getIdx());
        bundle.putSerializable("dialog_user", user);
        bundle.putBoolean("dialog_is_room", true);
        bundle.putBoolean("voice_isvoice", isVoice);
        bundle.putBoolean("voice_selectchat", true);
        UserDialogFragment card = new UserDialogFragment();
        card.setArguments(bundle);
        // The card reports back through this activity's RoomUserListener methods, which end the
        // screen with 100, 101 or 102.
        card.setCallback(this);
        // Allowing state loss keeps a tap that lands after the state was saved from throwing; the
        // card may then not show.
        getSupportFragmentManager().beginTransaction()
                .add(card, "dialog_user_fragment")
                .commitAllowingStateLoss();
    }

    /**
     * Extras go in only when given: "user" when user is not null, "checkItem" only for result 101.
     */
    private void finishWith(int resultCode, RoomUser user, Integer checkItem) {
        Intent data = new Intent();
        if (user != null) {
            data.putExtra("user", user);
        }
        if (checkItem != null) {
            data.putExtra("checkItem", checkItem.intValue());
        }
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the screen; a result set
        // after that would not reach the caller.
        if (!userListMode) {
            setResult(RESULT_NO_USER, new Intent());
        } else if (isVoice) {
            setResult(RESULT_NO_USER, new Intent().putExtra("voice_close_input", true));
        } else {
            // Plain user list mode: the caller gets RESULT_CANCELED and has nothing to do.
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    // What is chosen on the user card.

    @Override
    public void onUserClick(RoomUser item) {
        finishWith(RESULT_SEND_GIFT, item, null);
    }

    @Override
    public void onUserAction(RoomUser item, int actionId) {
        finishWith(RESULT_USER_ACTION, item, actionId);
    }

    /**
     * The card's kick choice comes back from this screen as talk to (102).
     */
    @Override
    public void onUserKick(RoomUser item) {
        finishWith(RESULT_TALK_TO, item, null);
    }

    @Override
    public void onUserFollow(RoomUser item) {
    }

    @Override
    public void onUserMute(RoomUser item) {
    }

    @Override
    public void onUserReport(RoomUser item) {
    }

    @Override
    public void onSeatChanged(int seatId) {
    }

    @Override
    public void onMicChanged(int statusId) {
    }

    @Override
    public void onTimeChanged(int mins) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDismiss2() {
    }

    /** The card asks to show another user's card (e.g. a guardian's). */
    @Override
    public void onDataReceived(Bundle bundle) {
        // The new card gets "voice_selectchat" like the first one and also reports back to this
        // screen, so a choice on it ends the screen the same way.
        UserDialogFragment card = new UserDialogFragment();
        bundle.putBoolean("voice_selectchat", true);
        card.setArguments(bundle);
        card.setCallback(this);
        getSupportFragmentManager().beginTransaction()
                .add(card, "dialog_user_fragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onSeatSelected(int seatId) {
    }
}
