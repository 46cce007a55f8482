package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.User;
import com.tg.live.server.ApiServer;
import com.tg.live.server.ServerState;
import com.tg.live.ui.view.SettingItem;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile editor: a nickname typed in its dialog is saved on the server and shown, an empty one
 * is refused without a request; a new signature is saved on the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class EditProfileTest {

    private ServerState.Account me;
    private EditProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        me = ProfileTestApp.startServers(state -> { }).account(ProfileTestApp.ME);
        me.province = "Guangdong";
        me.city = "Shenzhen";
        ProfileTestApp.logIn();
        // the profile as the "me" page hands it over
        User user = new User();
        user.setScreenName(me.nickname);
        user.setProvince(me.province);
        user.setCity(me.city);
        Intent intent = new Intent(AppHolder.getInstance(), EditProfileActivity.class)
                .putExtra("user", user).putExtra("auth_type", 0);
        activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        ProfileTestApp.tearDown();
    }

    @Test
    public void editedNicknameIsSavedAndAnEmptyOneIsRefused() {
        SettingItem nickItem = activity.findViewById(R.id.edit_view);
        assertEquals("Me", nickItem.getTailValue());

        typeInDialog(nickItem, "New nick");
        assertEquals("New nick", me.nickname);
        assertEquals("Shenzhen", me.city);
        assertEquals("New nick", nickItem.getTailValue());

        // an empty nickname: refused, nothing sent, nothing changed
        int requests = ApiServer.requests().size();
        typeInDialog(nickItem, "");
        assertEquals(activity.getString(R.string.nick_illegal), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, ApiServer.requests().size());
        assertEquals("New nick", nickItem.getTailValue());
    }

    @Test
    public void newSignatureIsSavedAndShown() {
        // the editor sends it a second later: that wait runs on this thread
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserLabelActivity signScreen = Robolectric.buildActivity(UserLabelActivity.class).setup().get();
        typeInDialog(signScreen.findViewById(R.id.user_label_edit), " Sing with me ");

        assertEquals("Sing with me", ((SettingItem) activity.findViewById(R.id.my_sign)).getTailValue());
        assertEquals("Sing with me", me.signature);
    }

    /** Taps the item, types the text in the dialog it opens and confirms. */
    private static void typeInDialog(View item, String text) {
        item.performClick();
        ProfileTestApp.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileTestApp.idle();
    }
}
