/*
 * Binds the voice-room settings screen. Four variables drive row visibility, the room name, the
 * photo and the password text, and seven rows forward clicks to one shared listener. Each setter
 * stores its value, ORs a dirty bit under the object lock and requests a rebind. executeBindings
 * snapshots and clears the bits, computes only the values whose bit or the full-invalidation bit
 * is set, and applies them. Click callbacks are attached on full invalidation, and onItemClick
 * reads the listener at click time.
 */
package com.tg.live.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.charm.live.R;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.PhotoView;

public class VoiceRoomSettingsBinding extends VoiceRoomSettingsBaseBinding implements PositionClickListener.ItemClickListener {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Seven callbacks numbered 1 to 7; executeBindings attaches each one to a row, and onItemClick
     * switches on the number.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bits: 1 visible, 2 roomInfo, 4 counterVisible, 8 clickListener, 16 full invalidation. Bits
     * 32 to 4096 are set during binding only to record branch choices.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id fill slots 12 to 17. Slots 1 to 11 are tagged views, and the
        // constructor clears their tags.
        sViewsWithIds.put(R.id.tv_room_pic, 12);
        sViewsWithIds.put(R.id.tv_room_bg, 13);
        sViewsWithIds.put(R.id.switch_boss, 14);
        sViewsWithIds.put(R.id.layout_switch_counter, 15);
        sViewsWithIds.put(R.id.switch_counter, 16);
        sViewsWithIds.put(R.id.switch_autoUp, 17);
    }

    public VoiceRoomSettingsBinding(@Nullable DataBindingComponent dataBindingComponent, View view) {
        // Eighteen slots: 0 is the root LinearLayout, and 1 to 17 feed the base constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 18, sIncludes, sViewsWithIds));
    }

    private VoiceRoomSettingsBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // Slot mapping: counter row 8, background row 9, picture row 4, password row 10, boss row
        // 1, counter-switch row 6, auto-up row 11, layoutRoot 15, photo 3, switches 17, 14 and 16,
        // texts 13, 5, 12, 2 and 7.
        super(dataBindingComponent, view, 0, (ConstraintLayout) objects[8], (ConstraintLayout) objects[9],
                (ConstraintLayout) objects[4], (ConstraintLayout) objects[10], (ConstraintLayout) objects[1],
                (ConstraintLayout) objects[6], (ConstraintLayout) objects[11], (ConstraintLayout) objects[15],
                (PhotoView) objects[3], (Switch) objects[17], (Switch) objects[14]
                , (Switch) objects[16], (TextView) objects[13], (TextView) objects[5], (TextView) objects[12],
                (TextView) objects[2], (TextView) objects[7]);
        this.layoutCounter.setTag(null);
        this.layoutRoomBg.setTag(null);
        this.layoutRoomPic.setTag(null);
        this.layoutPassword.setTag(null);
        this.layoutSwitchBoss.setTag(null);
        this.layoutSwitchCounter.setTag(null);
        this.layoutAutoUp.setTag(null);
        this.mboundView0 = (LinearLayout) objects[0];
        this.mboundView0.setTag(null);
        this.roomPhoto.setTag(null);
        this.roomNameText.setTag(null);
        this.roomPwdText.setTag(null);
        this.roomPwdHintText.setTag(null);
        setRootTag(view);
        // Position of each row, as wired in executeBindings: 1 boss switch, 2 room picture, 3
        // counter switch, 4 counter, 5 room background, 6 password, 7 auto-up.
        this.mCallback7 = new PositionClickListener(this, 7);
        this.mCallback5 = new PositionClickListener(this, 5);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback6 = new PositionClickListener(this, 6);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 16, but the masks 17, 18 and 20 all include it, so a full invalidation
            // recomputes every group and rewires the callbacks.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Routes ids 3, 11, 2 and 9 to their setters and returns false for any other id; a value
        // of the wrong type makes the cast throw ClassCastException.
        if (3 == variableId) {
            setVisible((Boolean) value);
        } else if (11 == variableId) {
            setRoomInfo((VoiceRoomInfo) value);
        } else if (2 == variableId) {
            setCounterVisible((Boolean) value);
        } else if (9 != variableId) {
            return false;
        } else {
            setClickListener((View.OnClickListener) value);
        }
        return true;
    }

    @Override
    public void setVisible(@Nullable Boolean bool) {
        this.visible = bool;
        synchronized (this) {
            // Bit 1 makes the next executeBindings recompute visibility for the picture, boss,
            // counter-switch and auto-up rows.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setRoomInfo(@Nullable VoiceRoomInfo voiceRoomInfo) {
        this.roomInfo = voiceRoomInfo;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setCounterVisible(@Nullable Boolean bool) {
        this.counterVisible = bool;
        synchronized (this) {
            // Bit 4 marks the counter and background rows for recomputation.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
        synchronized (this) {
            // executeBindings never tests bit 8, because the callbacks read clickListener when a
            // click happens.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        String roomPwd;
        long dirtyFlags;
        int pwdVisibility;
        String photoUrl;
        boolean pwdEmpty;
        String roomName;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean visibleValue = this.visible;
        VoiceRoomInfo voiceRoomInfo = this.roomInfo;
        Boolean counterVisibleValue = this.counterVisible;
        View.OnClickListener onClickListener = this.clickListener;
        // Mask 17 means visible changed or the binding was fully invalidated. Example: visible
        // false or null gives 8 (GONE), and true gives 0 (VISIBLE).
        long visibleFlags = dirtyFlags & 17;
        int counterVisibility = 0;
        int visibility = 0;
        if (visibleFlags != 0) {
            boolean isVisible = ViewDataBinding.safeUnbox(visibleValue);
            if (visibleFlags != 0) {
                dirtyFlags = isVisible ? dirtyFlags | 256 : dirtyFlags | 128;
            }
            visibility = isVisible ? 0 : 8;
        }
        long roomInfoFlags = dirtyFlags & 18;
        if (roomInfoFlags != 0) {
            String pwdValue;
            String photoValue;
            String nameValue;
            int state;
            // A null room falls back to null strings and state 0. Example: with a null room the
            // password is empty, so the hint shows the placeholder literal, and state 0 keeps the
            // password text visible.
            if (voiceRoomInfo != null) {
                pwdValue = voiceRoomInfo.getRoomPwd();
                photoValue = voiceRoomInfo.getRoomPhoto();
                nameValue = voiceRoomInfo.getRoomName();
                state = voiceRoomInfo.getState();
            } else {
                pwdValue = null;
                photoValue = null;
                nameValue = null;
                state = 0;
            }
            boolean isEmpty = TextUtils.isEmpty(pwdValue);
            boolean stateZero = state == 0;
            if (roomInfoFlags != 0) {
                dirtyFlags = isEmpty ? dirtyFlags | 64 : dirtyFlags | 32;
            }
            if ((dirtyFlags & 18) != 0) {
                dirtyFlags = stateZero ? dirtyFlags | 1024 : dirtyFlags | 512;
            }
            photoUrl = photoValue;
            pwdEmpty = isEmpty;
            roomName = nameValue;
            // Only state 0 shows the password text; state 1 or any other value gives 8 (GONE).
            pwdVisibility = stateZero ? 0 : 8;
            roomPwd = pwdValue;
        } else {
            pwdVisibility = 0;
            roomPwd = null;
            photoUrl = null;
            roomName = null;
            pwdEmpty = false;
        }
        long counterFlags = dirtyFlags & 20;
        if (counterFlags != 0) {
            // Example: a null counterVisible unboxes to false, so the counter and background rows
            // get 8 (GONE).
            boolean isCounterVisible = ViewDataBinding.safeUnbox(counterVisibleValue);
            if (counterFlags != 0) {
                dirtyFlags = isCounterVisible ? dirtyFlags | 4096 : dirtyFlags | 2048;
            }
            if (!isCounterVisible) {
                counterVisibility = 8;
            }
        }
        long roomInfoChanged = dirtyFlags & 18;
        // An empty or null password shows the fixed placeholder literal, otherwise the password
        // itself. When the room bits are clear the result is null and is not applied.
        String pwdText = roomInfoChanged != 0 ? pwdEmpty ? "暂无密码" : roomPwd : null;
        if ((dirtyFlags & 16) != 0) {
            // Callbacks are attached only on full invalidation; the first bind always does this
            // because the constructor calls invalidateAll.
            this.layoutCounter.setOnClickListener(this.mCallback4);
            this.layoutRoomBg.setOnClickListener(this.mCallback5);
            this.layoutRoomPic.setOnClickListener(this.mCallback2);
            this.layoutPassword.setOnClickListener(this.mCallback6);
            this.layoutSwitchBoss.setOnClickListener(this.mCallback1);
            this.layoutSwitchCounter.setOnClickListener(this.mCallback3);
            this.layoutAutoUp.setOnClickListener(this.mCallback7);
        }
        if ((dirtyFlags & 20) != 0) {
            // counterVisible governs the counter and background rows.
            this.layoutCounter.setVisibility(counterVisibility);
            this.layoutRoomBg.setVisibility(counterVisibility);
        }
        if ((17 & dirtyFlags) != 0) {
            // visible governs the picture, boss-switch, counter-switch and auto-up rows; the
            // password row has no visibility binding.
            this.layoutRoomPic.setVisibility(visibility);
            this.layoutSwitchBoss.setVisibility(visibility);
            this.layoutSwitchCounter.setVisibility(visibility);
            this.layoutAutoUp.setVisibility(visibility);
        }
        if (roomInfoChanged != 0) {
            // The photo value goes to PhotoView.loadImageInto. pwdVisibility goes to roomPwdText,
            // while the password string goes to roomPwdHintText.
            PhotoView.loadImageInto(this.roomPhoto, photoUrl);
            TextViewBindingAdapter.setText(this.roomNameText, roomName);
            this.roomPwdText.setVisibility(pwdVisibility);
            TextViewBindingAdapter.setText(this.roomPwdHintText, pwdText);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Every position does the same thing: forward the view to the current listener, or drop
        // the click while it is null. The listener can only tell the rows apart by the view it
        // receives.
        boolean hasListener = true;
        switch (position) {
            case 1: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    hasListener = false;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            case 2: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    hasListener = false;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            case 3: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    hasListener = false;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            case 4: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    hasListener = false;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            case 5: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    hasListener = false;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            case 6: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    hasListener = false;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            case 7: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    hasListener = false;
                }
                if (hasListener) {
                    listener.onClick(view);
                    return;
                }
                return;
            }
            default:
                // Positions outside 1 to 7 are ignored.
                return;
        }
    }
}
