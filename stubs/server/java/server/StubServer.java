// Part of the stand-in for the course service's REST server (stubs/server): starts it, holds its data and tokens, dispatches /rest/ requests to the code classes and keeps their shared helpers.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * A small working replacement of the course service's REST server, written for this app's tests
 * and start; not the real server. Its data lives in one JSON file (stubs/server/data.json), loaded
 * at start and changed in memory only; every answer is computed from that data and the request.
 *
 * <h2>Protocol</h2>
 * <ul>
 * <li>POST {@code <base>/rest/} with header {@code code: <8-digit request code>}, when logged in also
 *     header {@code token: <token>}, body = the request object as JSON (UTF-8). The answer is always
 *     HTTP 200 with a JSON object holding "code" and "msg" ("0000" = success). An unknown code answers
 *     "9999". Codes beginning "0000" need a token returned by login; without one (or with an unknown
 *     one) the answer is {"code":"0002","msg":"请先登录"} and nothing else happens.</li>
 * <li>POST {@code <base>/upload/}: multipart/form-data with one file part (field "file"), header
 *     {@code token} required. Answers {"code":"0000","msg":..,"fileUrl":"<base>/uploads/<name>"}; the
 *     file is kept in a temp dir and served at GET /uploads/&lt;name&gt;.</li>
 * <li>GET /files/&lt;name&gt;: stubs/server/files/&lt;name&gt; as application/octet-stream; supports
 *     "Range: bytes=N-" (206 + Content-Range); 404 when missing.</li>
 * <li>GET /img/&lt;anything&gt;.png: a small one-colour placeholder PNG.</li>
 * <li>GET /html/&lt;name&gt;.html, /courseDetailShare?courseId=, /studySituationShare?userId=,
 *     /publisher/organizationDetail?organizationId=: small HTML pages computed from the data.</li>
 * <li>URLs in the data are stored relative ("/img/c1.png"); any string starting with "/" under a key
 *     ending in "Url" or "Path" is made absolute with this server's base URL when answered.</li>
 * </ul>
 *
 * <h2>Adding a request code</h2>
 * Codes are grouped by area in classes (UserCodes, SystemCodes, ...), each with a static
 * {@code register(StubServer)} that calls {@link #on(String, Handler)}. A handler gets a {@link Call}
 * and returns the answer object (see {@link #ok(String)} and {@link #fail(String, String)}). The token
 * check for "0000…" codes is done here, before the handler runs; handlers run one at a time
 * (synchronized on the server, as are the HTML pages that read the data).
 *
 * <h2>Start</h2>
 * {@code mvn -q test-compile exec:java} (from the repo root), or {@code java -cp <classes>:gson.jar
 * server.StubServer [port]}. Port from args[0], else system property stub.port, else 8089. The data
 * file is system property stub.data, else stubs/server/data.json relative to the working directory;
 * downloadable files are in the "files" directory beside it. Listens on 127.0.0.1 only.
 * In tests: {@code StubServer s = StubServer.start(0); ... s.baseUrl() ...; s.stop();}
 */
public final class StubServer {

    /** One request code's behaviour. */
    public interface Handler {
        JsonObject handle(Call call) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> userId
    private final JsonObject data;
    private final Path filesDir;
    private final Path uploadDir;
    private HttpServer http;
    private ExecutorService executor;

    private StubServer(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        Path parent = dataFile.toAbsolutePath().getParent();
        filesDir = parent.resolve("files").normalize();
        uploadDir = Files.createTempDirectory("stub-uploads");
        SystemCodes.register(this);
        UserCodes.register(this);
        AccountCodes.register(this);
        ExamCodes.register(this);
        PayCodes.register(this);
        DiscoveryCodes.register(this);
        CourseCodes.register(this);
        PersonalCodes.register(this);
        CommentCodes.register(this);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(dataFile());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.http.createContext("/rest/", s::rest);
            s.http.createContext("/upload/", ex -> Web.upload(s, ex));
            s.http.createContext("/", ex -> Web.get(s, ex));
            s.executor = Executors.newCachedThreadPool();
            s.http.setExecutor(s.executor);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.parseInt(System.getProperty("stub.port", "8089"));
        StubServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server at " + s.baseUrl());
        // The HTTP server's threads keep the JVM running.
    }

    private static Path dataFile() {
        String prop = System.getProperty("stub.data");
        Path p = Paths.get(prop != null ? prop : "stubs/server/data.json");
        if (!Files.isRegularFile(p)) {
            throw new IllegalStateException("stub data not found: " + p.toAbsolutePath()
                    + " (set -Dstub.data or run from the repo root)");
        }
        return p;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try (Stream<Path> walk = Files.walk(uploadDir)) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temp dir left behind is harmless
        }
    }

    // ---- registration and state used by the code classes -------------------------------------

    /** Registers (or replaces) the handler of a request code. */
    public void on(String code, Handler handler) {
        handlers.put(code, handler);
    }

    /** The whole data set; changes stay in memory. Only touch it inside a handler. */
    public JsonObject data() {
        return data;
    }

    /** The data's array under a top-level key (empty if missing). */
    public JsonArray list(String key) {
        JsonArray a = data.has(key) ? data.getAsJsonArray(key) : null;
        if (a == null) {
            a = new JsonArray();
            data.add(key, a);
        }
        return a;
    }

    /** The first object in data[listKey] whose field equals value, or null. */
    public JsonObject find(String listKey, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(listKey)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** A new random token for the user, remembered until the server stops. */
    public String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The userId a token belongs to, or null. */
    public String userIdFor(String token) {
        return token == null ? null : tokens.get(token);
    }

    Path filesDir() {
        return filesDir;
    }

    Path uploadDir() {
        return uploadDir;
    }

    public static JsonObject ok(String msg) {
        return fail("0000", msg);
    }

    public static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- helpers shared by the code classes -----------------------------------------------------

    /** A field of a data object as a string, or null when missing or null. */
    static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : null;
    }

    /** A number sent as text ("3", "4.0": the whole part), or dflt when missing or no number. */
    static int num(String s, int dflt) {
        try {
            return s == null ? dflt : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The request's page ("page" from 0, "rows" per page, dfltRows when not sent) of all. */
    static List<JsonObject> page(Call c, List<JsonObject> all, int dfltRows) {
        int page = num(c.str("page"), 0);
        int rows = num(c.str("rows"), dfltRows);
        List<JsonObject> out = new ArrayList<>();
        for (int i = page * rows; i >= 0 && i < all.size() && i < (page + 1) * rows; i++) out.add(all.get(i));
        return out;
    }

    /** Whether the object's array under key holds value (false for a null object or value). */
    static boolean holds(JsonObject o, String key, String value) {
        if (o == null || value == null || !o.has(key)) return false;
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    /** Adds value to the object's array under key (made when missing) unless it is there already. */
    static void addTo(JsonObject o, String key, String value) {
        if (!o.has(key)) o.add(key, new JsonArray());
        if (!holds(o, key, value)) o.getAsJsonArray(key).add(value);
    }

    // ---- /rest/ -------------------------------------------------------------------------------

    private void rest(HttpExchange ex) throws IOException {
        String code = ex.getRequestHeaders().getFirst("code");
        String token = ex.getRequestHeaders().getFirst("token");
        JsonObject answer;
        try {
            byte[] raw;
            try (InputStream in = ex.getRequestBody()) {
                raw = in.readAllBytes();
            }
            answer = dispatch(code, token, new String(raw, StandardCharsets.UTF_8));
        } catch (Exception e) {
            answer = fail("9998", "服务器内部错误: " + e);
        }
        log("REST " + code + " -> " + answer.get("code").getAsString() + " " + answer.get("msg").getAsString());
        sendJson(ex, answer);
    }

    private JsonObject dispatch(String code, String token, String body) throws Exception {
        Handler h = code == null ? null : handlers.get(code);
        if (h == null) {
            return fail("9999", code == null ? "缺少请求头 code" : "未知的请求码 " + code);
        }
        String userId = userIdFor(token);
        if (code.startsWith("0000") && userId == null) {
            return fail("0002", "请先登录");
        }
        JsonObject req;
        try {
            JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            if (!parsed.isJsonObject()) return fail("0001", "请求体不是 JSON 对象");
            req = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("0001", "请求体不是合法的 JSON");
        }
        synchronized (this) {
            JsonObject answer = h.handle(new Call(this, code, req, token, userId));
            return absolute(answer.deepCopy());
        }
    }

    /** Makes "/..." strings under keys ending in Url/Path absolute, in place. */
    JsonObject absolute(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            String k = e.getKey().toLowerCase();
            if (v.isJsonObject()) {
                absolute(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                for (JsonElement item : v.getAsJsonArray()) {
                    if (item.isJsonObject()) absolute(item.getAsJsonObject());
                }
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                    && (k.endsWith("url") || k.endsWith("path")) && v.getAsString().startsWith("/")) {
                e.setValue(new com.google.gson.JsonPrimitive(baseUrl() + v.getAsString()));
            }
        }
        return o;
    }

    static void sendJson(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static void log(String line) {
        System.out.println("[stub] " + line);
    }
}
