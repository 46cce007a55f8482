/*
 * Provides the chat input panel of a voice room: a text box that swaps with a hold-to-talk
 * recognizer, a row of quick phrase labels, and a barrage switch with a send-mode button. Text
 * from the box, a label or speech recognition goes through sendText, which checks length and picks
 * a socket call from barrageType and the target userIdx, then tells the VoiceLayerListener that
 * input finished. barrageType is shared by the switch, the mode button and sendText, and
 * refreshSendMode advances it. The panel starts hidden and becomes visible through setRoomUser,
 * and the listener must be set before any label, '@' or send action, since those paths call it
 * directly.
 */
package com.tg.live.ui.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.charm.live.R;
import com.tg.live.binding.ChatInputBinding;
import com.tg.live.callback.SimpleTextWatcher;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.ConfigManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class VoiceInputView extends ConstraintLayout implements View.OnClickListener {

    private ChatInputBinding binding;

    /**
     * Current send mode: 0 for plain chat with the switch off, and 1, 2 or 3 for the three barrage
     * kinds while the switch is on; only onBarrageSwitchChanged and refreshSendMode change it.
     */
    private int barrageType;
    /**
     * Index of the user the next message is aimed at; 0 means no particular user, and the barrage
     * calls send 0 as -1.
     */
    private int userIdx;
    private Fragment fragment;
    /**
     * Snapshots taken when a recording starts, so the recognizer callbacks restore local voice and
     * the room mute state only if the recording changed them.
     */
    private boolean localVoiceEnabled;
    private boolean muted;
    private VoiceLayerListener voiceLayerListener;

    public interface VoiceLayerListener {
        void onInputFinished(boolean showAtList);

        void onEmojiClick();

        void onMoreLabelClick();
    }

    public VoiceInputView(Context context) {
        this(context, null);
    }

    public VoiceInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context);
        initListeners(context);
        // The quick labels are built here from the config's quick messages; showFasterLabels only
        // adds views and never removes old ones, so a later call appends to the row.
        showFasterLabels(ConfigManager.getInstance().getQuickSpeakingMessages());
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void showFasterLabels(List<String> labels) {
        // The list passed in gets the "more" string appended, so that list object grows by one
        // entry on each call; a null or empty list hides the label row instead.
        if (labels != null && labels.size() > 0) {
            labels.add(getResources().getString(R.string.more));
            binding.fasterInput.setVisibility(View.VISIBLE);
            for (int i = 0; i < labels.size(); i++) {
                TextView text = createLabelView(labels.get(i));
                binding.fasterInput.addView(text);
            }
        } else {
            binding.fasterInput.setVisibility(View.GONE);
        }
    }

    /**
     * 创建labelView
     */
    private TextView createLabelView(String labelText) {
        TextView text = new TextView(getContext());
        text.setText(labelText);
        text.setPadding(SystemUtils.dpToPx(15), SystemUtils.dpToPx(3), SystemUtils
                .dpToPx(15), SystemUtils.dpToPx(3));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        // The "more" label is recognised by its text alone, so any label with that text gets the
        // accent style and, in onLabelClick, calls onMoreLabelClick instead of sending.
        if (labelText.equals(getResources().getString(R.string.more))) {
            text.setBackgroundResource(R.drawable.app_common_cbg);
            text.setTextColor(getResources().getColor(R.color.app_main));
        } else {
            text.setTextColor(getResources().getColor(R.color.grey_33));
            text.setBackgroundResource(R.drawable.app_faster_label_bg);
        }
        MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SystemUtils.dpToPx(10);
        layoutParams.bottomMargin = SystemUtils.dpToPx(10);
        text.setLayoutParams(layoutParams);
        text.setOnClickListener(v -> onLabelClick(text, labelText, v));
        return text;
    }

    /**
     * label点击
     */
    private void onLabelClick(TextView text, String labelText, View v) {
        // Every other label is sent through sendText, which may prefix it with what is already in
        // the text box.
        if (text.getText().toString().equals(getResources().getString(R.string.more))) {
            voiceLayerListener.onMoreLabelClick();
        } else {
            sendText(labelText);
        }
    }

    private void initBinding(Context context) {
        // The panel is inflated into this view and left hidden; setRoomUser is what makes it
        // visible.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_voice_input, this,
                true);
        binding.setClickListener(this);
        binding.getRoot().setVisibility(GONE);
    }

    private void initListeners(Context context) {
        EditText editInput = binding.editInput;
        ImageView ivVoice = binding.ivVoice;
        Button btnSend = binding.buttonSend;
        AudioRecordButton recordButton = binding.recordButton;
        SlideSwitch switchSlide = binding.switchSlide;
        // Turning the switch on or off changes barrageType and the hint, then refreshSendMode
        // restyles the send-mode button.
        switchSlide.setOnChangeListener((slideSwitch, isOpen) -> onBarrageSwitchChanged(switchSlide, editInput, context, slideSwitch, isOpen));
        recordButton.setOnRecognitionListener(new AudioRecordButton.OnRecognitionListener() {
            @Override
            public void onError() {
                // Both callbacks undo what onVoiceLongPress did before recording: local voice is
                // re-enabled only if it was on at the press, and the room is unmuted only if it
                // was not muted then.
                if (localVoiceEnabled) {
                    VoiceRoom.getInstance().getEnableLocalVoice().setValue(true);
                }
                if (!muted) {
                    VoiceRoom.getInstance().getMuteRoomVoiceLiveData().postValue(false);
                }
            }

            @Override
            public void onResult(String recognitionText) {
                if (localVoiceEnabled) {
                    VoiceRoom.getInstance().getEnableLocalVoice().setValue(true);
                }
                if (!muted) {
                    VoiceRoom.getInstance().getMuteRoomVoiceLiveData().postValue(false);
                }
                Editable editable = editInput.getText();
                // Recognised text is appended to the box rather than replacing it, and the panel
                // switches to text mode with the send button showing so the user can edit before
                // sending; an empty result changes nothing.
                if (!TextUtils.isEmpty(recognitionText) && editable != null) {
                    editable.append(recognitionText);
                    editInput.setVisibility(VISIBLE);
                    recordButton.setVisibility(GONE);
                    btnSend.setVisibility(VISIBLE);
                    ivVoice.setVisibility(INVISIBLE);
                }
            }
        });
        recordButton.setOnLongClickListener(v -> onVoiceLongPress(recordButton, context, v));
        editInput.addTextChangedListener(new SimpleTextWatcher() {
            // Text length just before each change, used to tell deletions from insertions.
            int lastLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                lastLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textLength = s.length();
                if (textLength > 0) {
                    btnSend.setVisibility(VISIBLE);
                    ivVoice.setVisibility(INVISIBLE);
                    // Deletions return here, so removing text around an '@' never calls the
                    // listener.
                    if (textLength < lastLength) {
                        return;
                    }
                    // Only a single typed '@' triggers the listener; typing "hi@" gives start 2
                    // and count 1 and fires it, while pasting "@Ann" has count 4 and does not.
                    if (s.charAt(start) == '@' && count == 1) {
                        voiceLayerListener.onInputFinished(true);
                    }
                } else {
                    // With the box empty the voice icon returns in place of the send button.
                    btnSend.setVisibility(INVISIBLE);
                    ivVoice.setVisibility(VISIBLE);
                    ivVoice.setImageResource(R.drawable.icon_voice);
                }
            }
        });
        // Pressing the keyboard's send action behaves like tapping the send button.
        editInput.setOnEditorActionListener((v, actionId, event) ->
                onEditorAction(btnSend, v, actionId, event)
        );
    }

    private void onBarrageSwitchChanged(SlideSwitch slideSwitch,
                                        EditText editInput, Context context, SlideSwitch view, boolean checked) {
        // Switching on sets barrageType to 3, which refreshSendMode at once advances to 1 with the
        // room styling; switching off sets 0, which refreshSendMode treats as plain chat.
        if (checked) {
            slideSwitch.setBackgroundResource(R.drawable.bg_barrage);
            editInput.setHint(context.getString(R.string.barrage, "100"));
            barrageType = 3;
        } else {
            editInput.setBackgroundResource(R.drawable.shape_send_msg);
            slideSwitch.setBackgroundResource(R.drawable.bg_no_barrage);
            editInput.setHint(R.string.edt_hint);
            barrageType = 0;
        }
        refreshSendMode();
    }

    private boolean onVoiceLongPress(AudioRecordButton recordButton, Context context, View v1) {
        // With permission, the current local voice and mute values are saved (null counts as
        // false), local voice is turned off and the room muted for the recording, then recording
        // starts; the recognizer callbacks reverse this.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {
            localVoiceEnabled = VoiceRoom.getInstance().getEnableLocalVoice().getValue() == null ? false : VoiceRoom.getInstance().getEnableLocalVoice().getValue();
            muted = VoiceRoom.getInstance().getMuteRoomVoiceLiveData().getValue() == null ? false : VoiceRoom.getInstance().getMuteRoomVoiceLiveData().getValue();

            if (localVoiceEnabled) {
                VoiceRoom.getInstance().getEnableLocalVoice().postValue(false);
            }
            if (!muted) {
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().postValue(true);
            }

            recordButton.startRecord();
        } else {
            // Without permission no recording starts; a request is made, and both a denial and a
            // never-ask-again answer show the same rationale dialog.
            EasyPermissions.with(context)
                    .requestCode(105)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onDenied(this::onPermissionDenied)
                    .onNeverAskAgain(this::onPermissionRationale)
                    .request();
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void onPermissionDenied(List<String> perms) {
        showPermissionDialog();

    }

    private void onPermissionRationale(List<String> perms) {
        showPermissionDialog();
    }

    private static boolean onEditorAction(Button btnSend, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            btnSend.performClick();
        }
        // Every editor action is reported as handled, not only the send action.
        return true;
    }


    private void showPermissionDialog() {
        // The click callback passed here only shows a no-permission toast, whichever button it is
        // called for.
        EasyPermissions.showRationaleDialog(getContext(), R.string.permission_audio_record,
                R.string.setting, R.string.cancel, VoiceInputView::onPermissionDialogClick);
    }

    private static void onPermissionDialogClick(DialogInterface dialog, int which) {
        ToastUtil.showResToast(R.string.no_permission);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_emj://emj
                voiceLayerListener.onEmojiClick();
                break;
            case R.id.iv_keyboard://键盘
                switchInputMode(true);
                break;
            case R.id.bt_room_horn://喇叭切换
                // Each tap advances the barrage mode one step through refreshSendMode; while
                // barrageType is 0 a tap only reapplies the plain-chat styling.
                refreshSendMode();
                break;
            case R.id.bt_send://发送消息
                // The box is cleared after the call whether or not sendText sent anything, for
                // example when the text was over 40 characters.
                sendText(binding.editInput.getText().toString().trim());
                binding.editInput.setText("");
                break;
        }
    }

    public void setRoomUser(RoomUser user) {
        // A null user means no target, so userIdx resets to 0; otherwise later messages go to that
        // user's index and the user is passed to insertAtUser.
        if (user == null) {
            userIdx = 0;
        } else {
            userIdx = user.getIdx();
            binding.editInput.insertAtUser(user);
        }
        binding.getRoot().setVisibility(VISIBLE);
        // Passing false applies the saved input type as it is instead of toggling it.
        switchInputMode(false);
    }


    public void hidePanel() {
        // Does nothing when the panel is already hidden, so the keyboard is only hidden when the
        // panel actually closes.
        if (binding.getRoot().getVisibility() != VISIBLE) {
            return;
        }
        binding.getRoot().setVisibility(GONE);
        KeyboardUtils.hideKeyboard(binding.editInput);
    }

    public void showKeyboard() {
        // In voice mode (saved type 1) the keyboard is not shown.
        if (PrefUtils.getInt("room_input_type", 0) == 0) {//是否为文字模式
            KeyboardUtils.showKeyboardDelayed(binding.editInput, 100);
        }
    }

    public boolean isPanelShowing() {
        return binding.getRoot().getVisibility() == VISIBLE;
    }

    /**
     * Keeps the input type in the "room_input_type" preference, 0 for text and 1 for voice. A user
     * tap flips the saved type and stores the new one, while a call with switchByUser false just
     * shows the saved type. E.g. with 0 saved, a tap shows voice and stores 1, and a call without
     * a tap shows text. Saved values other than 0 or 1 match neither branch and change nothing.
     */
    public void switchInputMode(boolean switchByUser) {
        EditText editText = binding.editInput;
        ImageView ivVoice = binding.ivVoice;
        Button btnSend = binding.buttonSend;
        AudioRecordButton recordButton = binding.recordButton;
        int type = PrefUtils.getInt("room_input_type", 0);//默认类型为键盘

        if (switchByUser && type == 0 || !switchByUser && type == 1) {//两个判断条件，按下键盘按钮时默认切换，第一次进来是遵循键盘记忆
            ivVoice.setVisibility(VISIBLE);
            btnSend.setVisibility(INVISIBLE);
            recordButton.setVisibility(VISIBLE);
            editText.setVisibility(GONE);
            ivVoice.setImageResource(R.drawable.icon_keyboard);
            KeyboardUtils.hideKeyboard(editText);
            if (switchByUser) {
                PrefUtils.putInt("room_input_type", 1);
            }

        } else if (switchByUser && type == 1 || !switchByUser && type == 0) {
            recordButton.setVisibility(GONE);
            editText.setVisibility(VISIBLE);
            editText.requestFocus();

            // In text mode the voice icon and send button share one slot: empty text shows the
            // voice icon, otherwise the send button.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                ivVoice.setImageResource(R.drawable.icon_voice);
                btnSend.setVisibility(INVISIBLE);
                ivVoice.setVisibility(VISIBLE);
            } else {
                btnSend.setVisibility(VISIBLE);
                ivVoice.setVisibility(INVISIBLE);
            }
            KeyboardUtils.showKeyboardDelayed(editText, 100);
            if (switchByUser) {
                PrefUtils.putInt("room_input_type", 0);
            }
        }
    }

    /**
     * In barrage mode each call styles the controls and then advances barrageType in the cycle
     * 1→2→3→1, so the stored value is the mode sendText uses next: 2 shows the horn look with
     * config entry 4 as price, 3 the delivery look with entry 7, 1 the room look with entry 6.
     * With barrageType 0 the mode button is hidden and nothing advances.
     */
    private void refreshSendMode() {
        EditText editInput = binding.editInput;
        AudioRecordButton recordButton = binding.recordButton;
        TextView btnRoomHorn = binding.textSend;
        if (barrageType == 0) {
            // Left padding is 42dp while the mode button shows and 10dp while it is hidden, and it
            // changes only when the button's visibility actually flips.
            if (btnRoomHorn.getVisibility() == View.VISIBLE) {
                btnRoomHorn.setVisibility(View.GONE);
                editInput.setPadding(SystemUtils.dpToPx(10), 0, 0, 0);
                recordButton.setPadding(SystemUtils.dpToPx(10), 0, 0, 0);
            }
            editInput.setBackgroundResource(R.drawable.shape_send_msg);
            editInput.setHint(R.string.edt_hint);
            recordButton.setEnabled(true);
            recordButton.setDefaultText(getContext().getString(R.string.press_speak));
        } else if (barrageType == 1 || barrageType == 2 || barrageType == 3) {
            if (btnRoomHorn.getVisibility() == View.GONE) {
                btnRoomHorn.setVisibility(View.VISIBLE);
                editInput.setPadding(SystemUtils.dpToPx(42), 0, 0, 0);
                recordButton.setPadding(SystemUtils.dpToPx(42), 0, 0, 0);
            }
        }

        if (barrageType == 1) {
            btnRoomHorn.setText(getContext().getString(R.string.horn));
            btnRoomHorn.setTextColor(getResources().getColor(R.color.white));
            btnRoomHorn.setBackgroundResource(R.drawable.shape_bt_horn);
            btnRoomHorn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable
                    (R.drawable.icon_full), null);
            String horn = ConfigManager.getInstance().getConfigData(4);
            // The configured price string is parsed as an int before formatting, so it must hold a
            // whole number; entry 6 below is shown without formatting.
            String reward = PasswordUtils.formatAmount(getContext(), Integer.valueOf(horn));
            editInput.setBackgroundResource(R.drawable.shape_full_send_msg);
            editInput.setHint(getContext().getString(R.string.full_barrage, reward));
            recordButton.setDefaultText(getContext().getString(R.string.press_speak) + "(" + reward + getContext().getString(R.string.price_unit) + ")");
            barrageType = 2;
        } else if (barrageType == 2) {
            btnRoomHorn.setText(getContext().getString(R.string.delivery));
            btnRoomHorn.setTextColor(getResources().getColor(R.color.white));
            btnRoomHorn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_barrage), null);
            btnRoomHorn.setBackgroundResource(R.drawable.shape_bt_delivery);
            editInput.setBackgroundResource(R.drawable.shape_delivery_send_msg);
            String horn = ConfigManager.getInstance().getConfigData(7);
            String reward = PasswordUtils.formatAmount(getContext(), Integer.valueOf(horn));
            editInput.setHint(getContext().getString(R.string.delivery_barrage, reward));
            recordButton.setDefaultText(getContext().getString(R.string.press_speak) + "(" + reward + getContext().getString(R.string.price_unit) + ")");
            barrageType = 3;
        } else if (barrageType == 3) {
            btnRoomHorn.setText(getContext().getString(R.string.room));
            btnRoomHorn.setTextColor(getResources().getColor(R.color.white));
            btnRoomHorn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_barrage), null);
            btnRoomHorn.setBackgroundResource(R.drawable.shape_bt_room_horn);
            editInput.setBackgroundResource(R.drawable.shape_send_msg);
            String price = ConfigManager.getInstance().getConfigData(6);
            editInput.setHint(getContext().getString(R.string.barrage, price));
            recordButton.setDefaultText(getContext().getString(R.string.press_speak) + "(" + price + getContext().getString(R.string.price_unit) + ")");
            barrageType = 1;
        }
    }

    public void sendText(String text) {
        // Null or empty text is dropped before anything else.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String temp = binding.editInput.getText().toString().trim();
        // Text from a label or the recognizer gets the trimmed box content prefixed unless it
        // already contains it; box "@Ann " and label "hello" send "@Annhello". The send button
        // passes the box text itself, and an empty box adds nothing since every string contains
        // "".
        if (!text.contains(temp)) {
            text = temp + text;
        }
        if (text.trim().length() == 0) {
            return;
        }
        // The 40-character limit applies to the combined text, counted in UTF-16 chars.
        if (text.length() > 40) {
            ToastUtil.showToast(getContext().getString(R.string.msg_content));
            return;
        }
        // With the switch on, the message type equals barrageType (1 to 3); with it off, type 0
        // plain chat is used whatever barrageType holds.
        if (binding.switchSlide.isChecked()) {
            if (barrageType == 1) {
                sendMessage3(text, 1, userIdx);
            } else if (barrageType == 2) {
                sendMessage3(text, 2, userIdx);
            } else if (barrageType == 3) {
                sendMessage3(text, 3, userIdx);
            }
        } else {
            sendMessage3(text, 0, userIdx);
        }
    }

    /**
     * Turns the text into bytes with the platform default charset and picks the socket call by
     * type: 0 is plain chat to userIdx, 1 to 3 are barrage modes 0 to 2 with userIdx 0 sent as -1,
     * and 4 is a direct message to the RoomUser given as targetUser. The userIdx field, not
     * targetUser, addresses types 0 to 3. Except for empty text or a null type-4 target, the
     * listener is then told input finished, even for a type outside 0 to 4.
     */
    public void sendMessage3(String text, int type, Object targetUser) {
        if (text.length() == 0) {
            ToastUtil.showToast(getContext().getString(R.string.room_can_not_send_empty_message));
            return;
        }
        byte[] content = text.getBytes();

        if (type == 0) {
            BaseSocket.getInstance().voiceChat(userIdx, 0, content);
        } else if (type == 1) {
            BaseSocket.getInstance().voiceShotBarrage(userIdx == 0 ? -1 : userIdx, 0, content);
        } else if (type == 2) {
            BaseSocket.getInstance().voiceShotBarrage(userIdx == 0 ? -1 : userIdx, 1, content);
        } else if (type == 3) {
            BaseSocket.getInstance().voiceShotBarrage(userIdx == 0 ? -1 : userIdx, 2, content);
        } else if (type == 4) {
            RoomUser target = ((RoomUser) targetUser);
            if (target == null) {
                return;
            }
            BaseSocket.getInstance().sendMessage(target.getIdx(), target.getNickname(), target
                    .getPhoto(), target.getSex(), target.getLevel(), target.getGrandLevel(), target.getIsStart(), text);
        }
        voiceLayerListener.onInputFinished(false);
    }

    public void setVoiceLayerListener(VoiceLayerListener voiceLayerListener) {
        this.voiceLayerListener = voiceLayerListener;
    }
}
