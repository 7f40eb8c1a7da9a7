// Part of the stand-in for the course service's REST server (stubs/server): everything but /rest/: downloads, images, HTML pages and uploads.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Everything that is not /rest/: downloads, images, HTML pages, uploads. */
final class Web {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    static void get(StubServer s, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status;
        try {
            if (path.startsWith("/files/")) {
                status = sendFile(ex, s.filesDir(), path.substring("/files/".length()));
            } else if (path.startsWith("/uploads/")) {
                status = sendFile(ex, s.uploadDir(), path.substring("/uploads/".length()));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                status = send(ex, 200, "image/png", placeholderPng(path));
            } else {
                String[] page;
                synchronized (s) {
                    page = page(s, path, query(ex.getRequestURI().getRawQuery()));
                }
                status = page == null
                        ? send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8))
                        : send(ex, 200, "text/html; charset=utf-8", html(page[0], page[1]));
            }
        } catch (IOException e) {
            status = -1;
        }
        StubServer.log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    // ---- files -------------------------------------------------------------------------------

    /** Sends dir/name, honouring "Range: bytes=N-" (and N-M). */
    private static int sendFile(HttpExchange ex, Path dir, String rawName) throws IOException {
        Path file = dir.resolve(URLDecoder.decode(rawName, StandardCharsets.UTF_8)).normalize();
        if (rawName.isEmpty() || !file.startsWith(dir) || !Files.isRegularFile(file)) {
            return send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        long length = Files.size(file);
        long from = 0;
        long to = length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            if (from >= length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                return send(ex, 416, "text/plain; charset=utf-8", new byte[0]);
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        long count = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r");
             OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            while (count > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (n < 0) break;
                out.write(buf, 0, n);
                count -= n;
            }
        }
        return status;
    }

    // ---- images ------------------------------------------------------------------------------

    /** A 64x64 PNG in one colour chosen from the path, so different images look different. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- HTML pages --------------------------------------------------------------------------

    /** {title, text} for a page path, or null when there is no such page. */
    private static String[] page(StubServer s, String path, Map<String, String> q) {
        if (path.startsWith("/html/") && path.endsWith(".html")) {
            String name = path.substring("/html/".length(), path.length() - ".html".length());
            JsonObject p = s.find("pages", "name", name);
            return p == null ? null : new String[] {p.get("title").getAsString(), p.get("text").getAsString()};
        }
        switch (path) {
            case "/courseDetailShare": {
                JsonObject c = s.find("courses", "uuid", q.get("courseId"));
                if (c == null) return null;
                JsonObject org = s.find("organizations", "organId", c.get("publisherId").getAsString());
                double price = c.get("price").getAsDouble();
                return new String[] {c.get("courseName").getAsString(),
                        (org == null ? "" : org.get("name").getAsString() + " · ")
                                + (price == 0 ? "免费" : "¥" + c.get("price").getAsString()) + " · "
                                + c.get("introduction").getAsString()};
            }
            case "/studySituationShare": {
                JsonObject u = s.find("users", "userId", q.get("userId"));
                if (u == null) return null;
                StringBuilder names = new StringBuilder();
                int n = 0;
                for (JsonElement id : u.getAsJsonArray("buyCourses")) {
                    JsonObject c = s.find("courses", "uuid", id.getAsString());
                    if (c == null) continue;
                    names.append(n++ == 0 ? "：" : "、").append(c.get("courseName").getAsString());
                }
                return new String[] {u.get("nickName").getAsString() + "的学习情况",
                        "已学习 " + n + " 门课程" + names + "，积分 " + u.get("score").getAsString()};
            }
            case "/publisher/organizationDetail": {
                JsonObject o = s.find("organizations", "organId", q.get("organizationId"));
                return o == null ? null
                        : new String[] {o.get("name").getAsString(), o.get("introduction").getAsString()};
            }
            default:
                return null;
        }
    }

    private static byte[] html(String title, String text) {
        String t = escape(title);
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head>\n"
                + "<body><h1>" + t + "</h1>\n<p>" + escape(text) + "</p></body></html>\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    // ---- upload ------------------------------------------------------------------------------

    /** POST /upload/: multipart/form-data, file part "file", token required. */
    static void upload(StubServer s, HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        JsonObject answer;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (s.userIdFor(ex.getRequestHeaders().getFirst("token")) == null) {
            answer = StubServer.fail("0002", "请先登录");
        } else if (!"POST".equals(ex.getRequestMethod()) || bm == null || !bm.find()) {
            answer = StubServer.fail("0001", "需要 multipart/form-data 的 POST");
        } else {
            Part part = filePart(body, bm.group(1));
            if (part == null) {
                answer = StubServer.fail("0001", "没有文件部分 file");
            } else {
                String ext = "";
                int dot = part.fileName.lastIndexOf('.');
                if (dot >= 0 && part.fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,8}")) {
                    ext = part.fileName.substring(dot).toLowerCase();
                }
                String name = UUID.randomUUID().toString().replace("-", "") + ext;
                Files.write(s.uploadDir().resolve(name), part.bytes);
                answer = StubServer.ok("上传成功");
                answer.addProperty("fileName", part.fileName);
                answer.addProperty("fileSize", part.bytes.length);
                answer.addProperty("fileUrl", s.baseUrl() + "/uploads/" + name);
            }
        }
        StubServer.log("UPLOAD -> " + answer.get("code").getAsString() + " " + answer.get("msg").getAsString());
        StubServer.sendJson(ex, answer);
    }

    private static final class Part {
        String fileName;
        byte[] bytes;
    }

    /** The part named "file" (else the first part with a filename), or null. */
    private static Part filePart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Part fallback = null;
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing
            int headEnd = indexOf(body, crlf2, start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the delimiter
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fn.find() && end >= headEnd + 4) {
                Part p = new Part();
                p.fileName = fn.group(1);
                p.bytes = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
                if (Pattern.compile("[;\\s]name=\"file\"").matcher(head).find()) return p;
                if (fallback == null) fallback = p;
            }
            at = next;
        }
        return fallback;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return status;
    }
}
