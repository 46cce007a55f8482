package com.zalveren.kid;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The teen-mode service for the tests: one account's switch, password and locks, kept between
 * requests. It reads the AES-encrypted bodies KidHttp sends (the key KidHttp uses) and answers
 * in KidHttp's shape: code 100 and the status, or another code and a message.
 */
class KidApiServer extends Dispatcher {

    private static final byte[] KEY = "AES_KEY_PLACEHOLDER_32_BYTES____".getBytes(StandardCharsets.UTF_8);

    final MockWebServer server = new MockWebServer();
    /** 1: the teen mode is offered at all. */
    int sysSwitch = 1;
    /** 1: the curfew (rather than the daily limit) locked the app. */
    int timeInterval;
    /** 1: the teen mode is on. */
    int lockStatus;
    /** 1: the time limit is used up: the app is locked until the guardian's password. */
    int timeLock;
    String password;
    int statusRequests;

    KidApiServer() throws IOException {
        server.setDispatcher(this);
        server.start();
    }

    String url() {
        return server.url("/").toString();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            JSONObject params = decrypt(request.getBody().readByteArray());
            String path = request.getPath();
            if (path.endsWith("/Adolescent/GetUserStatus")) {
                statusRequests++;
                return status();
            }
            if (path.endsWith("/Adolescent/upLockStatus")) {
                return upLockStatus(params.optInt("type"), params.optString("pwd", null));
            }
            if (path.endsWith("/Adolescent/CheckPassword")) {
                return params.optString("pwd").equals(password) ? ok(new JSONObject()) : wrongPassword();
            }
            if (path.endsWith("/Adolescent/UpdatePassword")) {
                if (!params.optString("pwd").equals(password)) {
                    return wrongPassword();
                }
                password = params.optString("newPwd");
                return ok(new JSONObject());
            }
            return new MockResponse().setResponseCode(404);
        } catch (GeneralSecurityException | JSONException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
        }
    }

    /** 1 turns the mode on with a new password, 2 off, 3 asks for the locks, 4 lifts the lock. */
    private MockResponse upLockStatus(int type, String pwd) throws JSONException {
        switch (type) {
            case 1:
                password = pwd;
                lockStatus = 1;
                return status();
            case 2:
                if (pwd == null || !pwd.equals(password)) return wrongPassword();
                lockStatus = 0;
                timeLock = 0;
                return status();
            case 4:
                if (pwd == null || !pwd.equals(password)) return wrongPassword();
                timeLock = 0;
                return status();
            default:
                return status();
        }
    }

    private MockResponse status() throws JSONException {
        JSONObject locks = new JSONObject().put("lockStatus", lockStatus).put("timeLock", timeLock);
        return ok(new JSONObject().put("sysSwitch", sysSwitch).put("timeInterval", timeInterval)
                .put("adolescentStatus", locks));
    }

    private static MockResponse ok(JSONObject data) throws JSONException {
        return new MockResponse().setBody(new JSONObject().put("code", 100).put("msg", "")
                .put("data", data).toString());
    }

    private static MockResponse wrongPassword() throws JSONException {
        return new MockResponse().setBody(new JSONObject().put("code", 201)
                .put("msg", "wrong password").toString());
    }

    private static JSONObject decrypt(byte[] body) throws GeneralSecurityException, JSONException {
        if (body.length == 0) {
            return new JSONObject();
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new JSONObject(new String(cipher.doFinal(body), StandardCharsets.UTF_8));
    }
}
