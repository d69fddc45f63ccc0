/*
 * Acts as a second room member by talking straight to the server's IM endpoints over HTTP. The
 * constructor gets an identifier and signature through the app's api while the given token is the
 * session. It logs in with them and keeps the returned session id, which join, say, poll and
 * logout then all send. Every request goes through http, which reads the whole reply as one JSON
 * object.
 */
package com.telderex.phonelive;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.mvp.api.LiveRoomApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A second person in a live room: an IM session of its own through the server's /im/* protocol. */
class ImPeer {
    private final String session;

    /** Logs the user in with the sig the server hands out (Im/getSign through the app's api class). */
    ImPeer(String token) {
        // One-element arrays carry the values out of the lambda, which cannot assign local
        // variables.
        String[] sig = new String[1];
        String[] id = new String[1];
        LiveRoomBase.asUser(token, () -> {
            ImLoginBean b = new LiveRoomApi().loadImLogin().blockingFirst().getData();
            id[0] = b.getIdentifier();
            sig[0] = b.getUserSig();
        });
        JsonObject body = new JsonObject();
        body.addProperty("identifier", id[0]);
        body.addProperty("userSig", sig[0]);
        // The login reply must contain a session field; otherwise get returns null, getAsString
        // fails and the constructor throws.
        session = call("login", body).get("session").getAsString();
    }

    int join(String group) {
        return send("join", group, null);
    }

    int say(String group, String text) {
        return send("send", group, text);
    }

    /** The texts of the messages waiting for this session. */
    List<String> poll() {
        List<String> out = new ArrayList<>();
        // Asks with timeout=0 and collects each message's text field in the order the server lists
        // them; an empty msgs array gives an empty list.
        JsonArray msgs = get("poll?timeout=0&session=" + session).getAsJsonArray("msgs");
        for (JsonElement m : msgs) out.add(m.getAsJsonObject().get("text").getAsString());
        return out;
    }

    void logout() {
        send("logout", null, null);
    }

    /**
     * Returns the reply's code field; group and text are added only when non-null, so logout sends
     * the session alone.
     */
    private int send(String op, String group, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("session", session);
        if (group != null) body.addProperty("group", group);
        if (text != null) body.addProperty("text", text);
        return call(op, body).get("code").getAsInt();
    }

    private static JsonObject call(String op, JsonObject body) {
        return http(op, body.toString());
    }

    private static JsonObject get(String path) {
        return http(path, null);
    }

    /**
     * The base URL comes from the phonelive.server system property with im/ and the path appended
     * directly, so the property must end with a slash. A body makes the request a UTF-8 JSON POST;
     * without one it stays a GET. Any failure, including an HTTP error status that makes
     * getInputStream throw, is rethrown as IllegalStateException.
     */
    private static JsonObject http(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("phonelive.server") + "im/" + path).openConnection();
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
            }
            return new Gson().fromJson(buf.toString("UTF-8"), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
