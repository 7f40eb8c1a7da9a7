// Part of the stand-in for the course service's REST server (stubs/server): the system request code (version check).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

/** System codes: version check, … */
final class SystemCodes {

    static void register(StubServer s) {
        s.on("00010500", SystemCodes::versionCheck);
    }

    /** 00010500: {"versionCode":"1"} → the newest version if it is newer, else 0500. */
    static JsonObject versionCheck(Call c) {
        long current;
        try {
            current = Long.parseLong(c.str("versionCode").trim());
        } catch (RuntimeException e) {
            return StubServer.fail("0001", "versionCode 无效");
        }
        JsonObject newest = null;
        for (JsonElement e : c.server.list("versions")) {
            JsonObject v = e.getAsJsonObject();
            if (newest == null || code(v) > code(newest)) newest = v;
        }
        if (newest == null || code(newest) <= current) {
            return StubServer.fail("0500", "已是最新版本");
        }
        JsonObject a = StubServer.ok("发现新版本");
        a.addProperty("versionCode", newest.get("versionCode").getAsString());
        a.addProperty("createTime", newest.get("createTime").getAsString());
        a.addProperty("description", newest.get("description").getAsString());
        a.addProperty("fileName", newest.get("fileName").getAsString());
        a.addProperty("fileUrl", newest.get("fileUrl").getAsString());
        a.addProperty("fileSize", fileSize(c.server, newest));
        a.addProperty("forceUpdateFlag", newest.get("forceUpdateFlag").getAsInt());
        return a;
    }

    private static long code(JsonObject version) {
        return Long.parseLong(version.get("versionCode").getAsString());
    }

    /** The real size of the file behind a "/files/…" URL when it exists, else the data's fileSize. */
    static long fileSize(StubServer s, JsonObject o) {
        String url = o.get("fileUrl").getAsString();
        if (url.startsWith("/files/")) {
            Path p = s.filesDir().resolve(url.substring("/files/".length())).normalize();
            try {
                if (p.startsWith(s.filesDir()) && Files.isRegularFile(p)) return Files.size(p);
            } catch (java.io.IOException ignored) {
                // fall back to the data
            }
        }
        return o.has("fileSize") ? o.get("fileSize").getAsLong() : 0;
    }
}
