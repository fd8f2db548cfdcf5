/*
 * Plumbing shared by the stand-in servers of this package (it stands in for nothing itself): a
 * loopback com.sun.net.httpserver.HttpServer on a port the system picks, a table of routes (method,
 * path template with {names}, the Accept "version=" the app's Retrofit interface declares), the
 * request as the handlers read it (path names, query, JSON body, multipart parts; a POST with
 * X-HTTP-Method-Override is taken as that method) and JSON replies.
 * Handlers run one at a time, under the owning server's lock, so the in-memory state needs no other
 * guard.
 */
package com.talrador.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Router.dispatch wraps each exchange in a Call, then tries routes in the order on() added them.
 * The first route whose path regex matches and whose method equals the call's fills pathParams
 * from the {name} groups, checks the Accept version and runs its handler under the shared lock. A
 * Failure thrown anywhere becomes its status and JSON body; any other exception prints its stack
 * trace and becomes a 500; send() then writes the Reply. obj, list and el build reply bodies,
 * while str, num, bool and child read request JSON, giving null or false for absent or mistyped
 * keys.
 */
final class StubHttp {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The app's server date format (TalradorDateUtils.SERVER_DATE_TIME_FORMATTER), always UTC. */
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC);

    private StubHttp() {
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    static HttpServer start(Router router) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", router::dispatch);
        server.start();
        return server;
    }

    static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Now, by System.currentTimeMillis rather than java.time's clock: under Robolectric the call is
     * rewritten in these classes as in the app's, so the servers and the app share the test's clock.
     */
    static Instant now() {
        return Instant.ofEpochMilli(System.currentTimeMillis());
    }

    static String date(Instant instant) {
        return DATE.format(instant);
    }

    static Instant parseDate(String text) {
        try {
            return DATE.parse(text, Instant::from);
        } catch (RuntimeException notServerFormat) {
            return java.time.OffsetDateTime.parse(text).toInstant();
        }
    }

    // ---- routes ----

    static final class Router {
        private final Object mLock;
        private final List<Object[]> mRoutes = new ArrayList<>();

        Router(Object lock) {
            mLock = lock;
        }

        /** version 0: the route declares no Accept version. */
        Router on(String method, String template, int version, Handler handler) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            mRoutes.add(new Object[]{method, Pattern.compile(regex.toString()), names, version, handler});
            return this;
        }

        @SuppressWarnings("unchecked")
        void dispatch(HttpExchange exchange) throws IOException {
            Reply reply;
            try {
                Call call = new Call(exchange);
                reply = null;
                boolean pathKnown = false;
                for (Object[] route : mRoutes) {
                    Matcher m = ((Pattern) route[1]).matcher(call.path);
                    if (!m.matches()) {
                        continue;
                    }
                    pathKnown = true;
                    if (!route[0].equals(call.method)) {
                        continue;
                    }
                    List<String> names = (List<String>) route[2];
                    for (int i = 0; i < names.size(); i++) {
                        call.pathParams.put(names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    int version = (Integer) route[3];
                    if (version != 0 && !call.header("Accept").contains("version=" + version)) {
                        throw new Failure(406, errors("Accept must ask for version=" + version));
                    }
                    synchronized (mLock) {
                        reply = ((Handler) route[4]).handle(call);
                    }
                    break;
                }
                if (reply == null) {
                    // A path that some route matches under another method gives 405, and no match
                    // at all gives 404; so a GET on a path registered only for POST answers 405.
                    throw new Failure(pathKnown ? 405 : 404, errors("No route for " + call.method + " " + call.path));
                }
            } catch (Failure failure) {
                reply = Reply.json(failure.status, failure.body);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.json(500, errors(String.valueOf(e)));
            }
            send(exchange, reply);
        }

        private static void send(HttpExchange exchange, Reply reply) throws IOException {
            if (reply.type != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.type);
            }
            // A length of -1 tells HttpServer that no body follows, so an empty Reply sends
            // headers only.
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    // ---- request ----

    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final byte[] body;
        private final HttpExchange mExchange;

        Call(HttpExchange exchange) throws IOException {
            mExchange = exchange;
            // A client that cannot send PATCH (the JDK's HttpURLConnection) may POST with this header.
            String override = header("X-HTTP-Method-Override");
            method = exchange.getRequestMethod().equals("POST") && !override.isEmpty() ? override : exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            body = readAll(exchange.getRequestBody());
        }

        /** All values of the header joined by ", ", or "". */
        String header(String name) {
            List<String> values = mExchange.getRequestHeaders().get(name);
            return values == null ? "" : String.join(", ", values);
        }

        String path(String name) {
            return pathParams.get(name);
        }

        int pathInt(String name) {
            try {
                return Integer.parseInt(pathParams.get(name));
            } catch (NumberFormatException e) {
                throw new Failure(404, errors("Not found"));
            }
        }

        int queryInt(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The body as a JSON object; {} when empty; a JSON string body is given as its text. */
        JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new Failure(400, errors("Malformed JSON"));
            }
        }

        JsonObject jsonObject() {
            JsonElement json = json();
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** multipart/form-data parts by name (Retrofit 1 MultipartTypedOutput). */
        Map<String, Part> parts() {
            Map<String, Part> parts = new LinkedHashMap<>();
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(header("Content-Type"));
            if (!bm.find()) {
                throw new Failure(400, errors("Expected a multipart body"));
            }
            byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                // Two dashes right after a delimiter mark the closing boundary, which ends the
                // loop over parts.
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int contentEnd = next - 2; // CRLF before the next delimiter
                // Math.max keeps the range from running backwards when a part has no content,
                // giving an empty array instead.
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
                Part part = new Part(headerValue(headers, "name"), headerValue(headers, "filename"),
                        headerLine(headers, "Content-Type"), content);
                parts.put(part.name, part);
                at = next;
            }
            return parts;
        }
    }

    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** A converter-written part (JSON: "text", 12, 3.5) read back as its plain text. */
        String text() {
            String raw = new String(bytes, StandardCharsets.UTF_8);
            if (contentType != null && contentType.contains("json")) {
                JsonElement json = JsonParser.parseString(raw);
                return json.isJsonPrimitive() ? json.getAsString() : json.toString();
            }
            return raw;
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String headerLine(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith(name.toLowerCase() + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- replies and errors ----

    static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, GSON.toJson(json).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        }

        static Reply ok(JsonElement json) {
            return json(200, json);
        }

        /** 200 with no body: what a Retrofit Callback<Void> reads as null. */
        static Reply empty() {
            return new Reply(200, new byte[0], null);
        }

        static Reply bytes(byte[] data, String type) {
            return new Reply(200, data, type);
        }
    }

    /** Thrown by a handler to answer with this status and body. */
    static final class Failure extends RuntimeException {
        final int status;
        final JsonElement body;

        Failure(int status, JsonElement body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    /** {"errors": ["text"]}: the app reads it as CustomErrorResponse. */
    static JsonObject errors(String text) {
        return obj("errors", list(text));
    }

    static Failure fail(int status, String text) {
        return new Failure(status, errors(text));
    }

    /** 422 with {"errors": {"field": [["text"]]}}: the app reads it as ErrorResponse. */
    static Failure invalid(String field, String text) {
        return new Failure(422, obj("errors", obj(field, list(list(text)))));
    }

    // ---- JSON building ----

    /** Object from key, value pairs; null values are left out, as Gson leaves out null fields. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            JsonElement value = el(keysAndValues[i + 1]);
            if (!value.isJsonNull()) {
                o.add((String) keysAndValues[i], value);
            }
        }
        return o;
    }

    static JsonArray list(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(el(v));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(el(item));
            }
            return a;
        }
        throw new IllegalArgumentException("Not JSON: " + v);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? null : e.getAsDouble();
        } catch (RuntimeException notANumber) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    static JsonObject child(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
