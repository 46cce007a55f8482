package com.tg.live.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.socket.PhoneLuckyWin;
import com.tg.live.entity.socket.VoiceRoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the binding classes do once bound: a variable set on a binding reaches its views on the
 * next executeBindings, and the clickable views hand their clicks to the listener variable.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingRulesTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);

    private <T extends ViewDataBinding> T inflate(int layout) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), layout, new FrameLayout(context), false);
    }

    private static VoiceRoomInfo room(String name, String password, int state) {
        // Each call builds a new VoiceRoomInfo with only the name, password and state set.
        VoiceRoomInfo info = new VoiceRoomInfo(new byte[388]);
        info.setRoomName(name);
        info.setRoomPwd(password);
        info.setState(state);
        return info;
    }

    @Test
    public void variablesReachTheViewsOnTheNextPass() {
        VoiceRoomSettingsBinding settings = inflate(R.layout.activity_room_setting);

        // Nothing changes before the pass runs; after it the room's name and password show.
        settings.setRoomInfo(room("Night talk", "", 1));
        // Setting a variable only marks the binding pending. The views change on
        // executePendingBindings.
        assertTrue(settings.hasPendingBindings());
        settings.executePendingBindings();
        assertFalse(settings.hasPendingBindings());
        assertEquals("Night talk", settings.roomNameText.getText().toString());
        // An empty password shows the placeholder, and a room whose state is not 0 hides the
        // password row.
        assertEquals("暂无密码", settings.roomPwdHintText.getText().toString());
        assertEquals(View.GONE, settings.roomPwdText.getVisibility());

        settings.setRoomInfo(room("Night talk", "1234", 0));
        settings.executePendingBindings();
        // A non-empty password is shown as itself, and state 0 shows the password row.
        assertEquals("1234", settings.roomPwdHintText.getText().toString());
        assertEquals(View.VISIBLE, settings.roomPwdText.getVisibility());

        // The two flags drive the visibility of their rows.
        settings.setVisible(false);
        settings.setCounterVisible(true);
        settings.executePendingBindings();
        assertEquals(View.GONE, settings.layoutRoomPic.getVisibility());
        assertEquals(View.GONE, settings.layoutAutoUp.getVisibility());
        assertEquals(View.VISIBLE, settings.layoutCounter.getVisibility());
        assertEquals(View.VISIBLE, settings.layoutRoomBg.getVisibility());
        settings.setVisible(true);
        settings.setCounterVisible(false);
        settings.executePendingBindings();
        assertEquals(View.VISIBLE, settings.layoutSwitchBoss.getVisibility());
        assertEquals(View.GONE, settings.layoutCounter.getVisibility());

        // setVariable takes the same values by their ids, and refuses an id it does not have.
        assertTrue(settings.setVariable(11, room("By id", "", 0)));
        assertFalse(settings.setVariable(1, "no such variable"));
        settings.executePendingBindings();
        assertEquals("By id", settings.roomNameText.getText().toString());

        // A number variable: the first edit field shows only for the value 2.
        EditPairBaseBinding pair = inflate(R.layout.activity_room_edit);
        // Only 2 shows titleEdit. Both 1 and a null value hide it, so null is handled without
        // unboxing errors.
        pair.setBoundValue(2);
        pair.executePendingBindings();
        assertEquals(View.VISIBLE, pair.titleEdit.getVisibility());
        assertTrue(pair.setVariable(8, 1));
        pair.executePendingBindings();
        assertEquals(View.GONE, pair.titleEdit.getVisibility());
        pair.setBoundValue(null);
        pair.executePendingBindings();
        assertEquals(View.GONE, pair.titleEdit.getVisibility());

        // An entity variable: the lucky-win row names the winner, and a null win clears it.
        LuckyWinItemBinding row = inflate(R.layout.item_win_multiple);
        // A LuckyWin is built around a PhoneLuckyWin, and only the name is set.
        LuckyWin win = new LuckyWin(new PhoneLuckyWin());
        win.setFromUserName("Lucky Lu");
        row.setLuckyWin(win);
        row.executePendingBindings();
        assertEquals("Lucky Lu", row.tvUserName.getText().toString());
        // A null win clears the text to empty rather than leaving the old name.
        assertTrue(row.setVariable(1, null));
        row.executePendingBindings();
        assertEquals("", row.tvUserName.getText().toString());

        // A layout without variables claims every id and has nothing pending after a pass.
        ViewDataBinding plain = inflate(R.layout.layout_account_logout);
        // With no variables, any id, 42 here, is accepted and ignored.
        assertTrue(plain.setVariable(42, "anything"));
        plain.executePendingBindings();
        assertFalse(plain.hasPendingBindings());
    }

    @Test
    public void clicksReachTheListenerWithTheClickedView() {
        List<View> clicked = new ArrayList<>();
        // Clicks are recorded in order, so each assertion can check which view was handed over.
        View.OnClickListener handler = clicked::add;

        // Each row of the room settings forwards its own view.
        VoiceRoomSettingsBinding settings = inflate(R.layout.activity_room_setting);
        settings.setClickListener(handler);
        settings.executePendingBindings();
        // performClick returns true only because a listener is attached after the pass.
        assertTrue(settings.layoutCounter.performClick());
        assertTrue(settings.layoutPassword.performClick());
        assertEquals(2, clicked.size());
        assertSame(settings.layoutCounter, clicked.get(0));
        assertSame(settings.layoutPassword, clicked.get(1));

        // The guest screen: the handler tells its buttons apart by id, as GuestBindDF does.
        clicked.clear();
        AbstractAccountLoginBinding guest = inflate(R.layout.view_guest_bind);
        guest.setClickListener(handler);
        guest.executePendingBindings();
        guest.exitLink.performClick();
        guest.topNameView.performClick();
        // agreeView carries the id login_qq, and the handler sees that id.
        guest.agreeView.performClick();
        assertEquals(3, clicked.size());
        assertEquals(R.id.exit, clicked.get(0).getId());
        assertEquals(R.id.tips, clicked.get(1).getId());
        assertEquals(R.id.login_qq, clicked.get(2).getId());

        // The callbacks read the listener when the click happens: a later listener takes over at
        // once, and without one a click does nothing.
        clicked.clear();
        List<View> later = new ArrayList<>();
        // There is no executePendingBindings here. The new listener must work without another
        // pass.
        guest.setClickListener(later::add);
        guest.accountView.performClick();
        assertTrue(clicked.isEmpty());
        assertEquals(1, later.size());
        guest.setClickListener(null);
        guest.accountView.performClick();
        assertEquals(1, later.size());

        // The more-functions panel: the root and every entry share the listener.
        clicked.clear();
        LotteryBoxBinding panel = inflate(R.layout.voice_more_function);
        panel.setClickListener(handler);
        panel.executePendingBindings();
        // The root forwards its own clicks as well, ahead of the entries.
        panel.rootLayout.performClick();
        panel.ivRoomSet.performClick();
        panel.ivWinningMultiple.performClick();
        assertEquals(3, clicked.size());
        assertSame(panel.rootLayout, clicked.get(0));
        assertEquals(R.id.iv_room_set, clicked.get(1).getId());
        assertEquals(R.id.iv_winning_multiple, clicked.get(2).getId());
        // Views keep no binding tag once they are bound.
        assertNull(panel.ivVoice.getTag());
    }
}
