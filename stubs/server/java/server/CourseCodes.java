// Part of the stand-in for the course service's REST server (stubs/server): the course detail request codes (detail, praise, collect, free join, chapters, coach and organisation pages).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.addTo;
import static server.StubServer.holds;
import static server.StubServer.num;
import static server.StubServer.str;

/** Course detail codes: detail, praise, collect, free join, chapters to study, coach and organisation pages. */
final class CourseCodes {

    /**
     * The codes that begin with "0000" are the token codes (00000211, 00000213), so only their
     * handlers can count on c.userId being set; every other handler here may run with no logged-in
     * user and c.user() null.
     */
    static void register(StubServer s) {
        s.on("00010204", CourseCodes::detail);
        s.on("00010208", CourseCodes::praise);
        s.on("00000211", CourseCodes::collect);
        s.on("00010224", CourseCodes::freeJoin);
        s.on("00000213", CourseCodes::chapters);
        s.on("00010226", CourseCodes::coach);
        s.on("00010222", CourseCodes::organ);
    }

    /** 00010204: {"uuid","deviceId"} → the course with the token user's buy/collect/comment flags and
     *  the device's praise flag, its teachers, lesson plan (from its chapters) and related courses
     *  (same type or same organisation). */
    static JsonObject detail(Call c) {
        // Looks up the course list only, not course packages, so a package uuid answers "0204"
        // here even though praise and collect accept one.
        JsonObject course = c.server.find("courses", "uuid", c.str("uuid"));
        if (course == null) return StubServer.fail("0204", "课程不存在");
        String id = str(course, "uuid");
        // Null without a token, which turns the isBuy, isCollection and isEvalueate flags below to
        // 0.
        JsonObject u = c.user();
        JsonObject org = c.server.find("organizations", "organId", str(course, "publisherId"));
        JsonObject a = StubServer.ok("查询成功");
        a.add("courseName", course.get("courseName"));
        a.add("imgUrl", course.get("imgUrl"));
        a.add("publisherId", course.get("publisherId"));
        a.addProperty("publisher", org == null ? null : str(org, "name"));
        a.add("price", course.get("price"));
        a.add("score", course.get("score"));
        a.add("upTimes", course.get("praiseTimes"));
        a.add("rewardTimes", course.get("rewardTimes"));
        a.add("description", course.get("introduction"));
        a.addProperty("isBuy", u != null && holds(u, "buyCourses", id) ? 1 : 0);
        a.addProperty("isCollection", u != null && holds(u, "collectCourses", id) ? 1 : 0);
        a.addProperty("isUp", c.str("deviceId") != null && holds(course, "praiseDevices", c.str("deviceId")) ? 1 : 0);
        // The loop marks any comment this user left on the course, scored or not, so isEvalueate
        // here means "has commented". The package detail instead gives 1 only when the user bought
        // and has not yet left a scored comment.
        boolean commented = false;
        for (JsonElement e : c.server.list("comments")) {
            JsonObject m = e.getAsJsonObject();
            if (u != null && id.equals(str(m, "courseId")) && c.userId.equals(str(m, "userId"))) commented = true;
        }
        a.addProperty("isEvalueate", commented ? 1 : 0);
        // Passed through as stored, or an empty array so the app always gets a list.
        a.add("authList", course.has("authList") ? course.get("authList") : new JsonArray());
        JsonArray teachers = new JsonArray();
        // Teacher ids with no matching entry in "teachers" are skipped, so teaList can be shorter
        // than teacherIds.
        if (course.has("teacherIds")) {
            for (JsonElement t : course.getAsJsonArray("teacherIds")) {
                JsonObject te = c.server.find("teachers", "teacherId", t.getAsString());
                if (te != null) teachers.add(teacher(te));
            }
        }
        a.add("teaList", teachers);
        JsonArray lessons = new JsonArray();
        if (course.has("chapters")) {
            for (JsonElement e : course.getAsJsonArray("chapters")) {
                JsonObject ch = e.getAsJsonObject();
                JsonObject l = new JsonObject();
                l.add("name", ch.get("chapterName"));
                // Only a chapterType reading "1" gives type 1; any other value, or a missing one,
                // gives 0.
                l.addProperty("type", "1".equals(str(ch, "chapterType")) ? 1 : 0);
                lessons.add(l);
            }
        }
        a.add("lessonList", lessons);
        JsonArray related = new JsonArray();
        // Every other course (the course itself is skipped by uuid) that shares its typeId or its
        // publisherId, in data order, with no paging or limit.
        for (JsonElement e : c.server.list("courses")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, "uuid"))) continue;
            if (same(o, course, "typeId") || same(o, course, "publisherId")) {
                related.add(DiscoveryCodes.course(c.server, o));
            }
        }
        a.add("courseList", related);
        return a;
    }

    /** 00010208: {"courseId","deviceId"} → praiseTimes + 1, once per device and course. */
    static JsonObject praise(Call c) {
        // The course or package must be found before the device id is checked, so an unknown id
        // answers "0204" even when deviceId is missing.
        JsonObject course = PayCodes.item(c, c.str("courseId")); // a course, else a course package
        String device = c.str("deviceId");
        if (course == null) return StubServer.fail("0204", "课程不存在");
        if (device == null || device.isEmpty()) return StubServer.fail("0208", "缺少设备标识");
        // praiseDevices keeps each device that has praised this item, which stops a second praise
        // from the same device. For example, praiseTimes 4 and a new device gives 5 and upTimes 5;
        // the same device again answers "0208".
        if (holds(course, "praiseDevices", device)) return StubServer.fail("0208", "您已点过赞");
        addTo(course, "praiseDevices", device);
        // A missing praiseTimes counts as 0, so the first praise stores 1.
        course.addProperty("praiseTimes", num(str(course, "praiseTimes"), 0) + 1);
        JsonObject a = StubServer.ok("点赞成功");
        a.add("upTimes", course.get("praiseTimes"));
        return a;
    }

    /** 00000211 (token): {"courseId","type"}: type is the current state, "0" collects, "1" uncollects. */
    static JsonObject collect(Call c) {
        JsonObject course = PayCodes.item(c, c.str("courseId")); // a course, else a course package
        if (course == null) return StubServer.fail("0204", "课程不存在");
        String id = str(course, "uuid");
        JsonObject u = c.user();
        // Only "1" uncollects; any other type, or none, takes the collect branch.
        if ("1".equals(c.str("type"))) {
            if (!holds(u, "collectCourses", id)) return StubServer.fail("0211", "尚未收藏该课程");
            JsonArray list = u.getAsJsonArray("collectCourses");
            // Walking backwards lets remove(i) drop every copy of the id without shifting indices
            // still to be visited: for [a, b, a] and id a, index 2 goes first, then index 0,
            // leaving [b].
            for (int i = list.size() - 1; i >= 0; i--) {
                if (id.equals(list.get(i).getAsString())) list.remove(i);
            }
            return StubServer.ok("已取消收藏");
        }
        if (holds(u, "collectCourses", id)) return StubServer.fail("0211", "已收藏该课程");
        addTo(u, "collectCourses", id);
        return StubServer.ok("收藏成功");
    }

    /** 00010224: {"userId","courseId"} → joins a free course (price 0) for that user. */
    static JsonObject freeJoin(Call c) {
        // The user comes from the body's userId, not from a token, and only the course list is
        // searched, so packages cannot be joined here.
        JsonObject course = c.server.find("courses", "uuid", c.str("courseId"));
        JsonObject u = c.server.find("users", "userId", c.str("userId"));
        if (course == null) return StubServer.fail("0204", "课程不存在");
        if (u == null) return StubServer.fail("0110", "用户不存在");
        // Reads price and buyTimes directly, so every course record must carry both fields.
        if (course.get("price").getAsDouble() != 0) return StubServer.fail("0224", "该课程不是免费课程");
        String id = str(course, "uuid");
        if (holds(u, "buyCourses", id)) return StubServer.fail("0224", "您已加入该课程");
        // Joining records the course as bought, which is what chapters and the detail's isBuy flag
        // check, and adds one to its buyTimes.
        addTo(u, "buyCourses", id);
        course.addProperty("buyTimes", course.get("buyTimes").getAsInt() + 1);
        return StubServer.ok("加入成功");
    }

    /**
     * 00000213 (token): {"courseId"} → the chapters of a course the user has bought, whether it has an exam, and
     * whether this user has started it and not submitted (examUnderway).
     */
    static JsonObject chapters(Call c) {
        JsonObject course = c.server.find("courses", "uuid", c.str("courseId"));
        if (course == null) return StubServer.fail("0204", "课程不存在");
        String id = str(course, "uuid");
        // Chapters are served only for a course in the user's buyCourses, whether it was joined
        // free or paid for.
        if (!holds(c.user(), "buyCourses", id)) return StubServer.fail("0213", "请先加入该课程");
        JsonArray list = new JsonArray();
        if (course.has("chapters")) {
            for (JsonElement e : course.getAsJsonArray("chapters")) {
                JsonObject ch = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("uuid", ch.get("uuid"));
                o.add("chapterName", ch.get("chapterName"));
                o.add("chapterType", ch.get("chapterType"));
                // The stored fileUrl and time fields are renamed to the chapterUrl and lastTime
                // names the app reads.
                o.add("chapterUrl", ch.get("fileUrl"));
                o.add("lastTime", ch.get("time"));
                list.add(o);
            }
        }
        JsonObject a = StubServer.ok("查询成功");
        a.add("chapterList", list);
        // hasExam, examUnderway and examTip all come from the exam found by this course's id; with
        // none, they are 0, 0 and null.
        JsonObject exam = c.server.find("exams", "courseId", id);
        a.addProperty("hasExam", exam == null ? 0 : 1);
        a.addProperty("examUnderway", exam == null || ExamCodes.record(c, str(exam, "examId")) == null ? 0 : 1);
        // Built from the exam's own fields. For example, examName "期末", totalTime 60 and passScore
        // 60 give "期末：限时60分钟，60分及格".
        a.addProperty("examTip", exam == null ? null
                : str(exam, "examName") + "：限时" + str(exam, "totalTime") + "分钟，" + str(exam, "passScore") + "分及格");
        return a;
    }

    /** 00010226: {"expertId","page","rows"} → the teacher and a page of their courses. */
    static JsonObject coach(Call c) {
        JsonObject te = c.server.find("teachers", "teacherId", c.str("expertId"));
        if (te == null) return StubServer.fail("0226", "讲师不存在");
        // A course belongs to the teacher when its teacherIds list holds the teacher's id.
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : c.server.list("courses")) {
            JsonObject o = e.getAsJsonObject();
            if (holds(o, "teacherIds", str(te, "teacherId"))) all.add(o);
        }
        JsonObject org = c.server.find("organizations", "organId", str(te, "organId"));
        // The answer is the paged course object from DiscoveryCodes, with the teacher's fields
        // added on top.
        JsonObject a = DiscoveryCodes.coursePage(c, all);
        a.add("imgUrl", te.get("imgUrl"));
        a.add("realName", te.get("name"));
        a.add("description", te.get("introduction"));
        // The teacher's organisation name, or null when its organId matches no organisation.
        a.addProperty("organization", org == null ? null : str(org, "name"));
        return a;
    }

    /** 00010222: {"publisherId","page","rows"} → the organisation and a page of its courses. */
    static JsonObject organ(Call c) {
        JsonObject org = c.server.find("organizations", "organId", c.str("publisherId"));
        if (org == null) return StubServer.fail("0222", "机构不存在");
        List<JsonObject> all = new ArrayList<>();
        // Courses count as the organisation's when their publisherId equals its organId.
        for (JsonElement e : c.server.list("courses")) {
            JsonObject o = e.getAsJsonObject();
            if (str(org, "organId").equals(str(o, "publisherId"))) all.add(o);
        }
        JsonObject a = DiscoveryCodes.coursePage(c, all);
        a.add("imgUrl", org.get("imgUrl"));
        a.add("address", org.get("address"));
        a.add("phone", org.get("phone"));
        a.add("description", org.get("introduction"));
        return a;
    }

    /**
     * Renames a teacher record to the app's field names: teacherId becomes uuid, name becomes
     * realName and introduction becomes description.
     */
    private static JsonObject teacher(JsonObject te) {
        JsonObject o = new JsonObject();
        o.add("uuid", te.get("teacherId"));
        o.add("realName", te.get("name"));
        o.add("imgUrl", te.get("imgUrl"));
        o.add("description", te.get("introduction"));
        return o;
    }

    /**
     * A field missing or null on the first object never matches, so two courses that both lack
     * typeId are not treated as related.
     */
    private static boolean same(JsonObject a, JsonObject b, String f) {
        return str(a, f) != null && str(a, f).equals(str(b, f));
    }
}
