package com.tg.live.server;

/**
 * Part of the server stand-ins (see {@link ApiServer}): ready-made seeds. {@link #catalogue()} is
 * what the app reads before anything else (gifts, props, tasks, the config entries the screens
 * look up, phrases, emojis, cars, the voice tabs, a banner, a game); {@link #demo()} adds a few
 * users with a live room and a voice room. A test seeds its own accounts on top.
 */
public final class Seeds {

    private Seeds() {
    }

    /** The catalogue and settings. */
    public static Seed catalogue() {
        return state -> {
            // The gift panels open on the tab whose title is empty; tab 6 holds the drawn gifts.
            state.addGiftTab(1, "");
            state.addGiftTab(2, "Luxury");
            state.addGiftTab(3, "Lucky");
            state.addGiftTab(6, "Draw");
            gift(state, 1, "Rose", 1, 1, 0xE0245E);
            gift(state, 2, "Heart", 10, 1, 0xF45D48);
            gift(state, 3, "Crown", 100, 1, 0xF5B700);
            gift(state, 4, "Sports car", 1000, 2, 0x2D7FF9);
            gift(state, 5, "Yacht", 5000, 2, 0x00A6A6);
            gift(state, 6, "Clover", 5, 3, 0x3CB44B).lucky = true;
            gift(state, 7, "Star", 2, 6, 0x7B2CBF);
            state.addProp(101, "Horn", 50).unit = "pc";
            state.addProp(102, "Ride ticket", 200).unit = "pc";
            state.addTask(1, "Watch a live room", 1, 10);
            state.addTask(2, "Send a gift", 1, 20);
            state.addTask(3, "Share a room", 1, 15);
            // The entries the screens look up: 2 the animated gifts' package, 4, 6 and 7 the prices
            // of the full-server, room and delivery barrages, 5 the gift icons' version, 8 the least
            // coins of a red packet, 11 the red packet entry, 13 the box activity.
            state.setConfig(2, "{\"version\":\"0\",\"config\":\"cocos/AnimationConfig.json\"}");
            state.putFile("cocos/AnimationConfig.json", Wire.utf8("{\"num\":0}"));
            state.setConfig(4, "100");
            state.setConfig(5, "1");
            state.setConfig(6, "10");
            state.setConfig(7, "50");
            state.setConfig(8, "100");
            state.setConfig(11, "1");
            state.setConfig(13, "0");
            state.setSwitches("0", "0");
            state.addQuickPhrase("Hello everyone!");
            state.addQuickPhrase("Nice show!");
            state.addQuickPhrase("Welcome!");
            picture(state, "emoji/1.png", 0xFFD23F);
            picture(state, "emoji/2.png", 0xEE4266);
            state.addEmoji(1, "Smile", "emoji/1.png");
            state.addEmoji(2, "Laugh", "emoji/2.png");
            picture(state, "car/1.png", 0x540D6E);
            state.addCar(1, "Roadster", "car/1.png");
            state.addHomeMenu("Chat", 1, "");
            state.addHomeMenu("Music", 2, "");
            state.addHomeMenu("Night", FeedApi.NIGHT_PART, "");
            picture(state, "ad/home.png", 0x3BCEAC);
            state.addAd(ServerState.AD_HOME, "Welcome week", "ad/home.png", "Activity/LuckyStar");
            state.addAd(ServerState.AD_VOICE_BANNER, "Voice rooms", "ad/home.png", "ApplyVoiceRoom/Nightindex.aspx");
            state.addGame(1, "Lucky wheel", "game/index.aspx");
        };
    }

    /** Three users: Lily (an anchor, live now), Max (who owns a voice room) and Zoe. */
    public static Seed demo() {
        return state -> {
            ServerState.Account lily = user(state, "Lily", "lily-123", "13900000001", 5000, 0xF78FB3);
            lily.anchorLevel = 1;
            lily.signature = "Singing every evening";
            ServerState.Account max = user(state, "Max", "max-123", "13900000002", 2000, 0x574B90);
            ServerState.Account zoe = user(state, "Zoe", "zoe-123", null, 100, 0x3DC1D3);
            ServerState.LiveRoom room = state.addLiveRoom(lily.idx, "Lily's evening show");
            room.live = true;
            room.part = 1;
            room.streamUrl = "rtmp://127.0.0.1/live/" + room.roomId;
            ServerState.AudioRoom voice = state.addAudioRoom(max.idx, "Max's lounge", 8);
            voice.part = 1;
            voice.typeName = "Chat";
            voice.noticeTitle = "Welcome";
            voice.noticeContent = "Be kind, take a seat and talk.";
            state.follow(zoe.idx, lily.idx);
            state.follow(max.idx, lily.idx);
            state.follow(lily.idx, max.idx);
        };
    }

    private static ServerState.GiftDef gift(ServerState state, int id, String name, int price, int tab, int colour) {
        ServerState.GiftDef gift = state.addGift(id, name, price, tab);
        gift.image = "gift/" + id + ".png";
        gift.unit = "pc";
        picture(state, gift.image, colour);
        return gift;
    }

    private static ServerState.Account user(ServerState state, String name, String password, String phone, long cash,
                                            int colour) {
        ServerState.Account account = state.addAccount(name, password);
        account.phone = phone;
        account.cash = cash;
        account.photo = "head/" + account.idx + ".png";
        picture(state, account.photo, colour);
        return account;
    }

    private static void picture(ServerState state, String path, int colour) {
        state.putFile(path, Images.png(8, 8, colour));
    }
}
