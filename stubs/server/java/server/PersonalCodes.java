// Part of the stand-in for the course service's REST server (stubs/server): the personal centre request codes (sign-in, profile, account history, collections, notices, feedback).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static server.StubServer.page;

/**
 * Personal centre codes: daily sign-in, saving the profile, the account history, the collected
 * courses, system notices and feedback.
 */
final class PersonalCodes {

    /** Score a daily sign-in adds. */
    static final int SIGN_SCORE = 5;

    static void register(StubServer s) {
        s.on("00000105", PersonalCodes::sign);
        s.on("00000111", PersonalCodes::saveInfo);
        s.on("00000107", PersonalCodes::account);
        s.on("00000212", PersonalCodes::collectList);
        s.on("00010501", PersonalCodes::notices);
        s.on("00010109", PersonalCodes::advice);
    }

    /** 00000105 (token): signs the token's user in for today once; adds SIGN_SCORE to the score. */
    static JsonObject sign(Call c) {
        JsonObject u = c.user();
        if (UserCodes.signedToday(u)) return StubServer.fail("0105", "今天已签到");
        if (!u.has("signDates")) u.add("signDates", new JsonArray());
        u.getAsJsonArray("signDates").add(LocalDate.now().toString());
        u.addProperty("score", (u.has("score") ? u.get("score").getAsInt() : 0) + SIGN_SCORE);
        JsonObject a = StubServer.ok("签到成功");
        a.add("score", u.get("score"));
        return a;
    }

    /** 00000111 (token): {imgPath, nickName, sex 0/1, realName, idcard, email, age} saved on the token's user. */
    static JsonObject saveInfo(Call c) {
        JsonObject u = c.user();
        String nick = c.str("nickName");
        if (nick == null || nick.trim().isEmpty()) return StubServer.fail("0111", "昵称不能为空");
        String age = c.str("age");
        if (age != null && !age.isEmpty() && !age.matches("\\d{1,3}")) return StubServer.fail("0111", "年龄无效");
        if (c.str("imgPath") != null) u.addProperty("imgUrl", relative(c.server, c.str("imgPath")));
        u.addProperty("nickName", nick.trim());
        u.addProperty("sex", "1".equals(c.str("sex")) ? 1 : 0);
        for (String f : new String[] {"realName", "idcard", "email"}) {
            u.addProperty(f, c.str(f) == null ? "" : c.str(f));
        }
        if (age == null || age.isEmpty()) u.remove("age");
        else u.addProperty("age", Integer.parseInt(age));
        return StubServer.ok("保存成功");
    }

    /** This server's own URLs are kept relative, as the data stores them. */
    private static String relative(StubServer s, String url) {
        return url.startsWith(s.baseUrl() + "/") ? url.substring(s.baseUrl().length()) : url;
    }

    /**
     * 00000107 (token): {page, rows, startDate, endDate "yyyy-MM-dd"} → balance, rank on the
     * enthusiasm list (0 when nothing was bought), total cost and score, and the user's costItems
     * whose date lies in [startDate, endDate], newest first, one page of them.
     */
    static JsonObject account(Call c) {
        JsonObject u = c.user();
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(c.str("startDate"));
            to = LocalDate.parse(c.str("endDate"));
        } catch (RuntimeException e) {
            return StubServer.fail("0107", "日期格式应为 yyyy-MM-dd");
        }
        if (from.isAfter(to)) return StubServer.fail("0107", "开始时间不能大于结束时间");
        List<JsonObject> items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        if (u.has("costItems")) {
            for (JsonElement e : u.getAsJsonArray("costItems")) {
                JsonObject item = e.getAsJsonObject();
                total = total.add(new BigDecimal(item.get("cost").getAsString()));
                LocalDate day = LocalDate.parse(item.get("createTime").getAsString().substring(0, 10));
                if (!day.isBefore(from) && !day.isAfter(to)) items.add(item);
            }
        }
        items.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        JsonObject a = StubServer.ok("查询成功");
        a.add("balance", u.get("balance"));
        JsonObject mine = DiscoveryCodes.ranking(c, true).getAsJsonObject("myRanking");
        a.addProperty("rank", mine != null && mine.get("moneyCost").getAsDouble() > 0 ? mine.get("rank").getAsInt() : 0);
        a.addProperty("totalCost", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        a.add("score", u.get("score"));
        JsonArray list = new JsonArray();
        page(c, items, 10).forEach(list::add);
        a.add("costItemList", list);
        return a;
    }

    /** 00000212 (token): {page, rows} → the user's collected courses. */
    static JsonObject collectList(Call c) {
        JsonObject u = c.user();
        List<JsonObject> courses = new ArrayList<>();
        if (u.has("collectCourses")) {
            for (JsonElement id : u.getAsJsonArray("collectCourses")) {
                JsonObject course = c.server.find("courses", "uuid", id.getAsString());
                if (course != null) courses.add(DiscoveryCodes.course(c.server, course));
            }
        }
        JsonObject a = StubServer.ok("查询成功");
        JsonArray list = new JsonArray();
        page(c, courses, 10).forEach(list::add);
        a.add("courseList", list);
        return a;
    }

    /** 00010501: the system notices, newest first. */
    static JsonObject notices(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.server.list("notices")) list.add(e.getAsJsonObject());
        list.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        JsonObject a = StubServer.ok("查询成功");
        a.add("noticeList", out);
        return a;
    }

    /** 00010109: {content, connect, userId} → kept in "advices"; empty content is refused. */
    static JsonObject advice(Call c) {
        String content = c.str("content");
        if (content == null || content.trim().isEmpty()) return StubServer.fail("0109", "反馈内容不能为空");
        JsonObject o = new JsonObject();
        o.addProperty("userId", c.str("userId"));
        o.addProperty("content", content.trim());
        o.addProperty("connect", c.str("connect"));
        o.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        c.server.list("advices").add(o);
        return StubServer.ok("提交成功");
    }
}
