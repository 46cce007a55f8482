package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.User;
import com.tg.live.entity.event.EventUpdateProfile;
import com.tg.live.ui.view.SettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
 * A nickname typed in the nickname dialog updates the profile on the server and in the app; an
 * empty one is refused without a request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class EditProfileTest {

    private MockWebServer server;
    private final List<EventUpdateProfile> updates = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        ProfileTestApp.useServer(server);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        ProfileTestApp.tearDown();
        server.shutdown();
    }

    @Subscribe
    public void onEvent(EventUpdateProfile update) {
        updates.add(update);
    }

    @Test
    public void editedNicknameUpdatesTheProfileAndAnEmptyOneIsRefused() throws Exception {
        User user = new User();
        user.setScreenName("Old nick");
        user.setProvince("Guangdong");
        user.setCity("Shenzhen");
        user.setPhoneNum("13800001111");
        Bundle extras = new Bundle();
        extras.putSerializable("user", user);
        extras.putInt("auth_type", 0);
        Intent intent = new Intent(AppHolder.getInstance(), EditProfileActivity.class).putExtras(extras);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        SettingItem nickItem = activity.findViewById(R.id.edit_view);
        assertEquals("Old nick", nickItem.getTailValue());

        server.enqueue(new MockResponse().setBody("{\"code\":\"100\",\"data\":{\"result\":true}}"));
        typeNickname(activity, nickItem, "New nick");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/v2_5_7/user/updateUserInfo.aspx", request.getPath());
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("name=New+nick"));
        assertTrue(form, form.contains("province=Guangdong") && form.contains("city=Shenzhen"));
        assertEquals("New nick", nickItem.getTailValue());
        assertEquals(1, updates.size());
        assertEquals("New nick", updates.get(0).getNick());

        // an empty nickname: refused, nothing sent, nothing changed
        typeNickname(activity, nickItem, "");
        assertEquals(activity.getString(R.string.nick_illegal), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
        assertEquals("New nick", nickItem.getTailValue());
        assertEquals(1, updates.size());
    }

    private static void typeNickname(EditProfileActivity activity, SettingItem nickItem, String nick) {
        nickItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText input = dialog.findViewById(R.id.edit_view);
        input.setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
