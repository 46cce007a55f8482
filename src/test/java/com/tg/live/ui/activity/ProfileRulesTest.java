/*
 * Checks small profile and share rules: how a nickname's length is counted, how RegionActivity
 * returns a province and city, and that a QQ web share reaches the Tencent client and is reported
 * on the default EventBus. Only the share test subscribes, and shares collects what it receives.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tencent.tauth.Tencent;
import com.tg.live.AppHolder;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.third.share.QqShare;
import com.tg.live.third.share.ShareHelper;
import com.tg.live.ui.fragment.EditNickDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The smaller rules of the profile and share screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class ProfileRulesTest {

    private final List<EventShareSuccess> shares = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered.
        EventBus.getDefault().unregister(this);
        ProfileTestApp.tearDown();
    }

    @Subscribe
    public void onEvent(EventShareSuccess success) {
        shares.add(success);
    }

    @Test
    public void aChineseCharacterCountsTwiceInANickname() {
        EditNickDialogFragment dialog = new EditNickDialogFragment();
        assertEquals(4, dialog.getNickLength("abcd"));
        // "ab" counts 1 each and the two CJK characters 2 each: 2 + 4 = 6.
        assertEquals(6, dialog.getNickLength("ab\u4e2d\u6587"));
    }

    @Test
    public void regionIsPickedAsProvinceThenCity() {
        Intent intent = new Intent(AppHolder.getInstance(), RegionActivity.class).putExtra("region", "Guangdong Shenzhen");
        RegionActivity activity = Robolectric.buildActivity(RegionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.region_list);
        // The first tap picks a province; the list then shows its districts, and the given
        // "Guangdong Shenzhen" does not stay in the result.
        ProfileTestApp.rows(list).get(1).performClick(); // Shanghai
        ProfileTestApp.rows(list).get(2).performClick(); // its third district
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result joins province and district with a space.
        assertEquals("Shanghai Pudong", shadowOf(activity).getResultIntent().getStringExtra("region_result"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageSharedToQqGoesToTheQqClientAndIsReported() {
        // Registered before the share so the EventShareSuccess it posts is caught in shares.
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Empties the shares recorded so far, so index 0 is this test's.
        Tencent.clearShares();
        ShareHelper.createApi("qq", activity);
        new QqShare().shareWebpage(activity, "Title", "About it", "http://127.0.0.1:8/page", "http://127.0.0.1:8/p.png");
        ProfileTestApp.idle();
        Tencent.Share share = Tencent.getShares().get(0);
        assertEquals("Title", share.params.getString("title"));
        assertEquals("http://127.0.0.1:8/page", share.params.getString("targetUrl"));
        assertEquals(1, shares.size());
        // The reported success carries code 1.
        assertEquals(1, shares.get(0).getCode());
    }
}
