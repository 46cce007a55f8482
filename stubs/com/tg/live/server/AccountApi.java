package com.tg.live.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the API server stand-in (see {@link ApiServer}): the account endpoints. Registration
 * with a phone code, phone binding, the security check (second password), password recovery and
 * the second password, account deletion, third-party sign-in and binding, identity papers and
 * the electronic contract.
 * <p>
 * Phone codes are "sent" by keeping them in the state ({@link ServerState#lastCode}), where the
 * user (a test) reads them. Check values ({@code chk}, {@code signature}) are the MD5 the app
 * builds with its salts; a request with a wrong one is refused. A session key ({@code key},
 * {@code secret}, {@code sKey}) that is given must be the account's token.
 */
final class AccountApi {

    /** The salts the app's check values are made with. */
    private static final String CHK_SALT = "YOUR_CHK_SALT";
    private static final String CHECKSUM_SALT = "YOUR_CHECKSUM_SALT";
    private static final String AUTH_SALT = "AUTH_SALT_PLACEHOLDER";
    /** The AES key third-party sign-in passwords travel with (AesCipher's). */
    private static final String PASSWORD_KEY = "PLACEHOLDER_32_BYTE_AES_KEY_0000";

    /** PhoneBindResponse and SecurityResult codes. */
    static final String OK = "A00006";
    private static final String REFUSED = "A00002";
    private static final String WRONG = "A00003";

    private final ApiServer server;
    private final ServerState state;

    private AccountApi(ApiServer server) {
        this.server = server;
        this.state = server.stateOf();
    }

    static void register(ApiServer server) {
        AccountApi api = new AccountApi(server);
        server.route("v2_5_5/Register/reg.aspx", api::registerAccount);
        server.route("Api/PhoneBind/VerifyPhone.aspx", api::verifyPhone);
        server.route("ThirdApi/getUserToken.aspx", api::userToken);
        server.route("Api/PhoneBind/validEncrypted.aspx", api::securityCheck);
        server.route("Api/PhoneBind/validAnswer.aspx", api::securityAnswer);
        server.route("Api/PhoneBind/validSecondPwd.aspx", api::securitySecondPassword);
        server.route("v3_7_3/SetSecondPwd.aspx", api::setSecondPassword);
        server.route("v3_7_3/FindBackPwd_first.aspx", api::findPasswordFirst);
        server.route("v3_7_3/FindBackPwd_Second.aspx", api::findPasswordSecond);
        server.route("Api/User/UserLogOut.aspx", api::deleteAccount);
        server.route("loginout/loginout.aspx", api::logout);
        server.route("Api/ThirdLogin-17/QQCallback.aspx", r -> api.thirdLogin("qq", r.str("openid"), r));
        server.route("Api/ThirdLogin-17/WeiXinCallback.aspx", r -> api.thirdLogin("wx", r.str("code"), r));
        server.route("Api/ThirdLogin-17/SinaWeiboCallback.aspx", r -> api.thirdLogin("weibo", r.str("weibouid"), r));
        server.route("v3_7_3/AndroidThirdBind/QQBind.aspx", r -> api.thirdBind("qq", r.str("openid"), r));
        server.route("v3_7_3/AndroidThirdBind/WeiXinBind.aspx", r -> api.thirdBind("wx", r.str("code"), r));
        server.route("v3_7_3/AndroidThirdBind/WeiBoBind.aspx", r -> api.thirdBind("weibo", r.str("weibouid"), r));
        server.route("apps/AlizmHandler.ashx", api::identityPapers);
        server.route("YBQnew/file", api::contractCheck);
        server.route("v2_5_7/user/updateUserContract.aspx", api::signContract);
    }

    // ---------------------------------------------------------------- registration and phones

    /** Registration with a phone, its code and a password (RegisterResult; status 0 is success). */
    private Object registerAccount(ApiRequest r) {
        String phone = r.str("phonenum");
        String password = r.str("pwd");
        synchronized (state) {
            if (phone == null || !phone.matches("1\\d{10}") || password == null || password.length() < 6) {
                return Json.obj("status", 2, "msg", "Fill in a phone number and a password of 6 or more characters");
            }
            if (state.accountByPhone(phone) != null) {
                return Json.obj("status", 4, "msg", "This phone number is already registered");
            }
            if (!state.useCode(phone, r.str("code"))) {
                return Json.obj("status", 3, "msg", "Wrong code");
            }
            ServerState.Account account = state.addAccount("user" + phone.substring(7), password);
            account.phone = phone;
            account.sex = r.num("usex", 1) == 0 ? 0 : 1;
            return Json.obj("status", 0, "msg", "Registered", "useridx", account.idx, "pwd", password);
        }
    }

    /**
     * The phone steps. Encrypted ("param"): pType 1 checks that the number is free for this user,
     * 2 sends a code, 4 checks a code without using it. In clear: pType 3 binds the number to the
     * logged-in user with the code.
     */
    private Object verifyPhone(ApiRequest r) {
        Map<String, String> p = r.params;
        if (r.str("param") != null) {
            String clear = server.decryptRsa(r.str("param"));
            if (clear == null) {
                return phoneReply(REFUSED, "The request could not be read");
            }
            p = new java.util.LinkedHashMap<>();
            ApiServer.parseQuery(clear, p);
        }
        String phone = p.get("number");
        int pType = ApiRequest.toInt(p.get("pType"), 0);
        int userIdx = ApiRequest.toInt(p.get("userIdx"), -1);
        synchronized (state) {
            if (phone == null || !phone.matches("1\\d{10}")) {
                return phoneReply(REFUSED, "Wrong phone number");
            }
            ServerState.Account owner = state.accountByPhone(phone);
            switch (pType) {
                case 1:
                    if (owner != null && owner.idx != userIdx) {
                        return phoneReply(REFUSED, "This phone number is already in use");
                    }
                    return phoneReply(OK, "The number can be used");
                case 2:
                    state.issueCode(phone);
                    return phoneReply(OK, "The code was sent");
                case 4:
                    return state.checkCode(phone, p.get("code")) ? phoneReply(OK, "The code is right")
                            : phoneReply(WRONG, "Wrong code");
                case 3: {
                    ServerState.Account account = state.account(userIdx);
                    if (account == null || !tokenOk(account, p.get("key"))) {
                        return phoneReply(REFUSED, "Please log in again");
                    }
                    if (owner != null && owner != account) {
                        return phoneReply(REFUSED, "This phone number is already in use");
                    }
                    if (!state.useCode(phone, p.get("code"))) {
                        return phoneReply(WRONG, "Wrong code");
                    }
                    account.phone = phone;
                    return phoneReply(OK, "The phone number is bound");
                }
                default:
                    return phoneReply(REFUSED, "Unknown step");
            }
        }
    }

    private static JsonObject phoneReply(String code, String msg) {
        return Json.obj("code", code, "msg", msg);
    }

    // ---------------------------------------------------------------- security check

    /**
     * The session key (userToken) the security check and the phone binding are sent with, for the
     * account's password. The param is the Base64 query with two noise letters put in, its password
     * the MD5 of the password with two more (PaddedStrings).
     */
    private Object userToken(ApiRequest r) {
        Map<String, String> p = new java.util.LinkedHashMap<>();
        ApiServer.parseQuery(ApiRequest.decodeBase64(denoise(r.str("param", ""))), p);
        synchronized (state) {
            ServerState.Account account = state.account(ApiRequest.toInt(p.get("userIdx"), -1));
            if (account == null || !account.checkPassword(denoise(p.getOrDefault("password", "")))) {
                return ApiServer.fail("Wrong account or password");
            }
            return ApiServer.ok(Json.obj("userToken", account.token));
        }
    }

    /** Takes out the letters PaddedStrings put in at 12 and then at 3. */
    private static String denoise(String text) {
        if (text.length() < 14) {
            return text;
        }
        return new StringBuilder(text).deleteCharAt(3).deleteCharAt(12).toString();
    }

    /**
     * Before binding a new phone the user proves the account: with the second password when one
     * is set (A00009), else the phone may be bound at once (A00006).
     */
    private Object securityCheck(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("userIdx", -1));
            if (account == null || !tokenOk(account, r.str("key"))) {
                return security(REFUSED, "Please log in again");
            }
            if (account.secondPasswordMd5 != null) {
                return security("A00009", "Enter your second password");
            }
            return security(OK, "Verified");
        }
    }

    /** No security questions are kept for any account. */
    private Object securityAnswer(ApiRequest r) {
        return security(REFUSED, "No security questions are set for this account");
    }

    /** The second password, sent Base64 with two digits put in at 5 and 2. */
    private Object securitySecondPassword(ApiRequest r) {
        Map<String, String> p = new java.util.LinkedHashMap<>();
        ApiServer.parseQuery(ApiRequest.decodeBase64(r.str("param")), p);
        synchronized (state) {
            ServerState.Account account = state.account(ApiRequest.toInt(p.get("userIdx"), -1));
            if (account == null || !tokenOk(account, p.get("key"))) {
                return security(REFUSED, "Please log in again");
            }
            String sent = p.get("secondPwd");
            String given = null;
            if (sent != null && sent.length() > 5) {
                StringBuilder sb = new StringBuilder(sent);
                sb.deleteCharAt(2);
                sb.deleteCharAt(5);
                given = ApiRequest.decodeBase64(sb.toString());
            }
            if (given == null || account.secondPasswordMd5 == null
                    || !ServerState.md5(given).equalsIgnoreCase(account.secondPasswordMd5)) {
                return security(WRONG, "Wrong second password");
            }
            return security(OK, "Verified");
        }
    }

    /** Response{data: SecurityResult{state: {code, msg}}}. */
    private static JsonObject security(String code, String msg) {
        return Json.obj("code", code, "msg", msg, "data", Json.obj("state", Json.obj("code", code, "msg", msg)));
    }

    // ---------------------------------------------------------------- passwords

    /** Sets the second password, with a code sent to the bound phone. */
    private Object setSecondPassword(ApiRequest r) {
        String userId = r.str("userid", "");
        String code = r.str("codeNum", "");
        synchronized (state) {
            if (!ServerState.md5(CHK_SALT + userId + r.str("timestamp", "") + code).equalsIgnoreCase(r.str("chk", ""))) {
                return ApiServer.fail("Check failed");
            }
            ServerState.Account account = state.findAccount(userId);
            if (account == null || account.phone == null || !account.phone.equals(r.str("phoneNum"))) {
                return ApiServer.fail("The phone number is not the bound one");
            }
            if (!state.useCode(account.phone, code)) {
                return ApiServer.fail("Wrong code");
            }
            account.secondPasswordMd5 = r.str("secondpwd", "").toLowerCase();
            return ApiServer.ok("The second password is set", Json.value("ok"));
        }
    }

    /** First step of recovering a password: the account's name and bound phone. */
    private Object findPasswordFirst(ApiRequest r) {
        String userIdx = r.str("useridx", "");
        synchronized (state) {
            if (!ServerState.md5(CHK_SALT + userIdx + r.str("timestamp", "")).equalsIgnoreCase(r.str("chk", ""))) {
                return ApiServer.fail("Check failed");
            }
            ServerState.Account account = state.account(ApiRequest.toInt(userIdx, -1));
            if (account == null) {
                return ApiServer.noData("No such account");
            }
            return ApiServer.ok(Json.obj("useridx", String.valueOf(account.idx), "userid", account.userId,
                    "phonenum", account.phone == null ? "" : account.phone));
        }
    }

    /** Second step: the code sent to the bound phone sets the new password (its MD5). */
    private Object findPasswordSecond(ApiRequest r) {
        String userIdx = r.str("useridx", "");
        String code = r.str("codeNum", "");
        synchronized (state) {
            if (!ServerState.md5(CHK_SALT + userIdx + r.str("timestamp", "") + code).equalsIgnoreCase(r.str("chk", ""))) {
                return ApiServer.fail("Check failed");
            }
            ServerState.Account account = state.account(ApiRequest.toInt(userIdx, -1));
            if (account == null || account.phone == null || !account.phone.equals(r.str("phoneNum"))) {
                return ApiServer.fail("The phone number is not the bound one");
            }
            if (!state.useCode(account.phone, code)) {
                return ApiServer.fail("Wrong code");
            }
            account.setPasswordMd5(r.str("pwd", ""));
            return ApiServer.ok("The password is changed", Json.value("ok"));
        }
    }

    // ---------------------------------------------------------------- deletion and logout

    /**
     * Account deletion: pType 2 without a code asks for it (a bound phone is needed), pType 1
     * sends a code to the bound phone (a number given must be that one), pType 2 with the code
     * confirms; the account is then under review and can no longer log in.
     */
    private Object deleteAccount(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("userIdx", -1));
            if (account == null) {
                return deletion(false, "No such account");
            }
            int pType = r.num("pType", 0);
            String code = r.str("code");
            if (pType == 1) {
                if (account.deletion < 1) {
                    return deletion(false, "Ask for the deletion first");
                }
                // the app knows the full number only after binding it in this session
                String number = r.str("number", "");
                boolean given = !number.isEmpty() && !"null".equals(number);
                if (account.phone == null || (given && !account.phone.equals(number))) {
                    return deletion(false, "This is not the bound phone number");
                }
                account.deletionCode = state.issueCode(account.phone);
                account.deletion = 2;
                return deletion(true, "The code was sent");
            }
            if (pType == 2 && (code == null || code.isEmpty())) {
                if (account.phone == null) {
                    return deletion(false, "Bind a phone number first");
                }
                account.deletion = Math.max(account.deletion, 1);
                return deletion(true, "Deletion asked for");
            }
            if (pType == 2) {
                if (account.deletion != 2 || !code.equals(account.deletionCode)) {
                    return deletion(false, "Wrong code");
                }
                account.deletion = 3;
                return deletion(true, "The account will be deleted after review");
            }
            return deletion(false, "Unknown step");
        }
    }

    /** LogoutInfo: {data: {state: {success, msg}}}. */
    private static JsonObject deletion(boolean success, String msg) {
        return Json.obj("data", Json.obj("state", Json.obj("success", success, "msg", msg)));
    }

    private Object logout(ApiRequest r) {
        return "ok";
    }

    // ---------------------------------------------------------------- third-party accounts

    /**
     * Sign-in with a third-party id: the account bound to it, or a new one (ret 1). The reply
     * carries the login name and the password, which the app then logs in with over the socket:
     * encrypted as AesCipher reads it, or for Weibo in Base64 with noise letters at 3 and 12. The
     * account gets a new password each time.
     */
    private Object thirdLogin(String kind, String id, ApiRequest r) {
        if (id == null || id.isEmpty()) {
            return ApiServer.fail("No account given");
        }
        synchronized (state) {
            ServerState.Account account = state.accountByThirdId(kind, id);
            boolean isNew = account == null;
            String password = ServerState.randomHex(8);
            if (isNew) {
                account = state.addAccount(kind + "_" + id.substring(0, Math.min(6, id.length())), password);
                account.thirdIds.put(kind, id);
            } else {
                account.setPassword(password);
            }
            String sent = "weibo".equals(kind) ? padBase64(password) : encryptPassword(password);
            JsonObject user = Json.obj("idx", account.idx, "loginName", account.userId, "password", sent,
                    "screenName", account.nickname, "photo", account.photoUrl(), "gender", account.sex, "level", account.level);
            JsonObject reply = ApiServer.ok(user);
            reply.addProperty("ret", isNew ? 1 : 0);
            return reply;
        }
    }

    /**
     * Binds a third-party id to the logged-in account (ThirdBind; A00006 with the account's new
     * password, A40005 when the id belongs to another account).
     */
    private Object thirdBind(String kind, String id, ApiRequest r) {
        String timestamp = r.str("timestamp", "");
        synchronized (state) {
            if (!ServerState.md5(CHECKSUM_SALT + timestamp).equalsIgnoreCase(r.str("chk", ""))) {
                return Json.obj("code", REFUSED, "msg", "Check failed");
            }
            ServerState.Account account = state.account(r.num("useridx", -1));
            if (account == null || id == null || id.isEmpty()) {
                return Json.obj("code", REFUSED, "msg", "No such account");
            }
            ServerState.Account owner = state.accountByThirdId(kind, id);
            if (owner != null && owner != account) {
                return Json.obj("code", "A40005", "msg", "This account is bound to another user");
            }
            account.thirdIds.put(kind, id);
            account.guest = false;
            String password = ServerState.randomHex(8);
            account.setPassword(password);
            return Json.obj("code", OK, "msg", "Bound", "pwd", encryptPassword(password));
        }
    }

    /** Base64 with a noise letter put in at 3 and then at 12, as WeiboLogin takes them out. */
    private static String padBase64(String password) {
        String base64 = Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        return new StringBuilder(base64).insert(3, 'q').insert(12, 'z').toString();
    }

    private static String encryptPassword(String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PASSWORD_KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- identity and contract

    /** Identity papers: name, ID number and three photos, signed; they wait for review. */
    private Object identityPapers(ApiRequest r) {
        String certNo = r.str("certno", "");
        String idx = r.str("useridx", "");
        synchronized (state) {
            if (!ServerState.md5("a=" + idx + "b=" + certNo + AUTH_SALT).equalsIgnoreCase(r.str("signature", ""))) {
                return ApiServer.fail("Check failed");
            }
            ServerState.Account account = state.account(ApiRequest.toInt(idx, -1));
            boolean photos = r.files.containsKey("photo0") && r.files.containsKey("photo1") && r.files.containsKey("photo2");
            if (account == null || certNo.isEmpty() || !photos) {
                return ApiServer.fail("Incomplete papers");
            }
            account.realName = ApiRequest.decodeBase64(r.str("realname", ""));
            account.certNo = certNo;
            account.certPending = true;
            return ApiServer.ok("Sent for review", Json.value("ok"));
        }
    }

    /** Before signing the contract: the name must be the account's real name ("100"). */
    private Object contractCheck(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("idx", -1));
            if (account == null || account.realName.isEmpty() || !account.realName.equals(r.str("username"))) {
                return Json.obj("code", "101", "msg", "The name is not the account's real name");
            }
            return Json.obj("code", "100", "msg", "ok");
        }
    }

    private Object signContract(ApiRequest r) {
        synchronized (state) {
            ServerState.Account account = state.account(r.num("uid", -1));
            if (account == null || !tokenOk(account, r.str("sKey"))) {
                return Json.obj("code", REFUSED, "msg", "Please log in again");
            }
            account.contractSigned = true;
            return Json.obj("code", OK, "msg", "Signed");
        }
    }

    /** A session key that is given must be the account's token. */
    static boolean tokenOk(ServerState.Account account, String key) {
        return key == null || key.isEmpty() || "null".equals(key) || key.equals(account.token);
    }
}
