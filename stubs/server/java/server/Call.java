// Part of the stand-in for the course service's REST server (stubs/server): one /rest/ request as a request-code handler sees it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One /rest/ request as a handler sees it. */
public final class Call {
    public final StubServer server;
    /** The request code header. */
    public final String code;
    /** The request body (an empty object when the body was empty). */
    public final JsonObject body;
    /** The token header, or null. */
    public final String token;
    /** The logged-in user's id (from the token), or null. Never null for "0000…" codes. */
    public final String userId;

    Call(StubServer server, String code, JsonObject body, String token, String userId) {
        this.server = server;
        this.code = code;
        this.body = body;
        this.token = token;
        this.userId = userId;
    }

    /** A body field as a string (numbers too), or null when missing or null. */
    public String str(String field) {
        JsonElement e = body.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The logged-in user's data object, or null. */
    public JsonObject user() {
        return server.find("users", "userId", userId);
    }
}
