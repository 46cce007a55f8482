package com.tg.live.ui.module.voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.VoiceRoomSettingsBinding;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.ToastUtil;

/**
 * 语音房设置：房间名称、密码，以及麦位老板位、礼物计数、自动上麦开关和管理员列表。
 * Started by the room's managers with the extras {@code isMaster} (the room master: led 100 or
 * level 130) and {@code isOwner} (master or deputy master: led 100 or 60, or level 130). The rows
 * only the master may change follow isMaster; the admin list and the background row follow
 * isOwner. Every change goes to the room socket, and the room's reply updates VoiceRoom, which
 * this screen observes.
 */
public class RoomSettingActivity extends AppCompatActivity implements View.OnClickListener {

    /** voiceChangeRoom's last argument: which field of the room changes (as in the 60028 reply). */
    private static final int CHANGE_PASSWORD = 1;
    private static final int CHANGE_NAME = 2;

    /** A room password has four digits, as the password page asks for. */
    private static final int PASSWORD_LENGTH = 4;

    private VoiceRoomSettingsBinding binding;
    private VoiceRoom voiceRoom;
    private boolean isMaster;
    private boolean isOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras default to false. Without them, only the rows for neither role show, and
        // editName does nothing.
        isMaster = getIntent().getBooleanExtra("isMaster", false);
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        voiceRoom = VoiceRoom.getInstance();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_room_setting);
        binding.setClickListener(this);
        binding.setVisible(isMaster);
        binding.setCounterVisible(isOwner);
        // Shows the room info held now. The observer below replaces it each time the room replies.
        binding.setRoomInfo(voiceRoom.getAnnouncement());
        binding.roomNameText.setOnClickListener(this);
        voiceRoom.getRoomInfoLiveData().observe(this, binding::setRoomInfo);
        // LiveData delivers to these observers once the screen is started. The saved preference
        // set below is therefore only the starting state, which a non-null room value then
        // overrides.
        voiceRoom.getOpenNineLiveData().observe(this, this::onBossSeatChanged);
        voiceRoom.getIsOpenAutoUp().observe(this, this::onAutoUpChanged);
        binding.bossSwitch.setChecked(PrefUtils.getBoolean("voice_boss", false));
        // The gift counter switch has no room value to follow, so it shows only the saved choice.
        binding.counterSwitch.setChecked(PrefUtils.getBoolean("voice_gift_count", false));
        binding.bossSwitch.setOnClickListener(this);
        binding.counterSwitch.setOnClickListener(this);
        binding.autoUpSwitch.setOnClickListener(this);
    }

    /**
     * A null value means the room has not reported yet, so the switch keeps its current state.
     */
    private void onBossSeatChanged(Boolean open) {
        if (open != null) {
            binding.bossSwitch.setChecked(open);
        }
    }

    private void onAutoUpChanged(Boolean auto) {
        if (auto != null) {
            binding.autoUpSwitch.setChecked(auto);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.layoutPassword) {
            editPassword();
        } else if (v == binding.roomNameText) {
            editName();
        } else if (v == binding.layoutCounter) {
            startActivity(new Intent(this, RoomManagerActivity.class));
        } else if (v == binding.layoutSwitchBoss || v == binding.bossSwitch) {
            // A row tap flips the switch; a tap on the switch has flipped it already.
            if (v != binding.bossSwitch) binding.bossSwitch.toggle();
            // Sends the switch state after any toggle, 1 for on and 0 for off, with the user and
            // the room.
            BaseSocket.getInstance().phoneAnmation(AppHolder.getInstance().getUserIdx(),
                    binding.bossSwitch.isChecked() ? 1 : 0, voiceRoom.getRoomId());
        } else if (v == binding.layoutSwitchCounter || v == binding.counterSwitch) {
            if (v != binding.counterSwitch) binding.counterSwitch.toggle();
            BaseSocket.getInstance().changeGiftCounterState(binding.counterSwitch.isChecked());
        } else if (v == binding.layoutAutoUp || v == binding.autoUpSwitch) {
            if (v != binding.autoUpSwitch) binding.autoUpSwitch.toggle();
            BaseSocket.getInstance().changeVoiceAutoUp(binding.autoUpSwitch.isChecked());
        }
    }

    private VoiceRoomInfo roomInfo() {
        return voiceRoom.getAnnouncement();
    }

    /**
     * Asks for a new four-digit password; an empty one takes the password off the room.
     */
    private void editPassword() {
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        new AlertDialog.Builder(this)
                .setTitle(R.string.voice_room_password)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> changePassword(input.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    void changePassword(String password) {
        // An empty password passes and takes the password off the room. The length filter stops
        // longer input, so this catches one to three digits.
        if (!password.isEmpty() && password.length() != PASSWORD_LENGTH) {
            ToastUtil.showResToast(R.string.voice_room_password_length);
            return;
        }
        VoiceRoomInfo info = roomInfo();
        // voiceChangeRoom always carries name, password and photo. The unchanged fields come from
        // the current room info, or are sent as "" when none is known yet.
        BaseSocket.getInstance().voiceChangeRoom(info == null ? "" : info.getRoomName(), password,
                info == null ? "" : info.getRoomPhoto(), CHANGE_PASSWORD);
    }

    private void editName() {
        // The name text listens for every user, so the owner check is made here.
        if (!isOwner) return;
        EditText input = new EditText(this);
        VoiceRoomInfo info = roomInfo();
        if (info != null) input.setText(info.getRoomName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.voice_room_name)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> changeName(input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    void changeName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showResToast(R.string.voice_room_name_empty);
            return;
        }
        VoiceRoomInfo info = roomInfo();
        // Keeps the current password, so a rename does not change it.
        BaseSocket.getInstance().voiceChangeRoom(name, info == null ? "" : info.getRoomPwd(),
                info == null ? "" : info.getRoomPhoto(), CHANGE_NAME);
    }
}
