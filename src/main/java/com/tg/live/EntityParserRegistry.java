/*
 * Maps entity classes to decoder entries for the struct codec, which AppHolder installs as its
 * provider. Each entry names a parse method, the class it produces, and the class that declares
 * the method. The map is filled once in the static initializer and then only read. Lookups match
 * the exact class and return null for a type with no entry.
 */
package com.tg.live;

import com.tg.live.entity.ALInfo;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.EntityParseUtil;
import com.tg.live.entity.InterceptGift;
import com.tg.live.entity.MoneyBoxResult;
import com.tg.live.entity.PackageGiftUse;
import com.tg.live.entity.RidePetInfo;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.mytask.MytaskParseUtil;
import com.tg.live.entity.mytask.Reward;
import com.zalveren.struct.provider.DecoderEntry;
import com.zalveren.struct.provider.DecoderProvider;

import java.util.HashMap;
import java.util.Map;

public final class EntityParserRegistry implements DecoderProvider {
    /**
     * Keyed by the produced class, so registering the same class again replaces the earlier entry.
     */
    private static final Map<Class<?>, DecoderEntry> parserMap = new HashMap<>();

    static {
        register(new DecoderEntry("parseInterceptGift", InterceptGift.class, EntityParseUtil.class));
        register(new DecoderEntry("parseRidePetInfo", RidePetInfo.class, EntityParseUtil.class));
        register(new DecoderEntry("parsePackageGiftUse", PackageGiftUse.class, EntityParseUtil.class));
        register(new DecoderEntry("parseWelcomeMsg", WelcomeMsg.class, EntityParseUtil.class));
        register(new DecoderEntry("parseThreeHourRank", ThreeHourRank.class, EntityParseUtil.class));
        register(new DecoderEntry("parseALInfo", ALInfo.class, EntityParseUtil.class));
        // The one entry whose parse method lives in MytaskParseUtil rather than EntityParseUtil.
        register(new DecoderEntry("parseReward", Reward.class, MytaskParseUtil.class));
        register(new DecoderEntry("parseChangeUserCDNResult", ChangeUserCDNResult.class, EntityParseUtil.class));
        register(new DecoderEntry("parseMoneyBoxResult", MoneyBoxResult.class, EntityParseUtil.class));
    }

    private static void register(DecoderEntry entry) {
        // The key is the entry's type, which is the class passed second to the constructor.
        parserMap.put(entry.getType(), entry);
    }

    @Override
    public DecoderEntry findEntry(Class<?> type) {
        // A HashMap lookup, so subclasses do not match and an unregistered type gives null.
        return parserMap.get(type);
    }
}
