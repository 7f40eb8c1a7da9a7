// Part of the stand-in for the course service's REST server (stubs/server): the discovery request codes (home page, my courses, search, course types, ranking).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StubServer.page;
import static server.StubServer.str;

/** Discovery codes: home page, my courses, course search, course types, learners' ranking. */
final class DiscoveryCodes {

    static void register(StubServer s) {
        s.on("00010202", DiscoveryCodes::homePage);
        s.on("00000207", DiscoveryCodes::myCourses);
        s.on("00010203", DiscoveryCodes::search);
        s.on("00010206", DiscoveryCodes::types);
        s.on("00010113", c -> ranking(c, false));
        s.on("00000114", c -> ranking(c, true));
    }

    /** 00010202: {} → adList (type "0": content = page URL, else the course uuid), courseList, typeList. */
    static JsonObject homePage(Call c) {
        JsonObject a = StubServer.ok("查询成功");
        JsonArray ads = new JsonArray();
        for (JsonElement e : c.server.list("adverts")) {
            JsonObject ad = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            String type = ad.get("type").getAsString();
            o.addProperty("type", type);
            o.addProperty("content", "0".equals(type)
                    ? c.server.baseUrl() + ad.get("webUrl").getAsString() : ad.get("courseId").getAsString());
            o.add("descrption", ad.get("title"));
            o.add("imgUrl", ad.get("imgUrl"));
            ads.add(o);
        }
        a.add("adList", ads);
        JsonArray courses = new JsonArray();
        for (JsonElement e : c.server.list("courses")) courses.add(course(c.server, e.getAsJsonObject()));
        a.add("courseList", courses);
        a.add("typeList", typeList(c.server));
        return a;
    }

    /** 00000207 (token): {"page":0,"rows":10} → the user's bought courses, that page. */
    static JsonObject myCourses(Call c) {
        List<JsonObject> mine = new ArrayList<>();
        JsonObject u = c.user();
        if (u != null && u.has("buyCourses")) {
            for (JsonElement id : u.getAsJsonArray("buyCourses")) {
                JsonObject course = c.server.find("courses", "uuid", id.getAsString());
                if (course != null) mine.add(course);
            }
        }
        return coursePage(c, mine);
    }

    /** 00010203: {"page":"0","rows":"10","courseName":..,"typeId":..} → courses whose name holds courseName
     *  (ignoring case) and whose type is typeId; a missing or empty field does not filter. */
    static JsonObject search(Call c) {
        String name = c.str("courseName");
        String typeId = c.str("typeId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : c.server.list("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (name != null && !name.isEmpty()
                    && !course.get("courseName").getAsString().toLowerCase().contains(name.toLowerCase())) continue;
            if (typeId != null && !typeId.isEmpty() && !typeId.equals(str(course, "typeId"))) continue;
            found.add(course);
        }
        return coursePage(c, found);
    }

    /** 00010206: {} → typeList. */
    static JsonObject types(Call c) {
        JsonObject a = StubServer.ok("查询成功");
        a.add("typeList", typeList(c.server));
        return a;
    }

    /** 00010113 / 00000114 (token): learners ordered by money spent on bought courses, then by course
     *  count; with the token also myRanking, the user's own place. */
    static JsonObject ranking(Call c, boolean withMine) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.server.list("users")) {
            JsonObject u = e.getAsJsonObject();
            double cost = 0;
            int num = 0;
            if (u.has("buyCourses")) {
                for (JsonElement id : u.getAsJsonArray("buyCourses")) {
                    JsonObject course = c.server.find("courses", "uuid", id.getAsString());
                    if (course == null) continue;
                    num++;
                    if (course.has("price")) cost += course.get("price").getAsDouble();
                }
            }
            JsonObject r = new JsonObject();
            r.add("userId", u.get("userId"));
            r.add("nickName", u.get("nickName"));
            r.add("imgUrl", u.get("imgUrl"));
            r.addProperty("moneyCost", Math.round(cost * 100) / 100.0);
            r.addProperty("courseNum", num);
            rows.add(r);
        }
        rows.sort((x, y) -> {
            int k = Double.compare(y.get("moneyCost").getAsDouble(), x.get("moneyCost").getAsDouble());
            return k != 0 ? k : Integer.compare(y.get("courseNum").getAsInt(), x.get("courseNum").getAsInt());
        });
        JsonObject a = StubServer.ok("查询成功");
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i);
            r.addProperty("rank", i + 1);
            list.add(r);
            if (withMine && c.userId.equals(r.get("userId").getAsString())) a.add("myRanking", r);
        }
        a.add("rankList", list);
        return a;
    }

    /** The request's page (10 rows unless sent) of these courses as the lists show them, in "courseList". */
    static JsonObject coursePage(Call c, List<JsonObject> all) {
        JsonArray out = new JsonArray();
        for (JsonObject o : page(c, all, 10)) out.add(course(c.server, o));
        JsonObject a = StubServer.ok(out.size() == 0 ? "没有更多数据" : "查询成功");
        a.add("courseList", out);
        return a;
    }

    /** A course as the lists show it: uuid, courseName, imgUrl, publisher (the organisation's name). */
    static JsonObject course(StubServer s, JsonObject course) {
        JsonObject o = new JsonObject();
        o.add("uuid", course.get("uuid"));
        o.add("courseName", course.get("courseName"));
        o.add("imgUrl", course.get("imgUrl"));
        JsonObject org = s.find("organizations", "organId", str(course, "publisherId"));
        o.addProperty("publisher", org == null ? null : str(org, "name"));
        return o;
    }

    private static JsonArray typeList(StubServer s) {
        JsonArray types = new JsonArray();
        for (JsonElement e : s.list("courseTypes")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("uuid", t.get("typeId"));
            o.add("name", t.get("typeName"));
            o.add("imgUrl", t.get("imgUrl"));
            types.add(o);
        }
        return types;
    }
}
