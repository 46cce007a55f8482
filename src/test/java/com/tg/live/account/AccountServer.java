package com.tg.live.account;

import com.tg.live.net.socket.BaseSocket;
import com.tg.live.shadows.ShadowBaseSocket;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The account side of the app's servers, for the tests until the servers' stand-ins come: a
 * loopback HTTP dispatcher for the account endpoints the screens call, and the room server's login
 * answer, both over one table of accounts.
 * <p>
 * Phone codes: the number of a VerifyPhone request is RSA-encrypted with the app's public key,
 * which this side cannot open; each well-formed request is answered as sent and issues a code, and
 * registration (which sends number and code in clear) accepts only an issued code, once.
 */
class AccountServer extends Dispatcher {

    static final class Account {
        final int idx;
        final String password;
        final String phone;
        final String nickname;
        /** Account deletion: 0 none, 1 requested, 2 code sent, 3 under review. */
        int deletion;
        String deletionCode;

        Account(int idx, String password, String phone, String nickname) {
            this.idx = idx;
            this.password = password;
            this.phone = phone;
            this.nickname = nickname;
        }
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final List<String> issuedCodes = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private int nextIdx = 30001;
    private int nextCode = 246810;

    synchronized Account addAccount(String password, String phone, String nickname) {
        Account account = new Account(nextIdx++, password, phone, nickname);
        accounts.put(account.idx, account);
        return account;
    }

    synchronized Account account(int idx) {
        return accounts.get(idx);
    }

    synchronized Account accountByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /** The last phone code sent, as the user reads it from the SMS. */
    synchronized String lastIssuedCode() {
        return issuedCodes.isEmpty() ? null : issuedCodes.get(issuedCodes.size() - 1);
    }

    /** The paths asked for, in order. */
    synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        paths.add(path);
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        params.putAll(form(request.getBody().readUtf8()));
        switch (path) {
            case "/Api/PhoneBind/VerifyPhone.aspx":
                return verifyPhone(params);
            case "/v2_5_5/Register/reg.aspx":
                return register(params);
            case "/Api/User/UserLogOut.aspx":
                return deleteAccount(params);
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse verifyPhone(Map<String, String> params) {
        String param = params.get("param");
        // RSA with a 1024-bit key: 128 bytes, 256 hex digits.
        if (param == null || !param.matches("[0-9A-F]{256}")) {
            return json("{\"code\":\"A00002\",\"msg\":\"bad request\"}");
        }
        String code = String.valueOf(nextCode++);
        issuedCodes.add(code);
        return json("{\"code\":\"A00006\",\"msg\":\"code sent\"}");
    }

    private MockResponse register(Map<String, String> params) {
        String phone = params.get("phonenum");
        String code = params.get("code");
        String pwd = params.get("pwd");
        if (phone == null || !phone.matches("1\\d{10}") || pwd == null || pwd.length() < 6) {
            return json("{\"status\":2,\"msg\":\"invalid form\"}");
        }
        if (code == null || !issuedCodes.remove(code)) {
            return json("{\"status\":3,\"msg\":\"wrong code\"}");
        }
        if (accountByPhone(phone) != null) {
            return json("{\"status\":4,\"msg\":\"phone already registered\"}");
        }
        Account account = addAccount(pwd, phone, "user" + phone.substring(7));
        return json("{\"status\":0,\"msg\":\"registered\",\"useridx\":" + account.idx + ",\"pwd\":\"" + pwd + "\"}");
    }

    private MockResponse deleteAccount(Map<String, String> params) {
        Account account = accounts.get(parseInt(params.get("userIdx")));
        if (account == null) {
            return logoutState(false, "no such user");
        }
        String pType = params.get("pType");
        String code = params.get("code");
        if ("1".equals(pType)) {
            if (account.deletion < 1) {
                return logoutState(false, "request first");
            }
            if (account.phone == null || !account.phone.equals(params.get("number"))) {
                return logoutState(false, "not the bound phone");
            }
            account.deletionCode = String.valueOf(nextCode++);
            account.deletion = 2;
            return logoutState(true, "code sent");
        }
        if ("2".equals(pType) && (code == null || code.isEmpty())) {
            if (account.phone == null) {
                return logoutState(false, "bind a phone first");
            }
            account.deletion = Math.max(account.deletion, 1);
            return logoutState(true, "requested");
        }
        if ("2".equals(pType)) {
            if (account.deletion != 2 || !code.equals(account.deletionCode)) {
                return logoutState(false, "wrong code");
            }
            account.deletion = 3;
            return logoutState(true, "under review");
        }
        return logoutState(false, "bad request");
    }

    private static MockResponse logoutState(boolean success, String msg) {
        return json("{\"data\":{\"state\":{\"success\":" + success + ",\"msg\":\"" + msg + "\"}}}");
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        if (body == null || body.isEmpty() || !body.contains("=")) {
            return params;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    /**
     * The room server's answer to the app's last socket login: the user's data when account (a
     * user idx) and password match, else the refusal.
     */
    synchronized void answerLogin() {
        ShadowBaseSocket.Call call = ShadowBaseSocket.lastCall("login");
        if (call == null) {
            throw new AssertionError("the app sent no login");
        }
        Account account = accounts.get(parseInt((String) call.args.get(0)));
        if (account == null || !account.password.equals(call.args.get(1))) {
            BaseSocket.getInstance().onLoginFailed(0, "wrong account or password");
            return;
        }
        BaseSocket.getInstance().onLoginSuccess(loginUserInfo(account));
    }

    /** The login reply as the socket sends it: LoginUserInfo's 428 bytes, little-endian. */
    static byte[] loginUserInfo(Account account) {
        ByteBuffer buffer = ByteBuffer.allocate(428).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0, account.idx);
        put(buffer, 4, account.nickname, 64);
        buffer.putInt(68, 3);
        put(buffer, 80, "127.0.0.1/head/" + account.idx + ".png", 200);
        buffer.putLong(288, 500L);
        put(buffer, 296, String.valueOf(account.idx), 64);
        // phoneBind: 0 means the phone is bound.
        buffer.putInt(420, account.phone == null ? 1 : 0);
        return buffer.array();
    }

    private static void put(ByteBuffer buffer, int offset, String text, int length) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < Math.min(bytes.length, length - 1); i++) {
            buffer.put(offset + i, bytes[i]);
        }
    }
}
