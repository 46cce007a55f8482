/*
 * Declares the views and the four bound variables for voice-room settings bindings. The subclass
 * resolves seventeen views from the inflated tree into this constructor. It also implements the
 * four abstract setters; each stores its value in a protected field and schedules a rebind that
 * maps the fields onto visibility, text, an image and click callbacks.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.ui.view.PhotoView;

public abstract class VoiceRoomSettingsBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout layoutCounter;
    @NonNull
    public final ConstraintLayout layoutRoomBg;
    @NonNull
    public final ConstraintLayout layoutRoomPic;
    @NonNull
    public final ConstraintLayout layoutPassword;
    @NonNull
    public final ConstraintLayout layoutSwitchBoss;
    @NonNull
    public final ConstraintLayout layoutSwitchCounter;
    @NonNull
    public final ConstraintLayout layoutAutoUp;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final PhotoView roomPhoto;
    @NonNull
    public final Switch autoUpSwitch;
    @NonNull
    public final Switch bossSwitch;
    @NonNull
    public final Switch counterSwitch;
    @NonNull
    public final TextView roomBgText;
    @NonNull
    public final TextView roomNameText;
    @NonNull
    public final TextView roomPicText;
    @NonNull
    public final TextView roomPwdText;
    @NonNull
    public final TextView roomPwdHintText;
    /**
     * Read by the click callbacks when a click happens; while it is null, clicks are ignored.
     */
    protected View.OnClickListener clickListener;
    /**
     * Null unboxes to false during binding, which hides the rows it controls.
     */
    protected Boolean counterVisible;
    /**
     * Follows the same null-as-false rule as counterVisible, but governs a separate group of rows.
     */
    protected Boolean visible;
    /**
     * Source of the room name, photo, password and state; null binds empty values with state 0.
     */
    protected VoiceRoomInfo roomInfo;

    protected VoiceRoomSettingsBaseBinding(Object obj, View view, int i, ConstraintLayout layoutCounter,
                                           ConstraintLayout layoutRoomBg, ConstraintLayout layoutRoomPic,
                                           ConstraintLayout layoutPassword,
                                           ConstraintLayout layoutSwitchBoss, ConstraintLayout layoutSwitchCounter,
                                           ConstraintLayout layoutAutoUp, ConstraintLayout layoutRoot,
                                           PhotoView roomPhoto,
                                           Switch autoUpSwitch, Switch bossSwitch, Switch counterSwitch,
                                           TextView roomBgText, TextView roomNameText, TextView roomPicText,
                                           TextView roomPwdText, TextView roomPwdHintText) {
        super(obj, view, i);
        this.layoutCounter = layoutCounter;
        this.layoutRoomBg = layoutRoomBg;
        this.layoutRoomPic = layoutRoomPic;
        this.layoutPassword = layoutPassword;
        this.layoutSwitchBoss = layoutSwitchBoss;
        this.layoutSwitchCounter = layoutSwitchCounter;
        this.layoutAutoUp = layoutAutoUp;
        this.layoutRoot = layoutRoot;
        this.roomPhoto = roomPhoto;
        this.autoUpSwitch = autoUpSwitch;
        this.bossSwitch = bossSwitch;
        this.counterSwitch = counterSwitch;
        this.roomBgText = roomBgText;
        this.roomNameText = roomNameText;
        this.roomPicText = roomPicText;
        this.roomPwdText = roomPwdText;
        this.roomPwdHintText = roomPwdHintText;
    }

    /**
     * Implementations store the listener and set a dirty bit before requesting a rebind.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Replacing the room info refreshes the name, photo, password text and password-row visibility
     * on the next rebind.
     */
    public abstract void setRoomInfo(@Nullable VoiceRoomInfo useRoom);

    /**
     * Changing this refreshes the visibility of its row group on the next rebind.
     */
    public abstract void setVisible(@Nullable Boolean value);

    /**
     * Changing this refreshes the counter and background row visibility on the next rebind.
     */
    public abstract void setCounterVisible(@Nullable Boolean value);
}
