package com.tg.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.socket.PhoneLuckyWin;
import com.tg.live.third.codec.Base64Codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The rules the utilities apply for the screens and the socket: passwords, identity numbers,
 * dates, number formats, the socket's XML and the lucky-win state.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passwordRuleAndTextHelpers() {
        assertFalse(PasswordUtils.isInvalidFormat("abc123"));
        assertFalse(PasswordUtils.isInvalidFormat("A1b2C3d4E5f6G7h8"));
        assertTrue(PasswordUtils.isInvalidFormat("abc12"));            // too short
        assertTrue(PasswordUtils.isInvalidFormat("abcdefgh123456789")); // 17 characters
        assertTrue(PasswordUtils.isFormatInvalid("abc 123"));
        assertTrue(PasswordUtils.isInvalidFormat("密码123456"));

        assertTrue(PasswordUtils.isDigits("20037"));
        assertFalse(PasswordUtils.isDigits(""));
        assertFalse(PasswordUtils.isDigits("12a"));

        assertEquals("138 0013 8000", PasswordUtils.formatPhone("13800138000"));
        assertEquals("+86 138", PasswordUtils.formatPhone("+86 138"));
        assertEquals("hello\nworld", PasswordUtils.cleanText(" hello\u0000\n\u0007world \t"));

        String name = PasswordUtils.hashFileName("http://img/a.png", "anchor_head", ".png");
        assertEquals(name, PasswordUtils.hashFileName("http://img/a.png", "anchor_head", ".png"));
        assertNotEquals(name, PasswordUtils.hashFileName("http://img/b.png", "anchor_head", ".png"));
        assertTrue(name.startsWith("anchor_head_") && name.endsWith(".png"));
    }

    @Test
    public void identityNumbersNeedTheCheckCharacterAndARealBirthday() {
        assertTrue(IdCardUtils.isValid(context, "11010519491231002X"));
        assertTrue(IdCardUtils.isValid(context, "11010519491231002x"));
        assertFalse(IdCardUtils.isValid(context, "110105194912310021")); // wrong check character
        assertFalse(IdCardUtils.isValid(context, "110105194902300027")); // 30 February
        assertTrue(IdCardUtils.isValid(context, "110105491231002"));     // old 15 digits
        assertFalse(IdCardUtils.isValid(context, "1101051949"));
    }

    @Test
    public void datesAsTheScreensUseThem() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        assertEquals(Long.parseLong(today), DateFormatUtil.getCurrentTimeStamp());

        Date date = DateFormatUtil.parseDate("2024-05-01 08:30:00", DateFormatUtil.DATE_TIME);
        assertEquals("2024-05-01 08:30:00", DateFormatUtil.formatDateTime(date));
        assertEquals("2024-05-01", DateFormatUtil.formatDay(date));
        assertNull(DateFormatUtil.parseDate("2024/05/01", DateFormatUtil.DATE_TIME));
        assertEquals(0L, DateFormatUtil.parseToMillis("", DateFormatUtil.DATE_TIME));
        assertEquals("05-01", DateFormatUtil.formatMillisString(
                String.valueOf(DateFormatUtil.parseToMillis("2024-05-01 08:30:00", DateFormatUtil.DATE_TIME)), "MM-dd"));

        assertTrue(DateFormatUtil.isToday(DateFormatUtil.formatDay(new Date())));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        assertFalse(DateFormatUtil.isToday(DateFormatUtil.formatDay(yesterday.getTime())));
    }

    @Test
    public void countsFromTenThousandAreShownInTenThousands() {
        assertEquals("9999", NumberFormatUtil.formatCount(context, 9999));
        assertEquals("1w", NumberFormatUtil.formatCount(context, 10_000));
        assertEquals("1.2w", PasswordUtils.formatCount(context, 12_999));
        assertEquals("350w", NumberFormatUtil.formatCash(context, 3_500_000L));
        assertEquals("800", NumberFormatUtil.formatPrice(context, 800));
    }

    @Test
    public void roomInfoXmlOfTheSocket() throws Exception {
        String roomName = Base64Codec.encode("音乐房".getBytes("GB2312"));
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><RI><RN>" + roomName + "</RN>"
                + "<PL><ID>1001</ID><ID>1002</ID></PL>"
                + "<CV><UI><ID>1001</ID><PS>0</PS><VOIS>0</VOIS><FLV>rtmp://a/1001</FLV></UI>"
                + "<UI><ID>1002</ID><PS>1</PS></UI></CV></RI>";
        byte[] payload = (xml + "\0\0").getBytes("UTF-8"); // a C string from the socket

        XmlParser xp = new XmlParser();
        assertTrue(xp.parseXml(payload));
        assertTrue(xp.findNodes("//RI"));
        assertTrue(xp.queryNode(false) != null);
        assertEquals("音乐房", new String(Base64Codec.decode(xp.getNodeValue2("RN")), "GB2312"));

        xp.findNodes("//PL/ID");
        StringBuilder mics = new StringBuilder();
        while (xp.queryNode(false) != null) {
            mics.append(xp.getNodeValue2(".")).append(';');
        }
        assertEquals("1001;1002;", mics.toString());

        xp.findNodes("//CV/UI");
        assertTrue(xp.queryNode(false) != null);
        assertEquals("0", xp.getNodeValue2("VOIS"));
        assertEquals("rtmp://a/1001", xp.getNodeValue2("FLV"));
        assertTrue(xp.queryNode(false) != null);
        assertEquals("1002", xp.getNodeValue2("ID"));
        assertNull(xp.getNodeValue2("VOIS"));
        assertNull(xp.queryNode(false));
        assertTrue(xp.queryNode(true) != null); // from the first again
        assertEquals("1001", xp.getNodeValue2("ID"));

        assertFalse(xp.findNodes("//NONE"));
        assertFalse(xp.parseXml("<RI><RN>".getBytes("UTF-8")));
    }

    @Test
    public void chatLogBuiltForTheSocketReadsBackInItsCharset() throws Exception {
        String[] keys = {"Fr", "Tx", "CF", "Rd"};
        String[] values = {"YWJj", "你好 <b>&\"'", "1001", null};
        String body = XmlParser.buildLogXml(keys, values, 3);
        assertFalse(body.contains("<Rd>"));

        byte[] gb = ("<?xml version=\"1.0\" encoding=\"GB2312\"?>" + body).getBytes(Charset.forName("GB2312"));
        XmlParser xp = new XmlParser();
        assertTrue(xp.parseXmlWithCharset(gb, "GB2312"));
        assertTrue(xp.findNodes("//Log"));
        assertTrue(xp.queryNode(false) != null);
        assertEquals("你好 <b>&\"'", xp.getNodeValue2("Tx"));
        assertEquals("1001", xp.getNodeValue2("CF"));
        assertEquals("<Log><To></To></Log>", XmlParser.buildLogXml(new String[]{"To"}, new String[]{null}, 1));
    }

    @Test
    public void luckyWinsMarkTheMorePanelUnreadUntilTheListIsOpened() {
        LuckyWinManager wins = LuckyWinManager.getInstance();
        wins.clear2();
        assertTrue(MoreDotManager.getInstance().getMoreFunctionRead().getValue());

        wins.addLuckyWin(new LuckyWin(new PhoneLuckyWin()));
        wins.addLuckyWin(new LuckyWin(new PhoneLuckyWin()));
        assertEquals(2, wins.getLuckyWins().getValue().size());
        assertFalse(MoreDotManager.getInstance().getMoreFunctionRead().getValue());

        wins.getEmptyState().setValue(true); // the win list was opened
        assertTrue(MoreDotManager.getInstance().getMoreFunctionRead().getValue());
        assertEquals(2, wins.getLuckyWins().getValue().size());

        wins.clear2();
        assertEquals(0, wins.getLuckyWins().getValue().size());
    }
}
