// Stand-in for the app's server (https://www.shop.example/apis), on the JDK's HttpServer: every route under /apis,
// answers in the envelope {"status","msg","data"} computed from the in-memory Store. Logs each request and SMS code.
package com.ralrerex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class StubServer {
    /** One request: params from the query, the form or the multipart fields; files from multipart; path pieces. */
    public static class Req {
        public String method, path, arg = "", token, msg = "成功";
        public int page, size;
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        Store store;

        public String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        public String need(String k, String failMsg) {
            if (s(k).isEmpty()) throw Store.fail(failMsg);
            return s(k);
        }

        public Store.User user() {
            return store.user(token);
        }
    }

    /** A route: answers the envelope's data (or a byte[] / Raw answer served as it is). */
    public interface Route {
        Object run(Req r) throws Exception;
    }

    /** A raw answer: bytes with a content type. */
    public static class Raw {
        final byte[] body;
        final String type;

        public Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    private final HttpServer http;
    private final Store store;
    final Map<String, Route> routes = new HashMap<>();

    private StubServer(HttpServer http) {
        this.http = http;
        this.store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        new Api(this, store);
        http.createContext("/", this::handle);
    }

    public static StubServer start(int port) throws IOException {
        System.setProperty("sun.net.httpserver.nodelay", "true"); // no 40 ms delayed-ACK stall per request
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(http);
        http.start();
        System.out.println("[stub] server on " + s.store.host + "/apis");
        return s;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.store = store;
        r.method = ex.getRequestMethod();
        r.token = ex.getRequestHeaders().getFirst("token");
        String path = ex.getRequestURI().getPath();
        Object data = null;
        String status = "1";
        try {
            form(ex.getRequestURI().getRawQuery(), r);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = read(ex.getRequestBody());
            if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), r);
            if (type.startsWith("multipart/form-data")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            Route route = path.startsWith("/apis/") ? find(path.substring(5), r) : null;
            if (route == null) throw new Store.Fail("404", "没有这个接口: " + path);
            synchronized (store) {
                data = route.run(r);
            }
        } catch (Store.Fail f) {
            status = f.status;
            r.msg = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = "0";
            r.msg = "服务器错误: " + e;
        }
        System.out.println("[stub] " + r.method + " " + path + " " + r.p + (r.files.isEmpty() ? "" : " files=" + r.fileNames)
                + " -> " + status + " " + r.msg);
        if (data instanceof Raw) {
            send(ex, 200, ((Raw) data).type, ((Raw) data).body);
            return;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", status);
        env.put("msg", r.msg);
        env.put("data", data);
        send(ex, "404".equals(status) ? 404 : 200, "application/json; charset=utf-8", Store.GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    // The route of a path: exact; else with one segment as the argument (keys like /a/*/b); else without /{page}/{size}.
    private Route find(String path, Req r) {
        if (routes.containsKey(path)) return routes.get(path);
        String[] seg = path.split("/");
        for (int i = seg.length - 1; i > 0; i--) {
            String[] t = seg.clone();
            t[i] = "*";
            Route route = routes.get(String.join("/", t));
            if (route != null) {
                r.arg = seg[i];
                return route;
            }
        }
        Matcher m = Pattern.compile("(.*)/(\\d+)/(\\d+)").matcher(path);
        if (!m.matches() || r.size > 0) return null;
        r.page = Integer.parseInt(m.group(2));
        r.size = Math.max(1, Integer.parseInt(m.group(3)));
        return find(m.group(1), r);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String s, Req r) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) r.p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(body, sep, 0); i >= 0; ) {
            int next = indexOf(body, sep, i + sep.length);
            int head = indexOf(body, crlf2, i);
            if (next < 0 || head < 0 || head > next) break;
            String h = new String(body, i, head - i, StandardCharsets.UTF_8);
            String name = attr(h, "name"), file = attr(h, "filename");
            byte[] data = Arrays.copyOfRange(body, head + 4, next - 2);
            if (file != null) {
                r.files.put(name, data);
                r.fileNames.put(name, file);
            } else if (name != null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
