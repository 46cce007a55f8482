package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.im.activity.SystemNoticeActivity;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.server.ApiServer;
import com.tg.live.server.RoomClient;
import com.tg.live.server.ServerState;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The message centre (the home screen's message tab): a system notice from the server, the newest
 * fan and the conversations other members start are listed with their unread counts, which
 * opening the notices and "read all" clear; a deleted conversation leaves the list and the store;
 * a fan is followed back from the fan list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class MessageCentreTest {

    private final List<RoomClient> phones = new ArrayList<>();
    private ServerState.Account anna;
    private ServerState.Account bob;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ProfileTestApp.startServers(state -> {
            // kept while the user is away, handed on at the login
            state.notice(ProfileTestApp.ME, "Away", "Kept for you");
            anna = state.addAccount("Anna", "anna-pw");
            state.follow((bob = state.addAccount("Bob", "bob-pw")).idx, ProfileTestApp.ME);
        });
        HomeActivity home = ProfileTestApp.logIn();
        home.findViewById(R.id.rl_message).performClick();
        ProfileTestApp.idle();
        list = home.findViewById(R.id.recycleView);

        ApiServer.state().notice(ProfileTestApp.ME, "Notice", "Welcome aboard");
        for (ServerState.Account other : new ServerState.Account[]{anna, bob}) {
            RoomClient phone = ApiServer.roomServer().client();
            assertTrue(phone.login(String.valueOf(other.idx), other.nickname.toLowerCase() + "-pw"));
            phone.sendMessage(ProfileTestApp.ME, "Me", "hello from " + other.nickname);
            phones.add(phone);
        }
        ProfileTestApp.idle();
    }

    @After
    public void tearDown() {
        ProfileTestApp.tearDown();
    }

    @Test
    public void noticesTheNewestFanAndConversationsAreListedUnreadUntilRead() {
        // the system row counts the app's two welcome notes and the server's two notices
        assertEquals("[Notice: Welcome aboard (4), : Bob followed you (0), Bob: hello from Bob (1), "
                + "Anna: hello from Anna (1)]", rows().toString());

        // the system row opens the notices, which reads them
        ProfileTestApp.rows(list).get(0).performClick();
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(3, ((RecyclerView) notices.findViewById(R.id.notice_list)).getAdapter().getItemCount());
        assertEquals(0, ChatRepository.getInstance().getUnreadCount());

        // read all, confirmed: the conversations too
        list.getRootView().findViewById(R.id.customer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rows().toString(), rows().toString().contains("(1)"));
    }

    @Test
    public void deletedConversationLeavesTheListAndTheStore() {
        ProfileTestApp.rows(list).get(2).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();

        assertEquals("Anna: hello from Anna (1)", rows().get(2));
        assertEquals(3, rows().size());
        assertEquals(anna.idx, new ChatRoomDao(AppHolder.getInstance()).getChatList().get(0).getIdx());
        assertEquals(1, new ChatRoomDao(AppHolder.getInstance()).getChatList().size());
    }

    @Test
    public void fanIsFollowedBackFromTheFanList() {
        ProfileTestApp.rows(list).get(1).performClick();
        MeFansActivity fans = Robolectric.buildActivity(MeFansActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        List<View> fanRows = ProfileTestApp.rows(fans.findViewById(R.id.fans_recyclerView));
        assertEquals(1, fanRows.size());
        fanRows.get(0).findViewById(R.id.action_follow).performClick();
        ProfileTestApp.idle();
        assertTrue(ApiServer.state().isFollowing(ProfileTestApp.ME, bob.idx));
        // Bob is told (a follow notice, content type 5)
        List<RoomClient.Received> told = phones.get(1).callbacks("onReceiveChat");
        assertTrue(told.toString(), told.get(told.size() - 1).args.get(0).toString().contains("\"ContentType\":5"));

        // Bob, online on a seat of his voice room, is in the follow list now with the online mark
        ApiServer.state().addAudioRoom(bob.idx, "Bob's corner", 8).seat(1).userIdx = bob.idx;
        MeFollowActivity follows = Robolectric.buildActivity(MeFollowActivity.class).setup().get();
        ProfileTestApp.idle();
        View state = ProfileTestApp.rows(follows.findViewById(R.id.follow_collect_recyclerView)).get(0).findViewById(R.id.anchor_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(R.drawable.online, shadowOf(((ImageView) state).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTitledSystemMessageArrivingWhileTheNoticesAreOpenShowsItsTitleInTheRowAnUntitledOneHad() {
        systemMessage("", "Untitled", "2030-01-01 10:00:00");
        SystemNoticeActivity notices = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        // the newer, titled one is listed in the untitled one's row, below the notice (type 1)
        systemMessage("News", "Titled", "2030-01-01 10:00:01");
        TextView subtitle = ProfileTestApp.rows(notices.findViewById(R.id.notice_list)).get(1)
                .findViewById(R.id.image_font_title);
        assertEquals("News", subtitle.getText().toString());
        assertEquals(View.VISIBLE, subtitle.getVisibility());
    }

    /** A system message (type 2) from the server, at the given time. */
    private static void systemMessage(String title, String content, String time) {
        assertTrue(ApiServer.roomServer().deliverChat(ProfileTestApp.ME, "{\"Type\":2,\"Title\":\"" + title
                + "\",\"Content\":\"" + content + "\",\"time\":\"" + time + "\"}"));
        ProfileTestApp.idle();
    }

    /** The rows top down: "title: text (unread)". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (View row : ProfileTestApp.rows(list)) {
            TextView count = row.findViewById(R.id.tv_message_count);
            rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tvMessage)).getText() + " ("
                    + (count.getVisibility() == View.VISIBLE ? count.getText() : "0") + ")");
        }
        return rows;
    }
}
