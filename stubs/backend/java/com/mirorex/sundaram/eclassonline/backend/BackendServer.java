/*
 * Backend stand-in (stubs/backend): a small HTTP server in place of the app's REST backend. It
 * answers the scripts the app's Retrofit interface (utils/WebService) names, the assessment API,
 * the files (PDFs, videos, images, photos, assessment databases) those replies point to and the
 * thumbnails of their YouTube videos (/vi/ID/0.jpg).
 * Tests and the start command run it in-process; main() runs it alone.
 */
package com.mirorex.sundaram.eclassonline.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in. Scripts are routed by the last path segment, whatever host and path
 * prefix the caller uses (/edzam/mobile1.0/, /api/mobile2.0/, /mobile2.0/ ...); the
 * /api/Assessment/ calls by their path.
 */
public final class BackendServer {

    /** One parsed request: query, form, multipart and JSON body values in one map. */
    static final class Req {
        final String method, path, base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, BackendStore.Upload> files = new HashMap<>();

        Req(String method, String path, String base) {
            this.method = method;
            this.path = path;
            this.base = base;
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return params.containsKey(name);
        }
    }

    private static final Pattern PRACTICE = Pattern.compile("/assessment/(\\d+)/(PP|RV|OF)/(\\d+)/([\\w.-]+)");
    private static final Pattern DB = Pattern.compile("/assessment/db/Course_(\\d+)\\.db");
    private static final Pattern THUMBNAIL = Pattern.compile("/vi/([\\w-]+)/0\\.jpg");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final BackendStore store = new BackendStore();

    private BackendServer(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    /** Starts the stand-in on a free loopback port. */
    public static BackendServer start() {
        return start(0);
    }

    /** Starts the stand-in on 127.0.0.1 and the given port (0 for a free one). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer("127.0.0.1", port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on port " + port, e);
        }
    }

    /** The root URL, such as http://127.0.0.1:38211, for the system property eclass.server. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The data behind the server: test code reads sent mails and stored requests from it. */
    public BackendStore getStore() {
        return store;
    }

    /** Test code only: the user has bought the course for the given months from today. */
    public void markPurchased(String userId, String courseId, int months) {
        store.markPurchased(userId, courseId, months);
    }

    /** Runs the stand-in alone: {@code java ... BackendServer [port]} (default 8080). */
    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + s.getBaseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    "http://" + (host == null ? "127.0.0.1:" + server.getAddress().getPort() : host));
            parseForm(r.params, ex.getRequestURI().getRawQuery());
            parseBody(ex, r);
            route(ex, r);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("backend stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, Req r) throws Exception {
        String script = r.path.substring(r.path.lastIndexOf('/') + 1);
        Matcher m;
        if (r.path.startsWith("/api/Assessment/")) {
            String course = r.param("edzamCourseID");
            switch (script) {
                case "GetAssessmentProductDBDetails": {
                    String url = "A".equals(r.param("type")) ? store.assessmentDbUrl(course, r) : null;
                    sendJson(ex, url == null ? 404 : 200, new JsonPrimitive(url == null ? "No data available" : url));
                    return;
                }
                case "ChkIsFileExists":
                    sendJson(ex, 200, store.fileTypes(course));
                    return;
                case "GetJSONFilePath": {
                    JsonObject path = store.jsonFilePath(course, r.param("subCode"), r.param("folderType"), r);
                    sendJson(ex, path == null ? 404 : 200, path == null ? new JsonPrimitive("No data available") : path);
                    return;
                }
                default:
                    break;
            }
        } else if (script.endsWith(".php")) {
            JsonObject reply = store.handle(script, r);
            if (reply != null) {
                sendJson(ex, 200, reply);
                return;
            }
        } else if (r.path.startsWith("/files/")) {
            sendFile(ex, store.file(r.path.substring("/files/".length())));
            return;
        } else if ((m = PRACTICE.matcher(r.path)).matches()) {
            sendFile(ex, store.practiceFile(m.group(1), m.group(2), m.group(3), m.group(4)));
            return;
        } else if ((m = DB.matcher(r.path)).matches()) {
            byte[] db = store.assessmentDb(m.group(1));
            sendFile(ex, db == null ? null : new Object[]{db, "application/octet-stream"});
            return;
        } else if ((m = THUMBNAIL.matcher(r.path)).matches()) {
            // The thumbnail is a 480 by 360 PNG built by BackendFiles in a colour taken from the
            // request path and sent as image/png, unlike YouTube, whose /vi/ID/0.jpg is a JPEG
            // still from the video itself.
            sendFile(ex, store.file("youtube/" + m.group(1)) == null ? null
                    : new Object[]{BackendFiles.png(BackendFiles.colourFor(r.path), 480, 360), "image/png"});
            return;
        }
        send(ex, 404, "text/plain", ("backend stand-in has no " + r.path).getBytes(StandardCharsets.UTF_8));
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.params, new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (b.find()) {
                parseMultipart(r, body, b.group(1));
            }
        } else if (lower.contains("json")) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
    }

    private static void parseForm(Map<String, String> into, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: text parts go to params, parts with a file name to files. */
    private static void parseMultipart(Req r, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), new BackendStore.Upload(file.group(1),
                            type.find() ? type.group(1).trim() : "application/octet-stream", content));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange ex, Object[] file) throws IOException {
        if (file == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            if ("video/mp4".equals(file[1])) {
                ex.getResponseHeaders().set("X-Content-Duration", String.valueOf(BackendFiles.VIDEO_SECONDS));
            }
            send(ex, 200, (String) file[1], (byte[]) file[0]);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean none = "HEAD".equals(ex.getRequestMethod()) || bytes.length == 0;
        ex.sendResponseHeaders(code, none ? -1 : bytes.length);
        if (!none) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
