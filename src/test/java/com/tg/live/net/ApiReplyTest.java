/*
 * Checks the reply envelope handling without Robolectric. ApiErrorHandler.extractData runs on
 * envelopes parsed by Gson, and the three converters run on OkHttp Responses built in memory by
 * reply. Code "100" succeeds. "99" raises NoDataException, "1" and "2" raise
 * ResponseFailedException, a missing data field raises NullDataException, and a body that is not
 * JSON raises ApiException. A 500 status raises IOException. In each api exception the reply's
 * code comes back through getLocalizedMessage and the msg through getMessage.
 */
package com.tg.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tg.live.entity.IPLocation;
import com.tg.live.entity.PageList;
import com.tg.live.entity.ResponseT;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.RoomHome;
import com.tg.live.net.converter.ListConverter;
import com.tg.live.net.converter.ObjectConverter;
import com.tg.live.net.converter.PageListConverter;
import com.tg.live.net.exceptions.ApiErrorHandler;
import com.tg.live.net.exceptions.ApiException;
import com.tg.live.net.exceptions.NoDataException;
import com.tg.live.net.exceptions.NullDataException;
import com.tg.live.net.exceptions.ResponseFailedException;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;

/**
 * The reply envelope {"code","msg","data"}: how ApiErrorHandler sorts failed, empty and null
 * replies, and the converters reading it off a real OkHttp response.
 */
public class ApiReplyTest {

    /**
     * The anonymous TypeToken subclass keeps the generic type, so Gson reads data as a String.
     */
    private static ResponseT<String> envelope(String json) {
        return new Gson().fromJson(json, new TypeToken<ResponseT<String>>() { }.getType());
    }

    /**
     * Builds a whole Response with no network; OkHttp's builder needs a request, protocol, code
     * and message before build.
     */
    private static Response reply(int code, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/live/x.aspx").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : "Error")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
    }

    @Test
    public void extractDataSortsTheReplies() throws IOException {
        // Code "100" passes and returns data as it came.
        assertEquals("payload", ApiErrorHandler.extractData(envelope("{\"code\":\"100\",\"msg\":\"ok\",\"data\":\"payload\"}")));

        try {
            ApiErrorHandler.extractData(null);
            fail();
        } catch (ApiException e) {
            assertEquals("data parse error", e.getMessage());
            // a message-only exception carries an empty code
            assertEquals("", e.getLocalizedMessage());
        }
        try {
            // Code "99" is the plain no-data case; the exact class check rules out the
            // NullDataException subclass.
            ApiErrorHandler.extractData(envelope("{\"code\":\"99\",\"msg\":\"nothing found\",\"data\":\"x\"}"));
            fail();
        } catch (NoDataException e) {
            assertSame(NoDataException.class, e.getClass());
            assertEquals("99", e.getLocalizedMessage());
            assertEquals("nothing found", e.getMessage());
        }
        try {
            // Code "1" fails the reply, carrying both the code and the msg.
            ApiErrorHandler.extractData(envelope("{\"code\":\"1\",\"msg\":\"bad parameter\",\"data\":\"x\"}"));
            fail();
        } catch (ResponseFailedException e) {
            assertEquals("1", e.getLocalizedMessage());
            assertEquals("bad parameter", e.getMessage());
        }
        try {
            // A success code with no data field still throws, since there is no data to return.
            ApiErrorHandler.extractData(envelope("{\"code\":\"100\",\"msg\":\"ok\"}"));
            fail();
        } catch (NullDataException e) {
            // a null payload is a kind of no-data
            assertTrue(e instanceof NoDataException);
            assertEquals("100", e.getLocalizedMessage());
        }
    }

    @Test
    public void convertersUnwrapTheDataOfARealResponse() throws IOException {
        // The converter reads the body, checks the code and maps data onto IPLocation.
        IPLocation location = ObjectConverter.create(IPLocation.class).onParse(reply(200,
                "{\"code\":\"100\",\"msg\":\"\",\"data\":{\"region\":\"Zhejiang\",\"city\":\"Hangzhou\",\"isp\":\"Telecom\"}}"));
        assertEquals("Zhejiang", location.getRegion());
        assertEquals("Hangzhou", location.getCity());
        assertEquals("Telecom", location.getIsp());

        List<RoomEvent> events = ListConverter.create(RoomEvent.class).onParse(reply(200,
                "{\"code\":\"100\",\"data\":[{\"name\":\"Lucky box\",\"address\":\"http://h5/box\"},{\"name\":\"Rank\"}]}"));
        assertEquals(2, events.size());
        // elements are the entity, not maps
        assertEquals("Lucky box", events.get(0).getName());
        assertEquals("http://h5/box", events.get(0).getAddress());
        // A field missing from an element stays null.
        assertNull(events.get(1).getAddress());

        // Server field names map onto the entity: roomid to getRoomId and myname to getNickname.
        PageList<RoomHome> page = PageListConverter.create(RoomHome.class).onParse(reply(200,
                "{\"code\":\"100\",\"data\":{\"totalPage\":3,\"list\":[{\"roomid\":8801,\"myname\":\"Anchor\",\"userIdx\":20002}]}}"));
        assertEquals(3, page.getTotalPage());
        assertEquals(1, page.getList().size());
        assertEquals(8801, page.getList().get(0).getRoomId());
        assertEquals("Anchor", page.getList().get(0).getNickname());
        assertEquals(20002, page.getList().get(0).getUserIdx());

        // the page count also comes as "pagenum"
        assertEquals(5, PageListConverter.create(RoomHome.class).onParse(reply(200,
                "{\"code\":\"100\",\"data\":{\"pagenum\":5,\"list\":[]}}")).getTotalPage());
    }

    @Test
    public void convertersThrowOnErrorCodesBadJsonAndHttpErrors() {
        try {
            // An error code in a 200 reply raises the api exception, not an IOException.
            ObjectConverter.create(IPLocation.class).onParse(reply(200, "{\"code\":\"2\",\"msg\":\"denied\"}"));
            fail();
        } catch (ResponseFailedException e) {
            assertEquals("2", e.getLocalizedMessage());
        } catch (IOException e) {
            fail(e.toString());
        }
        try {
            ListConverter.create(RoomEvent.class).onParse(reply(200, "{\"code\":\"99\",\"msg\":\"empty\"}"));
            fail();
        } catch (NoDataException e) {
            assertEquals("99", e.getLocalizedMessage());
        } catch (IOException e) {
            fail(e.toString());
        }
        try {
            // A body that is not JSON ends in the same parse error as a null envelope.
            PageListConverter.create(RoomHome.class).onParse(reply(200, "<html>busy</html>"));
            fail();
        } catch (ApiException e) {
            assertEquals("data parse error", e.getMessage());
        } catch (IOException e) {
            fail(e.toString());
        }
        try {
            // A 500 status fails as an IOException naming the status, even though the body is a
            // valid success envelope.
            ObjectConverter.create(IPLocation.class).onParse(reply(500, "{\"code\":\"100\",\"data\":{}}"));
            fail();
        } catch (ApiException e) {
            fail("an HTTP error is not an api reply: " + e);
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("500"));
        }
    }
}
