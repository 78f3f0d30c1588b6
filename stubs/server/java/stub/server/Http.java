// Part of the stand-in of the app's backend for tests and local runs (not the real server).
// Request parsing (jsonString, JSON body, url-encoded, multipart, query), the JSON envelope and the router.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Http implements HttpHandler {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 10;

    /** A body served as-is (HTML, images, APK). */
    record Raw(String type, byte[] body) {
        static Raw html(String html) { return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8)); }
    }

    /** An uploaded multipart file. */
    record Upload(String field, String filename, String type, byte[] bytes) {}

    /** Ends a handler with an error envelope. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final JsonElement data;
        final boolean frozen;
        Fail(String code, String message) { this(code, message, null, false); }
        Fail(String code, String message, JsonElement data, boolean frozen) {
            super(message, null, false, false);
            this.code = code; this.data = data; this.frozen = frozen;
        }
    }

    /** One request: all parameters merged into one string map, plus files and the current state. */
    static final class Req {
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();
        final Db db;
        Db.User user;      // set by user()
        String sessionid = "";

        Req(String path, Db db) { this.path = path; this.db = db; }

        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        String need(String k, String what) {
            String v = get(k);
            if (v.isEmpty()) throw new Fail("1", what + "不能为空");
            return v;
        }

        int page() {
            try { return Math.max(1, Integer.parseInt(get("currentPage"))); } catch (NumberFormatException e) { return 1; }
        }

        /** The logged-in user: userId (when sent) and sessionid must match a live session; frozen users are refused. */
        Db.User user() {
            if (user != null) return user;
            String sid = get("sessionid"), uid = db.sessions.get(sid);
            if (sid.isEmpty() || uid == null || (!get("userId").isEmpty() && !get("userId").equals(uid)))
                throw new Fail("1", "登录已失效，请重新登录");
            Db.User u = db.userById(uid);
            if (u == null) throw new Fail("1", "登录已失效，请重新登录");
            if (u.frozen) throw frozen();
            sessionid = sid;
            return user = u;
        }

        /** Picture files: every part named pic or picN, in the order sent. */
        List<Upload> pics() {
            List<Upload> out = new ArrayList<>();
            for (Upload u : files) if (u.field().matches("pic\\d*")) out.add(u);
            return out;
        }

        Upload file(String field) {
            for (Upload u : files) if (u.field().equals(field)) return u;
            return null;
        }
    }

    static Fail frozen() { return new Fail("10", "账户已冻结", null, true); }

    // ---- envelope helpers -------------------------------------------------------------------

    static JsonObject env(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "0".equals(code) ? "true" : "false");
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("sessionid", "");
        o.addProperty("freeze", "0");
        o.add("data", data != null ? data : "0".equals(code) ? new JsonObject() : new JsonArray());
        return o;
    }

    /** A flat object from key, value pairs. */
    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject ok(Object data, String message) {
        return env("0", message, data instanceof JsonElement e ? e : data == null ? null : GSON.toJsonTree(data));
    }

    static JsonObject ok(Object data) { return ok(data, "操作成功"); }

    /** One page (1-based, 10 a page) of a list; an empty page answers code "1" with data []. */
    static JsonObject page(List<?> all, Req r) {
        int from = (r.page() - 1) * PAGE_SIZE;
        List<?> part = from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
        if (part.isEmpty()) return env("1", r.page() == 1 ? "暂无数据" : "没有更多数据了", new JsonArray());
        return ok(GSON.toJsonTree(part), "查询成功");
    }

    // ---- router -----------------------------------------------------------------------------

    private final Map<String, Function<Req, JsonObject>> apis = new HashMap<>();
    private final Map<String, Function<Req, Raw>> pages = new HashMap<>();
    volatile Db db;

    Http(Db db) { this.db = db; }

    /** Registers a JSON endpoint; a bare name means /app/name. */
    void api(String name, Function<Req, JsonObject> h) { apis.put(name.startsWith("/") ? name : "/app/" + name, h); }

    /** Registers a raw GET page. */
    void page(String path, Function<Req, Raw> h) { pages.put(path, h); }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Raw raw;
            synchronized (this) {
                Req r = new Req(path, db);
                parse(ex, r);
                raw = dispatch(r);
            }
            if (raw == null) {
                byte[] b = "not found".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, b.length);
                ex.getResponseBody().write(b);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", raw.type());
            ex.sendResponseHeaders(200, raw.body().length);
            try (OutputStream os = ex.getResponseBody()) { os.write(raw.body()); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        } finally {
            ex.close();
        }
    }

    private Raw dispatch(Req r) {
        Function<Req, Raw> page = pages.get(r.path);
        if (page != null) return page.apply(r);
        Function<Req, JsonObject> api = apis.get(r.path);
        if (api == null) {
            Raw file = r.db.file(r.path);
            if (file != null || !r.path.startsWith("/app/")) return file;
        }
        JsonObject out;
        try {
            out = api == null ? env("404", "接口不存在", null) : api.apply(r);
        } catch (Fail f) {
            out = env(f.code, f.getMessage(), f.data);
            if (f.frozen) out.addProperty("freeze", "1");
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = env("500", "服务器内部错误", null);
        }
        if (out.get("sessionid").getAsString().isEmpty()) out.addProperty("sessionid", r.sessionid);
        return new Raw("application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    // ---- parsing ----------------------------------------------------------------------------

    private static void parse(HttpExchange ex, Req r) throws IOException {
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.startsWith("multipart/")) multipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        else if (ct.contains("json") || text.trim().startsWith("{")) json(text, r);
        else form(text, r);
        String js = r.p.remove("jsonString");
        if (js != null) json(js, r);
    }

    private static void put(Req r, String k, String v) { r.p.put(k.trim(), v); } // trims keys such as "qry "

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            put(r, URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void json(String s, Req r) {
        JsonElement e;
        try { e = JsonParser.parseString(s); } catch (RuntimeException bad) { return; }
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
            JsonElement v = kv.getValue();
            if (v.isJsonNull()) continue;
            put(r, kv.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private static void multipart(byte[] body, String contentType, Req r) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // CRLF before the delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(head, "name"), filename = attr(head, "filename"), type = "application/octet-stream";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            if (name != null) {
                if (filename != null) { if (content.length > 0) r.files.add(new Upload(name.trim(), filename, type, content)); }
                else put(r, name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
