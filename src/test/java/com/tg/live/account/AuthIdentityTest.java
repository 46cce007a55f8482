package com.tg.live.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.charm.live.R;
import com.tg.live.entity.User;
import com.tg.live.server.ServerState;
import com.tg.live.start.Looping;
import com.tg.live.ui.activity.AuthActivity;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.fragment.AuthIdentityFragment;
import com.tg.live.ui.fragment.AuthSuccessFragment;
import com.tg.live.ui.view.SettingItem;
import com.zalveren.album.entity.PhotoItem;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The identity check, opened from the profile editor while not verified: agreement, then name and
 * ID number, which must pass IdCardUtils' rule, then three photos of the papers, sent to the API for
 * review.
 */
public class AuthIdentityTest extends AccountTestBase {

    @Test
    public void anIdNumberThatFailsTheRuleIsRefusedAndTheRightOneGoesWithThePhotos() throws Exception {
        ServerState.Account gus = account("Gus", "gus123", "13800000007");
        logIn(gus, "gus123");
        // the profile editor, with the profile as the "me" page hands it over: not verified yet
        User user = new User();
        user.setPhoneNum(gus.phone);
        // Extra auth_type 0 with the plain User is the unverified state that the row assertions
        // below depend on.
        EditProfileActivity profile = launch(EditProfileActivity.class, new Intent()
                .putExtra("user", user).putExtra("auth_type", 0));
        SettingItem auth = profile.findViewById(R.id.auth);
        // While unverified, the row shows the status text and stays clickable, which is what lets
        // the click open AuthActivity.
        assertEquals(profile.getString(R.string.auth_status), auth.getTailValue());
        assertTrue(auth.isClickable());
        click(profile, R.id.auth);
        AuthActivity activity = launch(AuthActivity.class, shadowOf(profile).getNextStartedActivity());
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        click(activity, R.id.tv_artificial);
        assertTrue(shownIn(activity, R.id.frame) instanceof AuthIdentityFragment);

        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        // the check character of these 17 digits is X, not 4
        ((EditText) activity.findViewById(R.id.et_id)).setText("110105194912310024");
        // The refusal shows tv_error and keeps the same fragment, so the field can be corrected in
        // place.
        click(activity, R.id.tv_next);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error).getVisibility());
        assertTrue(shownIn(activity, R.id.frame) instanceof AuthIdentityFragment);

        ((EditText) activity.findViewById(R.id.et_id)).setText("11010519491231002X");
        click(activity, R.id.tv_next);

        // a photo of the papers for each of the three places, picked from the album, which hands
        // the media store's content uris
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The id runs 1, 2, 3, so each place gets its own uri and a PhotoItem with the same id.
        int id = 0;
        for (int place : new int[]{R.id.iv_card_z1, R.id.iv_card_z2, R.id.iv_card_z3}) {
            Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ++id);
            // The resolver can open the picked uri only once a stream is registered for it. Three
            // bytes are enough.
            shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            click(activity, place);
            ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
            Intent picked = new Intent().putParcelableArrayListExtra("selectPhotoList",
                    new ArrayList<>(Collections.singletonList(new PhotoItem(id, picture.toString(), ""))));
            // The result goes back to the very intent the click started, as the album would answer
            // it.
            shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, picked);
        }
        // the photos come in from the background; the papers go once all three are in
        Looping.until("the papers sent", () -> {
            // Submit is clicked on every pass, since a click before the three photos are loaded
            // sends nothing. The loop ends once the account shows a pending review.
            click(activity, R.id.tv_submit);
            return gus.certPending;
        });
        assertEquals("11010519491231002X", gus.certNo);
        assertEquals("张三", gus.realName);
        assertTrue(shownIn(activity, R.id.frame) instanceof AuthSuccessFragment);
    }
}
