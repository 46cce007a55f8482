package com.tg.live.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the server stand-ins (see {@link ApiServer} and {@link RoomServer}): the state both
 * servers answer from, shared by them. Accounts and their profiles, coins and phone bindings,
 * follows, video rooms and voice rooms with their members and seats, the gift and prop
 * catalogues, tasks, messages waiting for their receiver, notices, feeds and config. The start or
 * a test seeds it ({@link Seed}); the requests change it.
 * <p>
 * Every method is synchronized on the state; a caller that reads and then writes takes the same
 * lock around both ({@code synchronized (state) {...}}).
 */
public final class ServerState {

    /** One account of the app. */
    public static final class Account {
        public final int idx;
        /** The login name; a registered phone account logs in with its idx, name or phone. */
        public String userId;
        /** Upper-case MD5 of the password. */
        String passwordMd5;
        public String nickname;
        /** 1 man, 0 woman. */
        public int sex = 1;
        public String photo = "";
        public String signature = "";
        /** yyyy-MM-dd, or null. */
        public String birthday;
        public String province = "";
        public String city = "";
        /** The bound phone, or null. */
        public String phone;
        public int level = 1;
        public int gradeLevel = 1;
        public int anchorLevel;
        public int shortLevel;
        public long cash;
        /** Coins kept in the safe box. */
        public long boxCash;
        public String token;
        public String realName = "";
        public String certNo = "";
        public boolean certified;
        /** Identity papers sent and waiting for review. */
        public boolean certPending;
        /** Coins spent on gifts and coins received as gifts (the wealth and charm ranks). */
        public long giftsSent;
        public long giftsReceived;
        public boolean contractSigned;
        /** Lower-case MD5 of the second password (safe box and security check), or null. */
        public String secondPasswordMd5;
        public boolean guest;
        /** Account deletion: 0 none, 1 requested, 2 code sent, 3 under review. */
        public int deletion;
        String deletionCode;
        /** Third-party ids by kind ("qq", "wx", "weibo"). */
        public final Map<String, String> thirdIds = new HashMap<>();
        /** Teen mode: whether it is on, its password and the time lock. */
        public int kidLock;
        public String kidPassword;
        public int kidTimeLock;
        /** Minutes the app was used today in teen mode. */
        public int kidMinutes;
        /** Days signed in (yyyy-MM-dd). */
        public final Set<String> signDays = new LinkedHashSet<>();
        /** The backpack: prop id to count. */
        public final Map<Integer, Integer> props = new LinkedHashMap<>();
        /** Task progress: task id to its state (0 open, 1 done, 2 rewarded) and step. */
        public final Map<Integer, int[]> tasks = new LinkedHashMap<>();
        /** The voice room this account owns, 0 none. */
        public int voiceRoomId;

        Account(int idx) {
            this.idx = idx;
        }

        public boolean checkPassword(String given) {
            if (given == null || passwordMd5 == null) {
                return false;
            }
            return given.equalsIgnoreCase(passwordMd5) || md5(given).equalsIgnoreCase(passwordMd5);
        }

        public void setPassword(String password) {
            passwordMd5 = md5(password);
        }

        /** Sets the password from its MD5 (the app sends only the hash when changing it). */
        public void setPasswordMd5(String hash) {
            passwordMd5 = hash.toUpperCase();
        }

        String passwordMd5() {
            return passwordMd5;
        }

        /** The head picture as an address the app loads. */
        public String photoUrl() {
            return ApiServer.url(photo);
        }
    }

    /** A video live room. */
    public static final class LiveRoom {
        public final int roomId;
        public String name;
        public int anchorIdx;
        public String password = "";
        public boolean mobile = true;
        public boolean live;
        /** The home tab the room is listed under. */
        public int part;
        public int serverId = 1;
        public String photo = "";
        public String streamUrl = "";
        public String intro = "";
        public final LinkedHashSet<Integer> members = new LinkedHashSet<>();
        public final Set<Integer> admins = new LinkedHashSet<>();
        public final Set<Integer> muted = new LinkedHashSet<>();
        /** Kicked users and until when (ms) they stay out. */
        public final Map<Integer, Long> kickedUntil = new HashMap<>();
        /** Users the anchor asked to become admin, waiting for their answer. */
        public final Set<Integer> adminInvites = new LinkedHashSet<>();
        /** Users waiting to go on the mic. */
        public final List<Integer> micQueue = new ArrayList<>();
        public final Map<Integer, RedPacket> redPackets = new LinkedHashMap<>();
        /** Coins received in the room. */
        public long income;

        LiveRoom(int roomId) {
            this.roomId = roomId;
        }
    }

    /** A red packet sent in a room: its coins are shared out among those who open it. */
    public static final class RedPacket {
        public final int id;
        public final int fromIdx;
        public final int cash;
        public final int shares;
        /** Who got how much, in order. */
        public final Map<Integer, Integer> taken = new LinkedHashMap<>();
        public boolean ended;

        RedPacket(int id, int fromIdx, int cash, int shares) {
            this.id = id;
            this.fromIdx = fromIdx;
            this.cash = cash;
            this.shares = shares;
        }

        public int left() {
            int sum = 0;
            for (int value : taken.values()) {
                sum += value;
            }
            return cash - sum;
        }
    }

    /** A voice room with its seats. */
    public static final class AudioRoom {
        public final int roomId;
        public int serverId = 1;
        public String name;
        public String photo = "";
        public int ownerIdx;
        public String password = "";
        public boolean locked;
        public String noticeTitle = "";
        public String noticeContent = "";
        /** The home tab the room is listed under; the "night" list takes part 9. */
        public int part;
        public String typeName = "";
        public final Seat[] seats;
        public final List<Integer> queue = new ArrayList<>();
        /** Managers and their grade (the owner is not in it). */
        public final Map<Integer, Integer> admins = new LinkedHashMap<>();
        public final LinkedHashSet<Integer> members = new LinkedHashSet<>();
        /** Members asked for the password who have not given it yet. */
        public final Set<Integer> waitingPassword = new LinkedHashSet<>();
        public final Set<Integer> muted = new LinkedHashSet<>();
        public final Set<Integer> kicked = new LinkedHashSet<>();
        public long hot;
        public boolean autoUp;
        /** The gift counter shown on the seats, and the boss seat's animation (room settings). */
        public boolean giftCounter;
        public boolean bossSeat;

        AudioRoom(int roomId, int seatCount) {
            this.roomId = roomId;
            seats = new Seat[seatCount];
            for (int i = 0; i < seatCount; i++) {
                seats[i] = new Seat(i + 1);
            }
        }

        public Seat seatOf(int userIdx) {
            for (Seat seat : seats) {
                if (seat.userIdx == userIdx && userIdx != 0) {
                    return seat;
                }
            }
            return null;
        }

        public Seat seat(int phoneNo) {
            return phoneNo >= 1 && phoneNo <= seats.length ? seats[phoneNo - 1] : null;
        }

        public Seat freeSeat() {
            for (Seat seat : seats) {
                if (seat.userIdx == 0 && !seat.locked) {
                    return seat;
                }
            }
            return null;
        }

        public boolean isManager(int userIdx) {
            return userIdx == ownerIdx || admins.containsKey(userIdx);
        }
    }

    /** A seat ("phone") of a voice room. */
    public static final class Seat {
        public final int phoneNo;
        public int userIdx;
        public boolean closed;
        public boolean locked;

        Seat(int phoneNo) {
            this.phoneNo = phoneNo;
        }
    }

    /** A gift of the catalogue. */
    public static final class GiftDef {
        public final int giftId;
        public String name;
        public int price;
        public int tabId = 1;
        public String unit = "";
        public String image = "";
        public int funType;
        public boolean voice = true;
        public boolean lucky;

        GiftDef(int giftId) {
            this.giftId = giftId;
        }
    }

    /** A prop (backpack item) of the catalogue. */
    public static final class PropDef {
        public final int propId;
        public String name;
        public int price;
        public int type;
        public String unit = "";
        public String image = "";

        PropDef(int propId) {
            this.propId = propId;
        }
    }

    /** A task of the task list. */
    public static final class TaskDef {
        public final int taskId;
        public String name;
        public int steps = 1;
        public int rewardCoins;
        public int bigType = 1;
        public int smallType;
        public String detail = "";

        TaskDef(int taskId) {
            this.taskId = taskId;
        }
    }

    /** A picture with a link: home ads, banners, splash ads, activity tabs and room activities. */
    public static final class Ad {
        public final String kind;
        public String title = "";
        public String picture = "";
        public String link = "";
        public int minVipLevel;
        public int minGrade;
        public int sort;
        /** Where an activity tab shows (0 and 1: in the gift panel). */
        public int roomShowType;
        /** The gifts of an activity tab. */
        public final List<Integer> giftIds = new ArrayList<>();

        Ad(String kind) {
            this.kind = kind;
        }
    }

    /** Ad kinds. */
    public static final String AD_HOME = "home";
    public static final String AD_HALF_YEAR = "halfyear";
    public static final String AD_ACTIVITY_GIFT = "activitygift";
    public static final String AD_SPLASH = "splash";
    public static final String AD_VOICE_BANNER = "voicebanner";
    public static final String AD_ROOM_ACTIVITY = "roomactivity";
    public static final String AD_MIC_ACTIVITY = "micactivity";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>();
    private final Map<Integer, LiveRoom> liveRooms = new LinkedHashMap<>();
    private final Map<Integer, AudioRoom> audioRooms = new LinkedHashMap<>();
    private final List<GiftDef> gifts = new ArrayList<>();
    private final Map<Integer, String> giftTabs = new LinkedHashMap<>();
    private final List<PropDef> props = new ArrayList<>();
    private final List<TaskDef> tasks = new ArrayList<>();
    private final List<Ad> ads = new ArrayList<>();
    private final List<String[]> emojis = new ArrayList<>();
    private final List<String> quickPhrases = new ArrayList<>();
    private final List<String[]> cars = new ArrayList<>();
    private final List<String[]> homeMenus = new ArrayList<>();
    private final Map<Integer, String> config = new LinkedHashMap<>();
    private final List<String> switches = new ArrayList<>();
    private final List<String[]> games = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Map<Integer, List<String>> offlineMessages = new HashMap<>();
    private final Map<Integer, List<String>> keptNotices = new HashMap<>();
    private int nextIdx = 10001;
    private int nextRoomId = 80001;
    private int nextPacketId = 1;
    private int nextMessageId = 1;
    /** Whether the teen mode is offered (1) at all. */
    private int kidSwitch = 1;
    private int appVersion;
    private String appVersionUrl = "";
    private String appVersionNote = "";

    // ---------------------------------------------------------------- accounts

    /** Registers an account with a password; its login name is its idx. */
    public synchronized Account addAccount(String nickname, String password) {
        Account account = new Account(nextIdx++);
        account.userId = String.valueOf(account.idx);
        account.nickname = nickname;
        account.setPassword(password);
        account.token = randomHex(16);
        accounts.put(account.idx, account);
        return account;
    }

    /** An account with a fixed idx (ids of seeded data). */
    public synchronized Account addAccount(int idx, String nickname, String password) {
        Account account = new Account(idx);
        account.userId = String.valueOf(idx);
        account.nickname = nickname;
        account.setPassword(password);
        account.token = randomHex(16);
        accounts.put(idx, account);
        nextIdx = Math.max(nextIdx, idx + 1);
        return account;
    }

    public synchronized Account account(int idx) {
        return accounts.get(idx);
    }

    /** The account a login name stands for: its idx, its login name or its bound phone. */
    public synchronized Account findAccount(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (login.equals(String.valueOf(account.idx)) || login.equals(account.userId)
                    || login.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone != null && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByThirdId(String kind, String id) {
        for (Account account : accounts.values()) {
            if (id != null && id.equals(account.thirdIds.get(kind))) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    // ---------------------------------------------------------------- phone codes

    /** Sends a code to the phone (the SMS the user reads) and returns it. */
    public synchronized String issueCode(String phone) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        phoneCodes.put(phone, code);
        return code;
    }

    /** The code last sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return phoneCodes.get(phone);
    }

    /** Whether the code is the one last sent to the phone (it stays valid). */
    public synchronized boolean checkCode(String phone, String code) {
        return phone != null && code != null && code.equals(phoneCodes.get(phone));
    }

    /** Checks a code sent to the phone; a right code is used up. */
    public synchronized boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(phoneCodes.get(phone))) {
            return false;
        }
        phoneCodes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- follows

    public synchronized boolean follow(int fromIdx, int toIdx) {
        return follows.computeIfAbsent(fromIdx, k -> new LinkedHashSet<>()).add(toIdx);
    }

    public synchronized boolean unfollow(int fromIdx, int toIdx) {
        Set<Integer> followed = follows.get(fromIdx);
        return followed != null && followed.remove(toIdx);
    }

    public synchronized List<Integer> following(int idx) {
        Set<Integer> followed = follows.get(idx);
        return followed == null ? new ArrayList<>() : new ArrayList<>(followed);
    }

    public synchronized List<Integer> fans(int idx) {
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, LinkedHashSet<Integer>> entry : follows.entrySet()) {
            if (entry.getValue().contains(idx)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    public synchronized boolean isFollowing(int fromIdx, int toIdx) {
        Set<Integer> followed = follows.get(fromIdx);
        return followed != null && followed.contains(toIdx);
    }

    // ---------------------------------------------------------------- rooms

    /**
     * A video room of the anchor, not live until the anchor opens it. Its id is the anchor's idx,
     * under which the app opens an anchor's room (search suggestions, the rank page).
     */
    public synchronized LiveRoom addLiveRoom(int anchorIdx, String name) {
        LiveRoom room = new LiveRoom(anchorIdx);
        room.anchorIdx = anchorIdx;
        room.name = name;
        liveRooms.put(room.roomId, room);
        return room;
    }

    public synchronized LiveRoom liveRoom(int roomId) {
        return liveRooms.get(roomId);
    }

    /** The video room of an anchor, or null. */
    public synchronized LiveRoom liveRoomOf(int anchorIdx) {
        for (LiveRoom room : liveRooms.values()) {
            if (room.anchorIdx == anchorIdx) {
                return room;
            }
        }
        return null;
    }

    public synchronized List<LiveRoom> liveRooms() {
        return new ArrayList<>(liveRooms.values());
    }

    /** A voice room owned by the user, with the given number of seats. */
    public synchronized AudioRoom addAudioRoom(int ownerIdx, String name, int seatCount) {
        AudioRoom room = new AudioRoom(nextRoomId++, seatCount);
        room.ownerIdx = ownerIdx;
        room.name = name;
        audioRooms.put(room.roomId, room);
        Account owner = accounts.get(ownerIdx);
        if (owner != null) {
            owner.voiceRoomId = room.roomId;
        }
        return room;
    }

    public synchronized AudioRoom audioRoom(int roomId) {
        return audioRooms.get(roomId);
    }

    public synchronized List<AudioRoom> audioRooms() {
        return new ArrayList<>(audioRooms.values());
    }

    /** Whether the user is on a seat of some voice room or is a live anchor now. */
    public synchronized boolean isOnline(int idx) {
        for (LiveRoom room : liveRooms.values()) {
            if (room.live && room.anchorIdx == idx) {
                return true;
            }
        }
        for (AudioRoom room : audioRooms.values()) {
            if (room.seatOf(idx) != null) {
                return true;
            }
        }
        return false;
    }

    synchronized int nextPacketId() {
        return nextPacketId++;
    }

    // ---------------------------------------------------------------- catalogue

    public synchronized void addGiftTab(int tabId, String title) {
        giftTabs.put(tabId, title);
    }

    public synchronized Map<Integer, String> giftTabs() {
        return new LinkedHashMap<>(giftTabs);
    }

    public synchronized GiftDef addGift(int giftId, String name, int price, int tabId) {
        GiftDef gift = new GiftDef(giftId);
        gift.name = name;
        gift.price = price;
        gift.tabId = tabId;
        gifts.add(gift);
        if (!giftTabs.containsKey(tabId)) {
            giftTabs.put(tabId, "Tab " + tabId);
        }
        return gift;
    }

    public synchronized GiftDef gift(int giftId) {
        for (GiftDef gift : gifts) {
            if (gift.giftId == giftId) {
                return gift;
            }
        }
        return null;
    }

    public synchronized List<GiftDef> gifts() {
        return new ArrayList<>(gifts);
    }

    public synchronized PropDef addProp(int propId, String name, int price) {
        PropDef prop = new PropDef(propId);
        prop.name = name;
        prop.price = price;
        props.add(prop);
        return prop;
    }

    public synchronized List<PropDef> props() {
        return new ArrayList<>(props);
    }

    public synchronized TaskDef addTask(int taskId, String name, int steps, int rewardCoins) {
        TaskDef task = new TaskDef(taskId);
        task.name = name;
        task.steps = steps;
        task.rewardCoins = rewardCoins;
        tasks.add(task);
        return task;
    }

    public synchronized TaskDef task(int taskId) {
        for (TaskDef task : tasks) {
            if (task.taskId == taskId) {
                return task;
            }
        }
        return null;
    }

    public synchronized List<TaskDef> tasks() {
        return new ArrayList<>(tasks);
    }

    public synchronized Ad addAd(String kind, String title, String picture, String link) {
        Ad ad = new Ad(kind);
        ad.title = title;
        ad.picture = picture;
        ad.link = link;
        ad.sort = ads.size() + 1;
        ads.add(ad);
        return ad;
    }

    /** The ads of a kind the user's vip level and grade may see. */
    public synchronized List<Ad> ads(String kind, int vipLevel, int grade) {
        List<Ad> list = new ArrayList<>();
        for (Ad ad : ads) {
            if (ad.kind.equals(kind) && ad.minVipLevel <= vipLevel && ad.minGrade <= grade) {
                list.add(ad);
            }
        }
        return list;
    }

    public synchronized void addEmoji(int id, String name, String picture) {
        emojis.add(new String[]{String.valueOf(id), name, picture});
    }

    public synchronized List<String[]> emojis() {
        return new ArrayList<>(emojis);
    }

    public synchronized void addQuickPhrase(String phrase) {
        quickPhrases.add(phrase);
    }

    public synchronized List<String> quickPhrases() {
        return new ArrayList<>(quickPhrases);
    }

    public synchronized void addCar(int id, String name, String image) {
        cars.add(new String[]{String.valueOf(id), name, image});
    }

    public synchronized List<String[]> cars() {
        return new ArrayList<>(cars);
    }

    /** A home menu entry (voice tab): its name, its part and its icon. */
    public synchronized void addHomeMenu(String name, int part, String icon) {
        homeMenus.add(new String[]{name, String.valueOf(part), icon});
    }

    public synchronized List<String[]> homeMenus() {
        return new ArrayList<>(homeMenus);
    }

    /**
     * The switches of get_config, in order; the second one is the room entry's identity check
     * (1: a user without verified identity is asked for it).
     */
    public synchronized void setSwitches(String... values) {
        switches.clear();
        switches.addAll(java.util.Arrays.asList(values));
    }

    public synchronized List<String> switches() {
        return new ArrayList<>(switches);
    }

    /** A game of the game centre: its id, name and page. */
    public synchronized void addGame(int id, String name, String url) {
        games.add(new String[]{String.valueOf(id), name, url});
    }

    public synchronized String[] game(int id) {
        for (String[] game : games) {
            if (game[0].equals(String.valueOf(id))) {
                return game;
            }
        }
        return null;
    }

    /** A file uploaded to the file host (a head picture), served back under its path. */
    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** A config entry of the app (get_config_12): its id and its value. */
    public synchronized void setConfig(int id, String value) {
        config.put(id, value);
    }

    public synchronized Map<Integer, String> config() {
        return new LinkedHashMap<>(config);
    }

    synchronized int kidSwitch() {
        return kidSwitch;
    }

    synchronized int appVersion() {
        return appVersion;
    }

    synchronized String appVersionUrl() {
        return appVersionUrl;
    }

    synchronized String appVersionNote() {
        return appVersionNote;
    }

    // ---------------------------------------------------------------- messages

    /** Keeps a message (the socket's JSON text) for a user until the user logs in. */
    public synchronized void keepMessage(int toIdx, String json) {
        offlineMessages.computeIfAbsent(toIdx, k -> new ArrayList<>()).add(json);
    }

    /** The messages kept for the user, oldest first. */
    public synchronized List<String> keptMessages(int idx) {
        List<String> list = offlineMessages.get(idx);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void dropKeptMessages(int idx) {
        offlineMessages.remove(idx);
    }

    synchronized int nextMessageId() {
        return nextMessageId++;
    }

    /** A system notice for the user: it reaches the user's message centre at once or at login. */
    public void notice(int toIdx, String title, String content) {
        RoomServer room = RoomServer.current();
        String json = Messages.notice(nextMessageId(), toIdx, title, content);
        if (room == null || !room.deliverChat(toIdx, json)) {
            synchronized (this) {
                keptNotices.computeIfAbsent(toIdx, k -> new ArrayList<>()).add(json);
            }
        }
    }

    /** The notices kept for the user, oldest first, handed over once (at login, as notices). */
    public synchronized List<String> takeNotices(int idx) {
        List<String> list = keptNotices.remove(idx);
        return list == null ? new ArrayList<>() : list;
    }

    // ---------------------------------------------------------------- records

    // ---------------------------------------------------------------- helpers

    /** Upper-case MD5 of the UTF-8 text, as the app's HashUtil makes it. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
