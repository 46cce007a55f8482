package com.tg.live.im.db;

import android.content.Context;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.im.entity.RewardNotice;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.util.DateUtils;
import com.tg.live.manager.AppExecutors;
import com.tg.live.util.ListUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 *聊天数据仓库
 */

public class ChatRepository {

    /**
     * Lazily created singleton; it holds one DaoSession for the whole app, so every read and write
     * here goes through the same identity scope.
     */
    private static ChatRepository instance;
    private DaoSession session;


    /**
     * Double-checked locking. The field is not volatile, so only the synchronized block makes
     * creation happen once.
     */
    public static ChatRepository getInstance(){
        if (instance == null) {
            synchronized (ChatRepository.class){
                if (instance == null) {
                    instance = new ChatRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two threads can't both open the database and build separate sessions. The
     * session is created on first use from the application context.
     */
    private synchronized DaoSession getSession(){
        if (session == null) {
            DaoMaster.DevOpenHelper helper = new UserDbHelper(AppHolder.getInstance());
            session = new DaoMaster(helper.getWritableDatabase()).newSession();
        }

        return session;
    }

    /**
     * 保存聊天详情信息
     * @param info
     */
    public void saveChatDetail(ChatDetailInfo info){
        // TabTime 1 marks the first message of the day between these two users. hasChattedToday
        // only counts rows with TabTime 1, so this check must run before the insert below.
        if (!ChatRepository.getInstance().hasChattedToday(info.getFromIdx(),info.getToIdx())) {
            info.setTabTime(1);
        }
        // The detail row is inserted before the conversation row is looked up. A failure in the
        // list update therefore still leaves the message stored.
        getSession().insert(info);
        long idx;
        long level;
        String head;
        String nickname;
        long gradeLevel;
        long sex;
        long star;
        // The conversation row always describes the other party. When the logged-in user sent the
        // message, the receiver's fields are used; otherwise the sender's.
        if (info.getFromIdx() == AppHolder.getInstance().getLoginIdx()) {
            // 对方的信息
            // 本人是主动发起方，则对方为消息接收方
            idx = info.getToIdx();
            level = info.getToLevel();
            head = info.getToPhoto();
            nickname = info.getToNickname();
            gradeLevel = info.getToGradeLevel();
            sex = info.getToSex();
            star = info.getToStar();
        }
        else {
            // 对方的信息
            // 对方是主动发起方，则对方为消息发送方
            idx = info.getFromIdx();
            level = info.getFromLevel();
            head = info.getFromPhoto();
            nickname = info.getFromNickname();
            gradeLevel = info.getFromGradeLevel();
            sex = info.getFromSex();
            star = info.getFromStar();
        }

        // 更新消息会话列表
        QueryBuilder builder = getSession().queryBuilder(ChatListInfo.class);
        // At most one conversation per (login user, other user) is expected, and only the first
        // match is updated.
        List<ChatListInfo> list = builder.where(builder.and(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                ChatListInfoDao.Properties.OtherIdx.eq(idx))).list();

        String content = "";
        // Content types not listed here leave the preview as an empty string. Types 1 and 5 show
        // the raw text; 2, 3 and 100 show a localized label.
        switch ((int) info.getContentType()){
            case 1:// 文本消息
                content = info.getContent();
                break;
            case 2:// 图片消息
                content = AppHolder.getInstance().getString(R.string.picture_mes);
                break;
            case 3:// 语音消息
                content = AppHolder.getInstance().getString(R.string.voice_mes);
                break;
            case 5:
                content = info.getContent();
                break;
            case 100:// 礼物消息
                content = AppHolder.getInstance().getString(R.string.gift);
                break;
        }


        // A new conversation starts with one unread message and type 1, which marks a one-to-one
        // chat, unlike the system (2), feedback (6) and reward (7) rows.
        if (list.size() == 0) {
            // 没有会话记录，新建
            ChatListInfo newInfo = new ChatListInfo();
            newInfo.setLoginIdx(AppHolder.getInstance().getLoginIdx());
            newInfo.setOtherIdx(idx);
            newInfo.setOtherHead(head);
            newInfo.setOtherLevel(level);
            newInfo.setOtherGradeLevel(gradeLevel);
            newInfo.setOtherSex(sex);
            newInfo.setTitle(nickname);
            newInfo.setContent(content);
            newInfo.setUnread(1);
            newInfo.setType(1);
            newInfo.setTime(info.getTimeRubs());
            newInfo.setOtherStar(star);
            getSession().insert(newInfo);
        } else {// 已有，更新
            ChatListInfo chatListInfo = list.get(0);
            chatListInfo.setTime(info.getTimeRubs());
            chatListInfo.setContent(content);
            // Every saved message bumps unread, including ones the user sent, because no sender
            // check happens here.
            chatListInfo.setUnread(chatListInfo.getUnread() + 1);
            chatListInfo.setOtherHead(head);
            chatListInfo.setOtherSex(sex);
            chatListInfo.setTitle(nickname);
            chatListInfo.setOtherGradeLevel(gradeLevel);
            chatListInfo.setOtherLevel(level);
            chatListInfo.setOtherStar(star);
            getSession().update(chatListInfo);
        }
        // Cleared so later queries reload rows from the database instead of returning cached
        // entity instances.
        getSession().clearAllIdentityScopes();
    }


    /**
     * 获取会话列表信息
     */
    public Observable<List<ChatListInfo>> loadChatList(Context context, long idx){
        // The query runs when the observable is subscribed. The context and idx arguments are not
        // used; the login idx from AppHolder decides which rows are read.
        return Observable.create((ObservableOnSubscribe<List<ChatListInfo>>) emitter -> {
            emitChatList(emitter);
        });
    }

    /**
     * 执行查询消息会话列表
     * @param emitter
     * @throws Exception
     */
    private void emitChatList(ObservableEmitter<List<ChatListInfo>> emitter) throws Exception{

        // The system row is always present because getSystemChatInfo creates it on demand.
        // Feedback and reward rows appear only after a message of that kind was saved.
        ChatListInfo systemInfo = getSystemChatInfo();
        systemInfo.setIsType(1);
        //反馈信息Item
        ChatListInfo feedbackInfo = getFeedbackChatInfo();
        //reward信息Item
        List<ChatListInfo> chatLists = new ArrayList<>();
        ChatListInfo rewardInfo = getRewardChatInfo();
        chatLists.add(systemInfo);
        if (feedbackInfo != null) {
            feedbackInfo.setIsType(1);
            chatLists.add(feedbackInfo);
        }
        if (rewardInfo != null) {
            rewardInfo.setIsType(1);
            chatLists.add(rewardInfo);
        }
        emitter.onNext(chatLists);
        emitter.onComplete();
    }

    /**
     * 获取消息中心未读消息数量
     */
    public int getUnreadCount(){
        ChatListInfo systemInfo = getSystemChatInfo();
        ChatListInfo feedbackInfo = getFeedbackChatInfo();
        ChatListInfo rewardInfo = getRewardChatInfo();
        // Sum of unread counts in the system, feedback and reward rows. One-to-one chat rows (type
        // 1) are not counted. For example, 3 + absent + 2 gives 5.
        int count = (int) (systemInfo.getUnread()
                + (feedbackInfo == null ? 0 : feedbackInfo.getUnread())
                + (rewardInfo == null ? 0 : rewardInfo.getUnread()));
        return count;
    }

    /**
     * 获取系统消息会话
     */
    private ChatListInfo getSystemChatInfo(){
        // Reading the system row has a side effect. If none exists, a placeholder with time -1 and
        // unread 0 is inserted, so the query here and in getUnreadCount writes to the database.
        ChatListInfo systemInfo = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        ChatListInfoDao.Properties.Type.eq(2))
                .limit(1).unique();
        if (systemInfo == null) {
            systemInfo = new ChatListInfo();
            systemInfo.setType(2);
            systemInfo.setUnread(0);
            systemInfo.setTitle(AppHolder.getInstance().getString(R.string.system_name));
            systemInfo.setContent(AppHolder.getInstance().getString(R.string.no_sys_message));
            systemInfo.setTime(-1);
            systemInfo.setLoginIdx(AppHolder.getInstance().getLoginIdx());
            getSession().insert(systemInfo);
        }

        return systemInfo;
    }

    /**
     * 获取建议Item
     */
    private ChatListInfo getFeedbackChatInfo(){
        ChatListInfo feedbackInfo = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        ChatListInfoDao.Properties.Type.eq(6))
                .limit(1).unique();
        return feedbackInfo;
    }

    /**
     * 获取Reward Item
     */
    private ChatListInfo getRewardChatInfo(){
        ChatListInfo rewardInfo = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        ChatListInfoDao.Properties.Type.eq(7))
                .limit(1).unique();

        return rewardInfo;
    }


    /**
     * 保存回复信息
     * @param message
     */
    public void saveReplyMessage(ReplyMessage message) {
        getSession().insert(message);
        // 反馈会话
        List<ChatListInfo> list = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        ChatListInfoDao.Properties.Type.eq(6))
                .list();
        //已有，更新
        if (!ListUtils.isEmpty(list)) {
            ChatListInfo chatListInfo = list.get(0);
            // The unread value goes through a String round trip into an int. A value beyond int
            // range would throw NumberFormatException.
            int unreadMessageCount = Integer.parseInt(String.valueOf(chatListInfo.getUnread()));
            // Type 6 replies use their own theme title; other types get the generic
            // complaint-and-advice label.
            chatListInfo.setTitle(message.getType() == 6 ? message.getThemeTitle() : AppHolder.getInstance().getString(R.string.complaint_and_advice));
            chatListInfo.setContent(message.getContent());
            // The raw time string is set first as a fallback. If the "yyyy-MM-dd HH:mm:ss" parse
            // fails, that value stays; on success it is replaced by epoch millis in the device
            // time zone.
            chatListInfo.setTime(message.getTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date parse = simpleDateFormat.parse(message.getTime());
                long time = parse.getTime();
                chatListInfo.setTime(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            chatListInfo.setUnread(unreadMessageCount + 1);
            getSession().getChatListInfoDao().update(chatListInfo);

        } else {
            ChatListInfo newInfo = new ChatListInfo();
            newInfo.setLoginIdx(AppHolder.getInstance().getLoginIdx());
            newInfo.setTitle(message.getType() == 6 ? message.getThemeTitle() : AppHolder.getInstance().getString(R.string.complaint_and_advice));
            newInfo.setContent(message.getContent());
            newInfo.setType(6);
            // The same fallback applies as in the update branch: the string time stays only when
            // parsing fails.
            newInfo.setTime(message.getTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date parse = simpleDateFormat.parse(message.getTime());
                long time = parse.getTime();
                newInfo.setTime(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            newInfo.setUnread(1);
            getSession().insert(newInfo);
        }
    }

    /**
     * 保存系统通知
     * @param info
     */
    public void saveSystemNotice(SystemNotice info){
        // 判断系统通知或消息是否存在
        SystemNotice query = getSession().getSystemNoticeDao().queryBuilder()
                .where(SystemNoticeDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        SystemNoticeDao.Properties.Type.eq(info.getType()))
                .limit(1).unique();

        // Only one notice row exists per (login user, type) when the first one is inserted. After
        // that, type 1 overwrites that row in place and type 2 appends a new row.
        if (query == null) {
            // 系统通知或消息不存在，插入
            info.setLoginIdx(AppHolder.getInstance().getLoginIdx());
            getSession().insert(info);
        } else {
            if (info.getType() == 1) {
                // 系统通知已经存在
                if (info.getIdx() == query.getIdx()) {// 同一个id的系统通知，无需更新
                    return;
                }
                query.setIdx(info.getIdx());
                query.setTitle(info.getTitle());
                query.setContent(info.getContent());
                query.setTimeRubs(info.getTimeRubs());
                query.setPhoto(info.getPhoto());
                query.setJumpType(info.getJumpType());
                query.setJumpUrl(info.getJumpUrl());
                query.setContentType(info.getContentType());
                getSession().update(query);
            } else if (info.getType() == 2) {
                // Any type other than 1 or 2 that already has a row is neither stored nor skipped,
                // yet it still updates the conversation row below.
                info.setLoginIdx(AppHolder.getInstance().getLoginIdx());
                // 系统消息
                getSession().insert(info);
            }
        }

        // 修改消息会话列表中系统消息
        List<ChatListInfo> list = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        ChatListInfoDao.Properties.Type.eq(2))
                .list();
        //已有，更新
        if (!ListUtils.isEmpty(list)) {
            ChatListInfo chatListInfo = list.get(0);
            int unreadMessageCount = Integer.parseInt(String.valueOf(chatListInfo.getUnread()));
            // A type 1 notice shows its own title; everything else uses the generic system-message
            // label.
            chatListInfo.setTitle(info.getType() == 1 ? info.getTitle() : AppHolder.getInstance().getString(R.string.sys_message));
            chatListInfo.setContent(info.getContent());
            chatListInfo.setTime(info.getTimeRubs());
            chatListInfo.setUnread(unreadMessageCount + 1);
            getSession().getChatListInfoDao().update(chatListInfo);

        } else {
            ChatListInfo newInfo = new ChatListInfo();
            newInfo.setLoginIdx(AppHolder.getInstance().getLoginIdx());
            newInfo.setTitle(info.getType() == 1 ? info.getTitle() : AppHolder.getInstance().getString(R.string.sys_message));
            newInfo.setContent(info.getContent());
            newInfo.setType(2);
            newInfo.setTime(info.getTimeRubs());
            newInfo.setUnread(1);
            getSession().insert(newInfo);
        }
    }

    /**
     * 保存奖励通知
     * @param info
     */
    public void saveRewardNotice(RewardNotice info){
        // 判断系统通知或消息是否存在
        SystemNotice query = getSession().getSystemNoticeDao().queryBuilder()
                .where(SystemNoticeDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        SystemNoticeDao.Properties.Type.eq(info.getType()))
                .limit(1).unique();

        // Both branches insert, so reward notices always append a row. The existence check against
        // the SystemNotice table does not change the outcome.
        if (query == null) {
            // 系统通知或消息不存在，插入
            info.setLoginIdx(AppHolder.getInstance().getLoginIdx());
            getSession().insert(info);
        } else {
            info.setLoginIdx(AppHolder.getInstance().getLoginIdx());
            getSession().insert(info);
        }

        // 修改消息会话列表中奖励消息
        List<ChatListInfo> list = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        ChatListInfoDao.Properties.Type.eq(7))
                .list();
        //已有，更新
        if (!ListUtils.isEmpty(list)) {
            ChatListInfo chatListInfo = list.get(0);
            int unreadMessageCount = Integer.parseInt(String.valueOf(chatListInfo.getUnread()));
            chatListInfo.setTitle(AppHolder.getInstance().getString(R.string.reward_message));
            chatListInfo.setContent(info.getContent());
            chatListInfo.setTime(info.getTimeRubs());
            chatListInfo.setUnread(unreadMessageCount + 1);
            getSession().getChatListInfoDao().update(chatListInfo);

        } else {
            ChatListInfo newInfo = new ChatListInfo();
            newInfo.setLoginIdx(AppHolder.getInstance().getLoginIdx());
            newInfo.setTitle(AppHolder.getInstance().getString(R.string.reward_message));
            newInfo.setContent(info.getContent());
            newInfo.setType(7);
            newInfo.setTime(info.getTimeRubs());
            newInfo.setUnread(1);
            getSession().insert(newInfo);
        }
    }

    /**
     * 查询系统通知或消息
     * @param idx 本人idx
     * @param pageIndex 页数
     * @param pageSize 大小
     */
    public Observable<List<SystemNotice>> loadSystemNotices(long idx, int pageIndex, int pageSize){
        // The identity scope is cleared when the observable is built, not when it is subscribed.
        // Rows written between the two may come from cache.
        getSession().clearAllIdentityScopes();
        return Observable.create((ObservableOnSubscribe<List<SystemNotice>>) emitter -> {
            emitSystemNotices(idx,pageIndex,pageSize,emitter);
        }).subscribeOn(Schedulers.io());
    }

    private void emitSystemNotices(long idx, int pageIndex, int pageSize, ObservableEmitter<List<SystemNotice>> emitter)
            throws Exception{
        // Paging is zero-based: pageIndex 2 with pageSize 20 skips 40 rows. Type sorts first, so
        // type 1 notices come before type 2, and time is descending within each type.
        List<SystemNotice> query = getSession().queryBuilder(SystemNotice.class)
                .where(SystemNoticeDao.Properties.LoginIdx.eq(idx))
                .offset(pageIndex * pageSize)
                .limit(pageSize)
                .orderAsc(SystemNoticeDao.Properties.Type) // 系统通知居前，系统消息居后
                .orderDesc(SystemNoticeDao.Properties.TimeRubs) // 按照时间顺序降序
                .list();
        emitter.onNext(query);
        emitter.onComplete();
    }

    /**
     * 查询奖励通知
     * @param idx 本人idx
     * @param pageIndex 页数
     * @param pageSize 大小
     */
    public Observable<List<RewardNotice>> loadRewardNotices(long idx, int pageIndex, int pageSize){
        getSession().clearAllIdentityScopes();
        return Observable.create((ObservableOnSubscribe<List<RewardNotice>>) emitter -> {
            emitRewardNotices(idx,pageIndex,pageSize,emitter);
        }).subscribeOn(Schedulers.io());
    }

    private void emitRewardNotices(long idx, int pageIndex, int pageSize, ObservableEmitter<List<RewardNotice>> emitter)
            throws Exception{
        // This uses the same zero-based paging and type-then-newest ordering as the system
        // notices.
        List<RewardNotice> query = getSession().queryBuilder(RewardNotice.class)
                .where(RewardNoticeDao.Properties.LoginIdx.eq(idx))
                .offset(pageIndex * pageSize)
                .limit(pageSize)
                .orderAsc(RewardNoticeDao.Properties.Type) // 按类型升序
                .orderDesc(RewardNoticeDao.Properties.TimeRubs) // 按照时间顺序降序
                .list();
        emitter.onNext(query);
        emitter.onComplete();
    }

    /**
     * 查询回复信息
     */
    public Observable<List<ReplyMessage>> loadReplyMessages(long idx, int pageIndex, int pageSize){
        // idx is ignored. Reply messages are not filtered by login user, only by type 6.
        getSession().clearAllIdentityScopes();
        return Observable.create((ObservableOnSubscribe<List<ReplyMessage>>) emitter -> {
            emitReplyMessages( pageIndex, pageSize, emitter);
        }).subscribeOn(Schedulers.io());
    }

    private void emitReplyMessages( int pageIndex, int pageSize, ObservableEmitter<List<ReplyMessage>> emitter)
            throws Exception {
        // The offset is pageIndex * pageSize, so page 0 is the newest pageSize replies.
        List<ReplyMessage> query = getSession().queryBuilder(ReplyMessage.class)
                .where(ReplyMessageDao.Properties.Type.eq(6))
                .offset(pageIndex * pageSize)
                .limit(pageSize)
                .orderDesc(ReplyMessageDao.Properties.Time) // 按照时间顺序降序
                .list();
        emitter.onNext(query);
        emitter.onComplete();
    }


    /**
     * 清除消息会话列表的未读提示
     * @param type 会话类型
     */
    public void clearUnread(int type){
        int loginIdx = AppHolder.getInstance().getLoginIdx();
        getSession().clearAllIdentityScopes();

        // unique() throws if more than one row matches the login user and type. This happens for
        // type 1, where one row exists per peer.
        ChatListInfo info = getSession().queryBuilder(ChatListInfo.class).where(
                ChatListInfoDao.Properties.LoginIdx.eq(loginIdx),
                ChatListInfoDao.Properties.Type.eq(type)).unique();


        if (info != null) {
            info.setUnread(0);
            getSession().getChatListInfoDao().update(info);
        }
    }


    /**
     * 查询今天是否已经聊过天
     */
    public boolean hasChattedToday(long stareId, long endId){
        // The day bounds are built from local date strings. Messages in the last second after
        // 23:59:59 fall outside the range.
        String curDay = DateUtils.formatNow("yyyy-MM-dd");
        long dayStartMill = DateUtils.parseToMillis(curDay + " 00:00:00");
        long dayEndMill = DateUtils.parseToMillis(curDay + " 23:59:59");

        QueryBuilder builder = getSession().queryBuilder(ChatDetailInfo.class);

        WhereCondition condition0 = builder.and(ChatDetailInfoDao.Properties.FromIdx.eq(stareId),
                ChatDetailInfoDao.Properties.ToIdx.eq(endId));
        WhereCondition condition1 = builder.and(ChatDetailInfoDao.Properties.FromIdx.eq(endId),
                ChatDetailInfoDao.Properties.ToIdx.eq(stareId));

        // Only first-of-day markers (TabTime "1") count, in either direction between the two
        // users.
        WhereCondition condition = builder.and(ChatDetailInfoDao.Properties.TimeRubs.ge(dayStartMill),
                ChatDetailInfoDao.Properties.TimeRubs.le(dayEndMill),
                ChatDetailInfoDao.Properties.TabTime.eq("1"));

        List<ChatDetailInfo> list = builder.whereOr(condition0, condition1)
                .where(condition).list();


        return list.size() != 0;
    }


    public void initSystemMessagesAsync(){
        // Runs on the background executor because the insert path sleeps for one second.
        AppExecutors.getInstance().getBackgroundExecutor().execute(()->insertDefaultSystemNotices());
    }

    /**
     * 插入默认的系统消息
     */
    private void insertDefaultSystemNotices(){
        String sysMes = AppHolder.getInstance().getString(R.string.sys_message);
        long loginId = AppHolder.getInstance().getLoginIdx();

        SystemNotice message = new SystemNotice();
        message.setLoginIdx(loginId);
        message.setTitle(sysMes);
        message.setContent(AppHolder.getInstance().getString(R.string.default_message2));
        message.setTimeRubs(DateUtils.currentTimeMillis());
        message.setContentType(1);
        message.setType(2);
        getSession().insert(message);

        try {
            // The one-second pause gives the second notice a later TimeRubs. With descending time
            // order, default_message1 is then listed above default_message2.
            Thread.currentThread().sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        message = new SystemNotice();
        message.setLoginIdx(loginId);
        message.setTitle(sysMes);
        message.setContent(AppHolder.getInstance().getString(R.string.default_message1));
        message.setTimeRubs(DateUtils.currentTimeMillis());
        message.setContentType(1);
        message.setType(2);
        getSession().insert(message);

        // 更新消息会话列表中系统消息
        List<ChatListInfo> list = getSession().queryBuilder(ChatListInfo.class)
                .where(ChatListInfoDao.Properties.LoginIdx.eq(AppHolder.getInstance().getLoginIdx()),
                        ChatListInfoDao.Properties.Type.eq(2))
                .list();

        //没有，新建；已有，更新
        if (ListUtils.isEmpty(list)) {
            ChatListInfo chatListInfo = new ChatListInfo();
            chatListInfo.setLoginIdx(loginId);
            chatListInfo.setTitle(sysMes);
            chatListInfo.setContent(AppHolder.getInstance().getString(R.string.default_message1));
            // Two default notices were just inserted, so unread rises by 2 and the preview shows
            // the later one.
            chatListInfo.setUnread( 2);
            chatListInfo.setType( 2);
            chatListInfo.setTime(message.getTimeRubs());
            getSession().insert(chatListInfo);
        } else {
            ChatListInfo chatListInfo = list.get(0);
            chatListInfo.setTitle(sysMes);
            chatListInfo.setContent(AppHolder.getInstance().getString(R.string.default_message1));
            chatListInfo.setUnread(chatListInfo.getUnread() + 2);
            chatListInfo.setType( 2);
            chatListInfo.setTime(message.getTimeRubs());
            getSession().update(chatListInfo);
        }
    }



}
