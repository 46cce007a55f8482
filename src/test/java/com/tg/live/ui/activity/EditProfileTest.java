package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.charm.live.R;
import com.tg.live.server.ApiServer;
import com.tg.live.server.ServerState;
import com.tg.live.ui.fragment.MeFragment;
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
 * The profile editor, opened from the "me" tab: a nickname typed in its dialog is saved on the
 * server (an unset region stays unset) and shown there and on the tab, an empty one is refused
 * without a request; the signature screen shows the signature, and a new one is saved on the server
 * and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class EditProfileTest {

    private ServerState.Account me;
    private MeFragment meTab;
    private EditProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        // a signature written, no region set
        me = ProfileTestApp.startServers(state -> { }).account(ProfileTestApp.ME);
        // Set on the server's account before the login, so the profile the me tab loads, and the
        // signature screen shows, carries it.
        me.signature = "Sing along";
        HomeActivity home = ProfileTestApp.logIn();
        // the "me" tab loads the profile and hands it to the editor
        home.onClick(home.findViewById(R.id.rl_me));
        ProfileTestApp.idle();
        // The me tab is added under its class's simple name as tag.
        meTab = (MeFragment) home.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getSimpleName());
        meTab.requireView().findViewById(R.id.user_head).performClick();
        // The head tap only records the editor's start; the editor is built here from that intent,
        // with the profile the tab put in it.
        Intent intent = shadowOf(home).getNextStartedActivity();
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
        // The seed set no region, and saving the nickname leaves it empty rather than filled in.
        assertEquals("", me.province);
        assertEquals("", me.city);
        assertEquals("New nick", nickItem.getTailValue());
        assertEquals("New nick", ((TextView) meTab.requireView().findViewById(R.id.user_nick)).getText().toString());

        // an empty nickname: refused, nothing sent, nothing changed
        int requests = ApiServer.requests().size();
        // The count is taken just above; the same count after the refusal shows no request went
        // out.
        typeInDialog(nickItem, "");
        assertEquals(activity.getString(R.string.nick_illegal), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, ApiServer.requests().size());
        assertEquals("New nick", nickItem.getTailValue());
    }

    @Test
    public void newSignatureIsSavedAndShown() {
        // the editor sends it a second later: that wait runs on this thread
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity.findViewById(R.id.my_sign).performClick();
        UserLabelActivity signScreen = Robolectric.buildActivity(UserLabelActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Sing along", ((TextView) signScreen.findViewById(R.id.user_label_sign)).getText().toString());
        // Typed with spaces around it; the saved and shown signature is trimmed, so " Sing with me
        // " becomes "Sing with me".
        typeInDialog(signScreen.findViewById(R.id.user_label_edit), " Sing with me ");

        assertEquals("Sing with me", ((SettingItem) activity.findViewById(R.id.my_sign)).getTailValue());
        assertEquals("Sing with me", me.signature);
    }

    /** Taps the item, types the text in the dialog it opens and confirms. */
    private static void typeInDialog(View item, String text) {
        item.performClick();
        // Lets the dialog the tap opens be shown before it is looked up.
        ProfileTestApp.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the save's reply and the view updates it posts, so the asserts after see them.
        ProfileTestApp.idle();
    }
}
