/*
 * Decodes fixed-layout binary records into entity objects by reading each field at a set byte
 * offset with ByteArrayUtil. Each record type has a pair: a parseX method that creates a new
 * instance and passes it to a parse overload, and that overload, which writes the fields into an
 * instance the caller supplies. The overload is chosen by the static type of the first argument,
 * so passing an existing object refills it in place. No state is kept between calls.
 */
package com.tg.live.entity;

import com.zalveren.struct.ByteArrayUtil;

public final class EntityParseUtil {

    public static ALInfo parseALInfo(byte[] b) {
        ALInfo data = new ALInfo();
        parse(data, b);
        return data;
    }

    /**
     * Layout: begin and end times as two 20-byte strings at offsets 0 and 20, then seven ints
     * every 4 bytes from 40 to 64. The last two go straight into the fields nDay and nNeedPop
     * instead of through setters.
     */
    public static void parse(ALInfo data, byte[] b){
        data.setBeginTime(ByteArrayUtil.readString(b, 0, 20));
        data.setEndTime(ByteArrayUtil.readString(b, 20, 20));
        data.setKeep(ByteArrayUtil.readInt(b, 40));
        data.setCurLevel(ByteArrayUtil.readInt(b,44));
        data.setNextLevel(ByteArrayUtil.readInt(b, 48));
        data.setCurMoney(ByteArrayUtil.readInt(b,52));
        data.setNeedMoney(ByteArrayUtil.readInt(b,56));
        data.nDay = ByteArrayUtil.readInt(b,60);
        data.nNeedPop = ByteArrayUtil.readInt(b,64);
    }

    public static RidePetInfo parseRidePetInfo(byte[] b) {
        RidePetInfo data = new RidePetInfo();
        parse(data, b);
        return data;
    }

    public static void parse(RidePetInfo data, byte[] b) {
        data.setUserId(ByteArrayUtil.readInt(b, 0));
        data.setRideId(ByteArrayUtil.readInt(b, 4));
    }

    public static InterceptGift parseInterceptGift(byte[] b) {
        InterceptGift data = new InterceptGift();
        parse(data, b);
        return data;
    }

    public static void parse(InterceptGift data, byte[] b) {
        data.setGiftId(ByteArrayUtil.readInt(b, 0));
        data.setShow(ByteArrayUtil.readInt(b, 4));
    }

    public static WelcomeMsg parseWelcomeMsg(byte[] b) {
        WelcomeMsg data = new WelcomeMsg();
        parse(data, b);
        return data;
    }

    public static void parse(WelcomeMsg data, byte[] b) {
        data.setUseridx(ByteArrayUtil.readInt(b, 0));
        data.setAnchoridx(ByteArrayUtil.readInt(b, 4));
        // The message covers every byte after the two leading ints, so its length is b.length - 8;
        // a 40-byte buffer gives a 32-byte string field.
        data.setMsg(ByteArrayUtil.readString(b, 8, b.length - 8));
    }

    public static PackageGiftUse parsePackageGiftUse(byte[] b) {
        PackageGiftUse data = new PackageGiftUse();
        parse(data, b);
        return data;
    }

    public static void parse(PackageGiftUse data, byte[] b) {
        data.setFromidx(ByteArrayUtil.readInt(b, 0));
        data.setSzFromname(ByteArrayUtil.readString(b, 4, 20));
        data.setToidx(ByteArrayUtil.readInt(b, 24));
        data.setUseType(ByteArrayUtil.readInt(b, 28));
        data.setFunType(ByteArrayUtil.readInt(b, 32));
        data.setIndex(ByteArrayUtil.readInt(b, 36));
        // num is read as a short at offset 40, and the next int starts at 44, so bytes 42 and 43
        // are not read.
        data.setNum(ByteArrayUtil.readShort(b, 40));
        data.setLastNum(ByteArrayUtil.readInt(b, 44));
        data.setRet(ByteArrayUtil.readInt(b, 48));
        data.setExternLength(ByteArrayUtil.readInt(b, 52));
    }

    public static ChangeUserCDNResult parseChangeUserCDNResult(byte[] b) {
        ChangeUserCDNResult data = new ChangeUserCDNResult();
        parse(data, b);
        return data;
    }

    public static void parse(ChangeUserCDNResult data, byte[] b) {
        data.setRet(ByteArrayUtil.readInt(b, 0));
        data.setUseridx(ByteArrayUtil.readInt(b, 4));
        data.setRTMPID(ByteArrayUtil.readInt(b, 8));
        data.setPos(ByteArrayUtil.readInt(b, 12));
        // Three 256-byte strings follow the four ints back to back: 16 + 256 = 272 and 272 + 256 =
        // 528, so the last string ends at byte 784.
        data.setSzFLV(ByteArrayUtil.readString(b, 16, 256));
        data.setSzRTMP(ByteArrayUtil.readString(b, 272, 256));
        data.setSzPush(ByteArrayUtil.readString(b, 528, 256));
    }

    public static MoneyBoxResult parseMoneyBoxResult(byte[] b) {
        MoneyBoxResult data = new MoneyBoxResult();
        parse(data, b);
        return data;
    }

    public static void parse(MoneyBoxResult data, byte[] b) {
        data.setResult(ByteArrayUtil.readInt(b, 0));
        data.setSetKey(ByteArrayUtil.readInt(b, 4));
        // Each long takes 8 bytes, at 8 and 16, which puts the 34-byte string at offset 24.
        data.setCash(ByteArrayUtil.readLong(b, 8));
        data.setBoxCash(ByteArrayUtil.readLong(b, 16));
        data.setBankPassMd5(ByteArrayUtil.readString(b, 24, 34));
    }

    public static ThreeHourRank parseThreeHourRank(byte[] b) {
        ThreeHourRank data = new ThreeHourRank();
        parse(data, b);
        return data;
    }

    public static void parse(ThreeHourRank data, byte[] b) {
        data.setRoomId(ByteArrayUtil.readInt(b, 0));
        data.setUseridx(ByteArrayUtil.readInt(b, 4));
        // The long at offset 8 fills bytes 8 to 15, so rank begins at 16.
        data.setIntimacy(ByteArrayUtil.readLong(b, 8));
        data.setRank(ByteArrayUtil.readInt(b, 16));
        data.setIsVisible(ByteArrayUtil.readInt(b, 20));
    }

}
