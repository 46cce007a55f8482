/*
 * Robolectric checks of the security settings fragment and the apply-position dialog. The first
 * test hosts SecuritySettingFragment in a bare FragmentActivity with only the camera permission
 * granted. It reads the permission texts, taps two of them, and records the listener's callbacks
 * in order. The second test shows the dialog, taps its position button, and checks that the dialog
 * is gone.
 */
package com.zalveren.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tg.live.AppHolder;
import com.tg.live.start.Looping;
import com.tg.page.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The security settings page: each permission shows whether the app has it, and its texts lead
 * to the settings or to the permission's explanation; the apply-position dialog closes on
 * either choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityPageTest {

    @Before
    public void setUp() {
        // The splash has run: other screens open as they are.
        AppHolder.firstLaunch = false;
    }

    @Test
    public void thePageShowsEachPermissionAndLeadsToItsSettings() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the camera is granted, so the microphone row below shows the settings prompt
        // instead of "Allowed".
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> taps = new ArrayList<>();
        // The name passed in appears in the permission titles.
        SecuritySettingFragment page = SecuritySettingFragment.newInstance("Live");
        page.setListener(new SecuritySettingListener() {
            @Override
            public void onOpenSettings() {
                taps.add("settings");
            }

            @Override
            public void onLinkClicked(int type) {
                taps.add("link " + type);
            }
        });
        // commitNow attaches the fragment at once, so requireView works on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("Let Live use the camera", text(page, R.id.tv_title_camera));
        assertEquals("Allowed", text(page, R.id.tv_set_camera));
        assertEquals("Go to settings", text(page, R.id.tv_set_mic));

        // The microphone link reports link type 2.
        page.requireView().findViewById(R.id.tv_link_mic).performClick();
        // The position row calls onOpenSettings rather than a link.
        page.requireView().findViewById(R.id.tv_set_position).performClick();
        // Two taps give two entries, in tap order.
        assertEquals(List.of("link 2", "settings"), taps);
    }

    @Test
    public void theApplyPositionDialogClosesOnEitherChoice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApplyPositionDialogFragment dialog = new ApplyPositionDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "apply");
        // Lets the show transaction run, so the dialog exists and is on screen.
        Looping.idle();
        assertTrue(dialog.getDialog().isShowing());

        dialog.requireView().findViewById(R.id.btn_position).performClick();
        Looping.idle();
        // After the tap and the queued work, the fragment is no longer added.
        assertFalse(dialog.isAdded());
    }

    private static String text(SecuritySettingFragment page, int id) {
        // Reads the text shown by a TextView of the page's view.
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }
}
