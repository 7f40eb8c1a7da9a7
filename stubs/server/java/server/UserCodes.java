// Part of the stand-in for the course service's REST server (stubs/server): the user request codes (login, personal info).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/** User codes: login, personal info, … */
final class UserCodes {

    static void register(StubServer s) {
        s.on("00010101", UserCodes::login);
        s.on("00000110", UserCodes::personalInfo);
    }

    /** 00010101: {"userName":"<phone>","passwd":"<plain password>"} → token and the user's basics. */
    static JsonObject login(Call c) {
        String phone = c.str("userName");
        String password = c.str("passwd");
        JsonObject user = c.server.find("users", "phone", phone == null ? null : phone.trim());
        if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
            return StubServer.fail("0101", "用户名或密码错误");
        }
        return loggedIn(c, user);
    }

    /** The login answer (00010101, 00010104): userId, a new token, nickName and imgUrl of the user. */
    static JsonObject loggedIn(Call c, JsonObject user) {
        JsonObject a = StubServer.ok("登录成功");
        String userId = user.get("userId").getAsString();
        a.addProperty("userId", userId);
        a.addProperty("token", c.server.newToken(userId));
        a.add("nickName", user.get("nickName"));
        a.add("imgUrl", user.get("imgUrl"));
        return a;
    }

    /** 00000110 (token): the token's user. The request's userId is not needed. */
    static JsonObject personalInfo(Call c) {
        JsonObject u = c.user();
        if (u == null) return StubServer.fail("0110", "用户不存在");
        JsonObject a = StubServer.ok("查询成功");
        for (String f : new String[] {"userId", "nickName", "imgUrl", "phone", "balance", "score",
                "sex", "age", "email", "realName", "idcard"}) {
            if (u.has(f)) a.add(f, u.get(f));
        }
        a.add("imgPath", u.get("imgUrl"));
        a.add("regPhone", u.get("phone"));
        a.addProperty("signIn", signedToday(u));
        a.addProperty("collectNum", u.has("collectCourses") ? u.getAsJsonArray("collectCourses").size() : 0);
        a.addProperty("buyNum", u.has("buyCourses") ? u.getAsJsonArray("buyCourses").size() : 0);
        return a;
    }

    /** Whether the user's signDates ("yyyy-MM-dd") holds today's date. */
    static boolean signedToday(JsonObject u) {
        if (!u.has("signDates")) return false;
        String today = LocalDate.now().toString();
        for (JsonElement d : u.getAsJsonArray("signDates")) {
            if (today.equals(d.getAsString())) return true;
        }
        return false;
    }
}
