/*
 * Builds one session's set of DAOs from the configs DaoMaster registered. Each config is copied,
 * given its own identity scope of the requested type, and used to construct its DAO. Each DAO is
 * then registered under its entity class. Sessions created this way share the database but keep
 * separate entity caches.
 */
package com.tg.live.im.db;

import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.ChatTemporaryInfo;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.im.entity.RewardNotice;
import com.tg.live.im.entity.SystemNotice;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO instances of one session.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; they hold the identity scopes that clearAllIdentityScopes
     * empties.
     */
    private final DaoConfig chatDetailInfoDaoConfig;
    private final DaoConfig chatListInfoDaoConfig;
    private final DaoConfig chatTemporaryInfoDaoConfig;
    private final DaoConfig replyMessageDaoConfig;
    private final DaoConfig rewardNoticeDaoConfig;
    private final DaoConfig systemNoticeDaoConfig;

    private final ChatDetailInfoDao chatDetailInfoDao;
    private final ChatListInfoDao chatListInfoDao;
    private final ChatTemporaryInfoDao chatTemporaryInfoDao;
    private final ReplyMessageDao replyMessageDao;
    private final RewardNoticeDao rewardNoticeDao;
    private final SystemNoticeDao systemNoticeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the shared config in DaoMaster's map; if
        // the map lacks the class, get returns null and the clone call throws
        // NullPointerException.
        chatDetailInfoDaoConfig = daoConfigMap.get(ChatDetailInfoDao.class).clone();
        // Must follow the clone and come before the DAO is built, because the DAO picks up the
        // identity scope from its config when it is constructed.
        chatDetailInfoDaoConfig.initIdentityScope(type);

        chatListInfoDaoConfig = daoConfigMap.get(ChatListInfoDao.class).clone();
        chatListInfoDaoConfig.initIdentityScope(type);

        chatTemporaryInfoDaoConfig = daoConfigMap.get(ChatTemporaryInfoDao.class).clone();
        chatTemporaryInfoDaoConfig.initIdentityScope(type);

        replyMessageDaoConfig = daoConfigMap.get(ReplyMessageDao.class).clone();
        replyMessageDaoConfig.initIdentityScope(type);

        rewardNoticeDaoConfig = daoConfigMap.get(RewardNoticeDao.class).clone();
        rewardNoticeDaoConfig.initIdentityScope(type);

        systemNoticeDaoConfig = daoConfigMap.get(SystemNoticeDao.class).clone();
        systemNoticeDaoConfig.initIdentityScope(type);

        chatDetailInfoDao = new ChatDetailInfoDao(chatDetailInfoDaoConfig, this);
        chatListInfoDao = new ChatListInfoDao(chatListInfoDaoConfig, this);
        chatTemporaryInfoDao = new ChatTemporaryInfoDao(chatTemporaryInfoDaoConfig, this);
        replyMessageDao = new ReplyMessageDao(replyMessageDaoConfig, this);
        rewardNoticeDao = new RewardNoticeDao(rewardNoticeDaoConfig, this);
        systemNoticeDao = new SystemNoticeDao(systemNoticeDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic entity methods can choose the
        // DAO from an object's class; all six entity types are covered.
        registerDao(ChatDetailInfo.class, chatDetailInfoDao);
        registerDao(ChatListInfo.class, chatListInfoDao);
        registerDao(ChatTemporaryInfo.class, chatTemporaryInfoDao);
        registerDao(ReplyMessage.class, replyMessageDao);
        registerDao(RewardNotice.class, rewardNoticeDao);
        registerDao(SystemNotice.class, systemNoticeDao);
    }
    
    /**
     * Empties every DAO's entity cache, so later loads read rows from the database again instead
     * of returning objects cached earlier in this session.
     */
    public void clearAllIdentityScopes() {
        chatDetailInfoDaoConfig.clearIdentityScope();
        chatListInfoDaoConfig.clearIdentityScope();
        chatTemporaryInfoDaoConfig.clearIdentityScope();
        replyMessageDaoConfig.clearIdentityScope();
        rewardNoticeDaoConfig.clearIdentityScope();
        systemNoticeDaoConfig.clearIdentityScope();
    }

    /**
     * Only the chat-list and system-notice DAOs have getters here; the other four are reached
     * through the entity-class registrations above.
     */
    public ChatListInfoDao getChatListInfoDao() {
        return chatListInfoDao;
    }

    public SystemNoticeDao getSystemNoticeDao() {
        return systemNoticeDao;
    }

}
