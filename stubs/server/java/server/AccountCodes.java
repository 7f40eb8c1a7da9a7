// Part of the stand-in for the course service's REST server (stubs/server): the account request codes (SMS codes, register, third-party login, passwords, phone binding, push tag).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Account codes: SMS codes, register, third-party login, find / change / bind password and phone,
 * push tag. SMS codes are kept in data "smsCodes" ({phone: code}) and written to the log as the SMS
 * that would be sent; a code is used up by the request that checks it.
 */
final class AccountCodes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.on("00010001", AccountCodes::getCode);
        s.on("00010100", AccountCodes::register);
        s.on("00010104", AccountCodes::thirdLogin);
        s.on("00010115", AccountCodes::findPassword);
        s.on("00010116", AccountCodes::phoneVer);
        s.on("00010803", AccountCodes::bindPhone);
        s.on("00000106", AccountCodes::modifyPassword);
        s.on("00010703", AccountCodes::setTag);
    }

    /** 00010001: {"phone", "validateType": "0" register (phone must be free) | "1" find password (phone must exist)}. */
    static JsonObject getCode(Call c) {
        String phone = c.str("phone");
        JsonObject refused = checkPhone(c, phone, c.str("validateType"), "0001");
        return refused != null ? refused : sendCode(c, phone, "验证码已发送");
    }

    /**
     * 00010116: {"phone", "validateType"} as 00010001. The app then has the SMS SDK send the code,
     * which the real server checks with the SMS service; here the server stands in for that service:
     * it keeps the code and logs it.
     */
    static JsonObject phoneVer(Call c) {
        String phone = c.str("phone");
        JsonObject refused = checkPhone(c, phone, c.str("validateType"), "0116");
        return refused != null ? refused : sendCode(c, phone, "手机号可用");
    }

    /** 00010100: {"regPhone", "passwd", "validateCode", "regPlatform"} → a new user with that phone. */
    static JsonObject register(Call c) {
        String phone = c.str("regPhone");
        String password = c.str("passwd");
        if (c.server.find("users", "phone", phone) != null) return StubServer.fail("0100", "该手机号已注册");
        if (isBlank(password)) return StubServer.fail("0100", "密码不能为空");
        if (!useCode(c, phone, c.str("validateCode"))) return StubServer.fail("0100", "验证码错误");
        JsonObject u = newUser(c.server);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        JsonObject a = StubServer.ok("注册成功");
        a.add("userId", u.get("userId"));
        return a;
    }

    /** 00010115: {"phone", "passwd" (new), "validateCode"} → the phone's user gets the new password. */
    static JsonObject findPassword(Call c) {
        String phone = c.str("phone");
        String password = c.str("passwd");
        JsonObject u = c.server.find("users", "phone", phone);
        if (u == null) return StubServer.fail("0115", "该手机号未注册");
        if (isBlank(password)) return StubServer.fail("0115", "密码不能为空");
        if (!useCode(c, phone, c.str("validateCode"))) return StubServer.fail("0115", "验证码错误");
        u.addProperty("password", password);
        return StubServer.ok("密码重置成功");
    }

    /** 00010104: {"thirdTag", "nickName", "sex" "0"/"1", "imgPath"} → finds or creates the user by thirdTag; answers as login. */
    static JsonObject thirdLogin(Call c) {
        String tag = c.str("thirdTag");
        if (isBlank(tag)) return StubServer.fail("0104", "缺少第三方账号标识");
        JsonObject u = c.server.find("users", "thirdTag", tag);
        if (u == null) {
            u = newUser(c.server);
            u.addProperty("thirdTag", tag);
            u.addProperty("nickName", c.str("nickName"));
            u.addProperty("sex", "0".equals(c.str("sex")) ? 0 : 1);
            u.addProperty("imgUrl", c.str("imgPath"));
        }
        return UserCodes.loggedIn(c, u);
    }

    /** 00010803: {"regPhone", "passwd", "validateCode", "regPlatform", "userId"} → binds a free phone and a password to the user. */
    static JsonObject bindPhone(Call c) {
        String phone = c.str("regPhone");
        String password = c.str("passwd");
        JsonObject u = c.server.find("users", "userId", c.str("userId"));
        if (u == null) return StubServer.fail("0803", "用户不存在");
        JsonObject owner = c.server.find("users", "phone", phone);
        if (owner != null && owner != u) return StubServer.fail("0803", "该手机号已被其他账号绑定");
        if (isBlank(password)) return StubServer.fail("0803", "密码不能为空");
        if (!useCode(c, phone, c.str("validateCode"))) return StubServer.fail("0803", "验证码错误");
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        return StubServer.ok("绑定成功");
    }

    /** 00000106 (token): {"passwd" (old), "passwdNew"} → the new password and a new token. */
    static JsonObject modifyPassword(Call c) {
        JsonObject u = c.user();
        if (u == null) return StubServer.fail("0106", "用户不存在");
        String old = c.str("passwd");
        if (!u.has("password") || !u.get("password").getAsString().equals(old)) {
            return StubServer.fail("0106", "原密码错误");
        }
        if (isBlank(c.str("passwdNew"))) return StubServer.fail("0106", "新密码不能为空");
        u.addProperty("password", c.str("passwdNew"));
        JsonObject a = StubServer.ok("密码修改成功");
        a.addProperty("token", c.server.newToken(c.userId));
        return a;
    }

    /** 00010703: {"pushUserid", "pushChannelid", "userId", "userType", "status", "osType"} → kept on the user. */
    static JsonObject setTag(Call c) {
        JsonObject u = c.server.find("users", "userId", c.str("userId"));
        if (u == null) return StubServer.fail("0703", "用户不存在");
        u.addProperty("pushUserid", c.str("pushUserid"));
        u.addProperty("pushChannelid", c.str("pushChannelid"));
        u.addProperty("pushStatus", c.str("status"));
        return StubServer.ok("标签设置成功");
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Null when the phone may get a code for this validateType, else the refusal. */
    private static JsonObject checkPhone(Call c, String phone, String validateType, String failCode) {
        if (phone == null || !phone.matches("1\\d{10}")) return StubServer.fail(failCode, "手机号格式不正确");
        boolean exists = c.server.find("users", "phone", phone) != null;
        if ("1".equals(validateType)) {
            return exists ? null : StubServer.fail(failCode, "该手机号未注册");
        }
        return exists ? StubServer.fail(failCode, "该手机号已注册") : null;
    }

    private static JsonObject sendCode(Call c, String phone, String msg) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes(c.server).addProperty(phone, code);
        StubServer.log("SMS to " + phone + ": 您的验证码是 " + code);
        return StubServer.ok(msg);
    }

    /** True (and the code is used up) when it is the one last sent to the phone. */
    private static boolean useCode(Call c, String phone, String code) {
        JsonObject codes = codes(c.server);
        JsonElement kept = phone == null ? null : codes.get(phone);
        if (kept == null || code == null || !kept.getAsString().equals(code.trim())) return false;
        codes.remove(phone);
        return true;
    }

    private static JsonObject codes(StubServer s) {
        if (!s.data().has("smsCodes")) s.data().add("smsCodes", new JsonObject());
        return s.data().getAsJsonObject("smsCodes");
    }

    /** A new user in data "users" with the next free id "uNNN" and empty lists. */
    private static JsonObject newUser(StubServer s) {
        int max = 0;
        for (JsonElement e : s.list("users")) {
            String id = e.getAsJsonObject().get("userId").getAsString();
            if (id.matches("u\\d+")) max = Math.max(max, Integer.parseInt(id.substring(1)));
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", String.format("u%03d", max + 1));
        u.addProperty("balance", 0);
        u.addProperty("score", 0);
        u.add("signDates", new JsonArray());
        u.add("collectCourses", new JsonArray());
        u.add("buyCourses", new JsonArray());
        s.list("users").add(u);
        return u;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
