/*
 * Checks ChatRepository in a Robolectric app in two ways: through the repository's own loaders,
 * and straight from the greenDAO tables that openTables reads. One test covers private messages
 * and the other covers the three message-centre kinds (system notice, reply, reward). Before each
 * test, setUp logs in ME and drops the ChatRepository singleton, so getInstance builds a new one
 * on the current test app. The login comes before any save, because stored rows carry the
 * logged-in id as LoginIdx, which the reward check confirms.
 */
package com.tg.live.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tg.live.AppHolder;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.im.entity.RewardNotice;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Private chat and the message centre stored through greenDAO in user.db, read back both through
 * ChatRepository and straight from the tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageTestApp.class)
public class ChatRepositoryTest {

    /**
     * The logged-in user; conversation rows are looked up by this LoginIdx.
     */
    private static final int ME = 1001;
    private static final int PEER = 2002;

    private ChatRepository repository;

    @Before
    public void setUp() {
        StorageTestApp.login(ME);
        // Without this, getInstance would hand back the instance from an earlier test, still
        // holding that test's database.
        StorageTestApp.resetSingleton(ChatRepository.class);
        repository = ChatRepository.getInstance();
    }

    @Test
    public void chatMessagesAreStoredWithOneConversationPerPeer() {
        long now = System.currentTimeMillis();
        // Checked before any save, so the later true results come from the two messages just
        // saved.
        assertFalse(repository.hasChattedToday(ME, PEER));

        repository.saveChatDetail(message(PEER, ME, "hello", now));
        // One second after the first message, so ordering by TimeRubs puts "hello" first and the
        // conversation's time becomes now + 1000.
        repository.saveChatDetail(message(ME, PEER, "hi back", now + 1000));

        DaoSession tables = openTables();
        List<ChatDetailInfo> details = tables.queryBuilder(ChatDetailInfo.class)
                .orderAsc(ChatDetailInfoDao.Properties.TimeRubs).list();
        // Both directions go into the same detail table, one row per message.
        assertEquals(2, details.size());
        assertEquals("hello", details.get(0).getContent());
        assertEquals(PEER, details.get(0).getFromIdx());
        // only the day's first message between the two carries the day marker
        assertEquals(1, details.get(0).getTabTime());
        assertEquals(0, details.get(1).getTabTime());
        assertTrue(repository.hasChattedToday(ME, PEER));
        // The check is symmetric: swapping the two ids still finds the pair's messages.
        assertTrue(repository.hasChattedToday(PEER, ME));

        // Private chats are the logged-in user's rows with Type 1; the message-centre rows in the
        // second test use other types.
        List<ChatListInfo> conversations = tables.queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(ME), ChatListInfoDao.Properties.Type.eq(1))
                .list();
        // Messages in both directions fold into a single conversation keyed by the peer, not one
        // per sender.
        assertEquals(1, conversations.size());
        ChatListInfo conversation = conversations.get(0);
        assertEquals(PEER, conversation.getOtherIdx());
        // The title is the peer's nickname, which is "peer" whether he was sender or receiver.
        assertEquals("peer", conversation.getTitle());
        assertEquals("hi back", conversation.getContent());
        assertEquals(now + 1000, conversation.getTime());
        // Unread counts both saved messages, including the one the user sent.
        assertEquals(2, conversation.getUnread());
    }

    @Test
    public void messageCentreListsSystemReplyAndRewardRows() {
        SystemNotice notice = new SystemNotice();
        notice.setType(2);
        notice.setContent("maintenance tonight");
        notice.setTimeRubs(DateUtils.parseToMillis("2024-05-01 09:00:00"));
        repository.saveSystemNotice(notice);
        // Two replies with the same type 6 and title share one centre row, which shows the later
        // reply.
        repository.saveReplyMessage(new ReplyMessage(null, 6, "About gifts", "We fixed it", "2024-05-01 10:00:00"));
        repository.saveReplyMessage(new ReplyMessage(null, 6, "About gifts", "Anything else?", "2024-05-01 10:05:00"));
        RewardNotice reward = new RewardNotice();
        reward.setType(7);
        reward.setContent("+10 coins");
        reward.setTimeRubs(DateUtils.parseToMillis("2024-05-01 11:00:00"));
        repository.saveRewardNotice(reward);

        List<ChatListInfo> centre = repository.loadChatList(AppHolder.getInstance(), ME).blockingFirst();
        // One centre row per kind, in this order: the system notice, the reply conversation, the
        // reward.
        assertEquals(3, centre.size());
        assertEquals(2, centre.get(0).getType());
        assertEquals("maintenance tonight", centre.get(0).getContent());
        ChatListInfo feedback = centre.get(1);
        assertEquals(6, feedback.getType());
        assertEquals("About gifts", feedback.getTitle());
        assertEquals("Anything else?", feedback.getContent());
        assertEquals(DateUtils.parseToMillis("2024-05-01 10:05:00"), feedback.getTime());
        assertEquals(7, centre.get(2).getType());
        // Unread is summed over the centre rows: 1 for the notice, 2 for the two replies, 1 for
        // the reward.
        assertEquals(1 + 2 + 1, repository.getUnreadCount());

        // Replies come back newest first, so index 0 is the later one.
        List<ReplyMessage> replies = repository.loadReplyMessages(ME, 0, 20).blockingFirst();
        assertEquals(2, replies.size());
        assertEquals("Anything else?", replies.get(0).getContent());
        List<RewardNotice> rewards = repository.loadRewardNotices(ME, 0, 20).blockingFirst();
        assertEquals("+10 coins", rewards.get(0).getContent());
        // The reward was saved without a user id; the repository stamped it with the logged-in ME.
        assertEquals(ME, rewards.get(0).getLoginIdx());
        List<SystemNotice> notices = repository.loadSystemNotices(ME, 0, 20).blockingFirst();
        assertEquals("maintenance tonight", notices.get(0).getContent());

        // Clearing type 6 removes its 2 unread, leaving 4 - 2 = 2.
        repository.clearUnread(6);
        assertEquals(2, repository.getUnreadCount());
    }

    /**
     * Builds a message with content type 1; each nickname is "me" or "peer" depending on the id,
     * so the conversation title can be checked.
     */
    private static ChatDetailInfo message(long from, long to, String text, long time) {
        ChatDetailInfo info = new ChatDetailInfo();
        info.setFromIdx(from);
        info.setFromNickname(from == ME ? "me" : "peer");
        info.setToIdx(to);
        info.setToNickname(to == ME ? "me" : "peer");
        info.setContentType(1);
        info.setContent(text);
        info.setTimeRubs(time);
        return info;
    }

    /**
     * A second UserDbHelper on user.db, outside the repository, so the checks see the rows as
     * written.
     */
    private static DaoSession openTables() {
        return new DaoMaster(new UserDbHelper(AppHolder.getInstance()).getWritableDatabase()).newSession();
    }
}
