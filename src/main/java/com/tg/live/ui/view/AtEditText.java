package com.tg.live.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tg.live.entity.RoomUser;

/**
 * The chat input that can mention a user: insertAtUser puts "@nickname," at the cursor, the same
 * form the room reads a mention in. An '@' typed just before the cursor (the one that opened the
 * user list) is reused, not doubled.
 */
public class AtEditText extends AppCompatEditText {

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insertAtUser(RoomUser user) {
        if (user == null) {
            return;
        }
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // With no cursor the selection is -1, which is taken as 0. The end is never before the
        // start.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), start);
        // Reuses the '@' that opened the user list, so the text gets "@name," and not "@@name,".
        boolean typedAt = start > 0 && editable.charAt(start - 1) == '@';
        String mention = (typedAt ? "" : "@") + user.getNickname() + ",";
        // A selected range is replaced by the mention.
        editable.replace(start, end, mention);
        // The cursor goes after the comma.
        setSelection(Math.min(start + mention.length(), editable.length()));
    }
}
