// Part of the stand-in for the course service's REST server (stubs/server): the comment and course-package request codes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.StubServer.holds;
import static server.StubServer.num;
import static server.StubServer.page;
import static server.StubServer.str;

/**
 * Comment and course-package codes: a course's comments (00010209), writing one (00000210), the
 * user's own (00000230), recording a package visit (00010227) and the package detail (00010232).
 * <p>
 * Data: "comments" [{commentId, courseId (a course or package uuid), userId, content, score (0 = no
 * score), createTime "yyyy-MM-dd HH:mm:ss"}]; "coursePackages" [{uuid, coursePackageName, imgUrl,
 * description, price, discountPrice, courseIds, buyTimes, praiseTimes, praiseDevices, browseTimes}].
 * A comment's score changes the course's (or package's) "score": the mean of its scored comments,
 * one decimal. Lists are newest first.
 */
final class CommentCodes {

    static void register(StubServer s) {
        s.on("00010209", CommentCodes::courseComments);
        s.on("00000210", CommentCodes::submit);
        s.on("00000230", CommentCodes::myComments);
        s.on("00010227", CommentCodes::browse);
        s.on("00010232", CommentCodes::packageDetail);
    }

    /** 00010209: {"courseId","page","rows"} → evalList, a page of the course's comments. */
    static JsonObject courseComments(Call c) {
        if (PayCodes.item(c, c.str("courseId")) == null) return StubServer.fail("0204", "课程不存在");
        JsonObject a = StubServer.ok("查询成功");
        a.add("evalList", views(c, of(c, "courseId", c.str("courseId"))));
        return a;
    }

    /** 00000230 (token): {"page","rows"} → myEvalList, a page of the user's comments on all courses. */
    static JsonObject myComments(Call c) {
        JsonObject a = StubServer.ok("查询成功");
        a.add("myEvalList", views(c, of(c, "userId", c.userId)));
        return a;
    }

    /** 00000210 (token): {"courseId","score","content"} → stores the comment of a bought course or package. */
    static JsonObject submit(Call c) {
        JsonObject item = PayCodes.item(c, c.str("courseId"));
        String content = c.str("content") == null ? "" : c.str("content").trim();
        int score = num(c.str("score"), 0);
        if (item == null) return StubServer.fail("0204", "课程不存在");
        if (content.isEmpty()) return StubServer.fail("0210", "评论内容不能为空");
        if (score < 0 || score > 5) return StubServer.fail("0210", "评分须在0到5之间");
        String id = item.get("uuid").getAsString();
        if (!holds(c.user(), "buyCourses", id)) return StubServer.fail("0210", "请先加入该课程");
        JsonObject m = new JsonObject();
        m.addProperty("commentId", "m" + System.nanoTime());
        m.addProperty("courseId", id);
        m.addProperty("userId", c.userId);
        m.addProperty("content", content);
        m.addProperty("score", score);
        m.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.server.list("comments").add(m);
        if (score > 0) {
            int n = 0, sum = 0;
            for (JsonObject o : of(c, "courseId", id)) {
                int s = num(str(o, "score"), 0);
                if (s > 0) {
                    n++;
                    sum += s;
                }
            }
            item.addProperty("score", new BigDecimal(sum).divide(new BigDecimal(n), 1, RoundingMode.HALF_UP).doubleValue());
        }
        return StubServer.ok("评论成功");
    }

    /** 00010227: {"courseId"} → counts a visit of the package (or course). */
    static JsonObject browse(Call c) {
        JsonObject item = PayCodes.item(c, c.str("courseId"));
        if (item == null) return StubServer.fail("0204", "课程不存在");
        PayCodes.count(item, "browseTimes");
        return StubServer.ok("记录成功");
    }

    /** 00010232: {"uuid","deviceId","entranceType"} → the package with its courses, the user's buy,
     *  collect and may-evaluate flags (isEvalueate 1 = bought and not yet rated), the device's praise
     *  flag and its three newest comments. */
    static JsonObject packageDetail(Call c) {
        JsonObject p = c.server.find("coursePackages", "uuid", c.str("uuid"));
        if (p == null) return StubServer.fail("0232", "套餐不存在");
        String id = str(p, "uuid");
        JsonObject u = c.user();
        double price = dbl(p, "price"), discountPrice = dbl(p, "discountPrice");
        JsonObject a = StubServer.ok("查询成功");
        a.addProperty("uuid", id);
        a.add("coursePackageName", p.get("coursePackageName"));
        a.add("imgUrl", p.get("imgUrl"));
        a.add("description", p.get("description"));
        a.addProperty("price", price);
        a.addProperty("discountPrice", discountPrice);
        a.addProperty("discount", price <= 0 ? 10 : new BigDecimal(discountPrice * 10 / price).setScale(1, RoundingMode.HALF_UP).doubleValue());
        a.addProperty("buyTimes", num(str(p, "buyTimes"), 0));
        a.addProperty("upTimes", num(str(p, "praiseTimes"), 0));
        a.addProperty("isUp", holds(p, "praiseDevices", c.str("deviceId")) ? 1 : 0);
        boolean bought = u != null && holds(u, "buyCourses", id);
        a.addProperty("isBuy", bought ? 1 : 0);
        a.addProperty("isCollection", u != null && holds(u, "collectCourses", id) ? 1 : 0);
        boolean rated = false;
        for (JsonObject o : of(c, "courseId", id)) {
            if (u != null && c.userId.equals(str(o, "userId")) && num(str(o, "score"), 0) > 0) rated = true;
        }
        a.addProperty("isEvalueate", bought && !rated ? 1 : 0);
        a.addProperty("score", p.has("score") ? p.get("score").getAsDouble() : 0);
        JsonArray courses = new JsonArray();
        if (p.has("courseIds")) {
            for (JsonElement e : p.getAsJsonArray("courseIds")) {
                JsonObject course = c.server.find("courses", "uuid", e.getAsString());
                if (course == null) continue;
                JsonObject org = c.server.find("organizations", "organId", str(course, "publisherId"));
                JsonObject o = new JsonObject();
                o.add("uuid", course.get("uuid"));
                o.add("imgUrl", course.get("imgUrl"));
                o.add("courseName", course.get("courseName"));
                o.addProperty("publisher", org == null ? null : str(org, "name"));
                o.add("buyTimes", course.get("buyTimes"));
                o.add("price", course.get("price"));
                o.addProperty("isBuy", u != null && holds(u, "buyCourses", str(course, "uuid")) ? 1 : 0);
                courses.add(o);
            }
        }
        a.add("relatedCourseList", courses);
        JsonArray evals = new JsonArray();
        for (JsonObject o : newest(of(c, "courseId", id))) {
            if (evals.size() == 3) break;
            evals.add(view(c, o));
        }
        a.add("evalList", evals);
        return a;
    }

    /** The comments whose field equals value, in data order. */
    private static List<JsonObject> of(Call c, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.server.list("comments")) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, field))) out.add(o);
        }
        return out;
    }

    /** Newest first: by createTime, later-stored first within the same time. */
    private static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        out.sort((x, y) -> String.valueOf(str(y, "createTime")).compareTo(String.valueOf(str(x, "createTime"))));
        return out;
    }

    /** The request's page (20 rows unless sent) of the comments, newest first, as the app reads them. */
    private static JsonArray views(Call c, List<JsonObject> all) {
        JsonArray out = new JsonArray();
        for (JsonObject o : page(c, newest(all), 20)) out.add(view(c, o));
        return out;
    }

    /** A comment as the app reads it, with its writer's name and picture and the course's name. */
    private static JsonObject view(Call c, JsonObject m) {
        JsonObject u = c.server.find("users", "userId", str(m, "userId"));
        JsonObject item = PayCodes.item(c, str(m, "courseId"));
        JsonObject o = new JsonObject();
        o.add("commentId", m.get("commentId"));
        o.add("courseId", m.get("courseId"));
        o.addProperty("courseName", item == null ? null : PayCodes.name(item));
        o.addProperty("nickName", u == null ? null : str(u, "nickName"));
        o.addProperty("imgUrl", u == null ? null : str(u, "imgUrl"));
        o.add("content", m.get("content"));
        o.addProperty("score", num(str(m, "score"), 0));
        o.add("createTime", m.get("createTime"));
        return o;
    }

    private static double dbl(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsDouble() : 0;
    }
}
