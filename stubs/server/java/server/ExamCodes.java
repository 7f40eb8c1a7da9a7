// Part of the stand-in for the course service's REST server (stubs/server): the exam request codes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Exam codes: start (00000217), continue by page (00000218), submit (00000221). An exam in data
 * "exams" has questions of type "1" (single) or "2" (multiple), options keyed "A".."J" with a text
 * "value" or an "imgUrl", the right "answer" as keys ("ABD"), a "score" each, "totalTime" in minutes
 * and a "passScore". A started exam is kept in data "examRecords" {userId, examId, startTime millis}
 * until it is submitted. In the app's form options are numbers 1..10 and answers "1,2,4".
 */
final class ExamCodes {

    static void register(StubServer s) {
        s.on("00000217", ExamCodes::start);
        s.on("00000218", ExamCodes::query);
        s.on("00000221", ExamCodes::complete);
    }

    /** 00000217 {courseId, type, rows}: (re)starts the course's exam and answers its first page. */
    static JsonObject start(Call c) {
        JsonObject exam = c.server.find("exams", "courseId", c.str("courseId"));
        if (exam == null) return StubServer.fail("0217", "该课程暂无考试");
        JsonObject rec = record(c, exam.get("examId").getAsString());
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("userId", c.userId);
            rec.add("examId", exam.get("examId"));
            c.server.list("examRecords").add(rec);
        }
        rec.addProperty("startTime", System.currentTimeMillis());
        return page(c, exam, rec, 0);
    }

    /** 00000218 {courseId, rows, page}: a page (from 0) of the exam this user has started. */
    static JsonObject query(Call c) {
        JsonObject exam = c.server.find("exams", "courseId", c.str("courseId"));
        JsonObject rec = exam == null ? null : record(c, exam.get("examId").getAsString());
        if (rec == null) return StubServer.fail("0218", "没有进行中的考试");
        return page(c, exam, rec, c.str("page") == null ? 0 : Integer.parseInt(c.str("page")));
    }

    /**
     * 00000221 {examId, myAnswers:[{questionId, answer "1,3"}]}: scores the answers against the key
     * (a question counts when its options are exactly the right ones), ends the exam and answers
     * isPass ("1" when the score reaches passScore), score, accuracy ("75%"), examUseTime (s).
     */
    static JsonObject complete(Call c) {
        String examId = c.str("examId");
        JsonObject exam = c.server.find("exams", "examId", examId);
        JsonObject rec = record(c, examId);
        if (exam == null || rec == null) return StubServer.fail("0221", "考试不存在或已提交");
        Map<String, String> mine = new HashMap<>();
        if (c.body.has("myAnswers") && c.body.get("myAnswers").isJsonArray()) {
            for (JsonElement e : c.body.getAsJsonArray("myAnswers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.has("questionId") && a.has("answer") && !a.get("answer").isJsonNull()) {
                    mine.put(a.get("questionId").getAsString(), a.get("answer").getAsString());
                }
            }
        }
        JsonArray qs = exam.getAsJsonArray("questions");
        int right = 0, score = 0;
        for (JsonElement e : qs) {
            JsonObject q = e.getAsJsonObject();
            String given = mine.get(q.get("questionId").getAsString());
            if (given != null && key(q.get("answer").getAsString()).equals(sorted(given))) {
                right++;
                score += q.get("score").getAsInt();
            }
        }
        int total = exam.get("totalTime").getAsInt() * 60;
        int used = (int) Math.min(total, (System.currentTimeMillis() - rec.get("startTime").getAsLong()) / 1000);
        c.server.list("examRecords").remove(rec);
        JsonObject a = StubServer.ok("提交成功");
        a.addProperty("examId", examId);
        a.add("courseName", courseName(c, exam));
        a.addProperty("score", score);
        a.addProperty("isPass", score >= exam.get("passScore").getAsInt() ? "1" : "0");
        a.addProperty("accuracy", (qs.size() == 0 ? 0 : right * 100 / qs.size()) + "%");
        a.addProperty("examUseTime", used);
        return a;
    }

    private static JsonObject page(Call c, JsonObject exam, JsonObject rec, int page) {
        int rows = c.str("rows") == null ? 10 : Integer.parseInt(c.str("rows"));
        JsonArray qs = exam.getAsJsonArray("questions");
        int total = exam.get("totalTime").getAsInt() * 60;
        int used = (int) Math.min(total, (System.currentTimeMillis() - rec.get("startTime").getAsLong()) / 1000);
        JsonObject a = StubServer.ok("查询成功");
        a.add("examId", exam.get("examId"));
        a.add("courseName", courseName(c, exam));
        a.addProperty("totalNum", qs.size());
        a.addProperty("examTotalTime", total);
        a.addProperty("examUseTime", used);
        a.addProperty("examLastTime", total - used);
        JsonArray list = new JsonArray();
        for (int i = page * rows; i < Math.min(qs.size(), (page + 1) * rows); i++) {
            JsonObject q = qs.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("uuid", q.get("questionId"));
            o.addProperty("num", i);
            o.add("content", q.get("content"));
            o.addProperty("answerType", "1".equals(q.get("type").getAsString()) ? 0 : 1);
            JsonArray answers = new JsonArray();
            for (JsonElement oe : q.getAsJsonArray("options")) {
                JsonObject opt = oe.getAsJsonObject();
                String k = opt.get("key").getAsString();
                JsonObject an = new JsonObject();
                an.addProperty("uuid", q.get("questionId").getAsString() + "-" + k);
                an.addProperty("option", k.charAt(0) - 'A' + 1);
                an.addProperty("type", opt.has("imgUrl") ? 1 : 0);
                an.addProperty("content", opt.has("imgUrl") ? c.server.baseUrl() + opt.get("imgUrl").getAsString()
                        : opt.get("value").getAsString());
                answers.add(an);
            }
            o.add("answerList", answers);
            list.add(o);
        }
        a.add("questionList", list);
        return a;
    }

    static JsonObject record(Call c, String examId) {
        for (Iterator<JsonElement> it = c.server.list("examRecords").iterator(); it.hasNext();) {
            JsonObject r = it.next().getAsJsonObject();
            if (r.get("userId").getAsString().equals(c.userId) && r.get("examId").getAsString().equals(examId)) return r;
        }
        return null;
    }

    private static JsonElement courseName(Call c, JsonObject exam) {
        JsonObject course = c.server.find("courses", "uuid", exam.get("courseId").getAsString());
        return course == null ? exam.get("examName") : course.get("courseName");
    }

    /** "ABD" → "1,2,4". */
    private static String key(String letters) {
        StringBuilder sb = new StringBuilder();
        for (char ch : letters.toCharArray()) sb.append(sb.length() > 0 ? "," : "").append(ch - 'A' + 1);
        return sorted(sb.toString());
    }

    /** The options of "3,1" in number order: "1,3". */
    private static String sorted(String answer) {
        String[] parts = answer.split(",");
        int[] n = new int[parts.length];
        for (int i = 0; i < parts.length; i++) n[i] = Integer.parseInt(parts[i].trim());
        Arrays.sort(n);
        StringBuilder sb = new StringBuilder();
        for (int v : n) sb.append(sb.length() > 0 ? "," : "").append(v);
        return sb.toString();
    }
}
