package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.RoomUser;
import com.tg.live.binding.MessageUserBaseBinding;
import com.tg.live.im.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The message centre lists the stored one-to-one conversations; deleting one from its popup takes
 * it off the list and out of the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class MessageCentreTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // the ads and the follow entry of the list: none
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getPath().contains("gethalfayear")
                        ? "{\"code\":\"100\",\"data\":[]}" : "{\"code\":\"100\",\"data\":{\"list\":[]}}";
                return new MockResponse().setBody(body);
            }
        });
        server.start();
        ProfileTestApp.useServer(server);
    }

    @After
    public void tearDown() throws Exception {
        ProfileTestApp.tearDown();
        server.shutdown();
    }

    @Test
    public void storedConversationsAreListedAndADeletedOneIsGone() {
        ChatRoomDao dao = ChatRoomDao.getInstance(AppHolder.getInstance());
        dao.saveRecentChat(ProfileTestApp.user(2001, "Anna"), "hello", false);
        dao.saveRecentChat(ProfileTestApp.user(2002, "Bob"), "see you", false);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MessageFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = host.findViewById(R.id.recycleView);
        assertEquals(Arrays.asList("Bob", "Anna"), chatRows(list));

        // long press on Bob's row, then the popup's delete
        chatRow(list, "Bob").performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().performClick();

        assertEquals(Arrays.asList("Anna"), chatRows(list));
        assertFalse(popup.isShowing());
        // the store has it no more either
        for (RoomUser user : new ChatRoomDao(AppHolder.getInstance()).getChatList()) {
            assertFalse(user.getIdx() == 2002);
        }
    }

    /** The names on the conversation rows, top down. */
    private static List<String> chatRows(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (binding instanceof MessageUserBaseBinding) {
                names.add(((MessageUserBaseBinding) binding).title.getText().toString());
            }
        }
        return names;
    }

    private static View chatRow(RecyclerView list, String name) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (binding instanceof MessageUserBaseBinding
                    && name.contentEquals(((MessageUserBaseBinding) binding).title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }
}
