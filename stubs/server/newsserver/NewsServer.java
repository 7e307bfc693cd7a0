// Stands in for the DongbeiNews app's news server (the backend behind http.URL): HTTP on
// 127.0.0.1, routing of /Api/{Ctrl}/{Action}, the web pages under /htmlWeb/ and the pictures under
// /upload/. State and routes live in Store, seed data in seed.json beside this file.
package newsserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer {

    public static final int DEFAULT_PORT = 18391;

    private static NewsServer started;

    private final HttpServer http;
    private final Store store;
    private final int port;

    private NewsServer(int port) throws IOException {
        this.port = port;
        store = new Store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "newsserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (a java.net.BindException as cause when the port is taken). */
    public static NewsServer start(int port) {
        try {
            NewsServer server = new NewsServer(port);
            System.out.println("[newsserver] listening on http://127.0.0.1:" + port + "/");
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The port of the system property dongbeinews.root, else 18391. */
    public static int portFromSetting() {
        String root = System.getProperty("dongbeinews.root");
        if (root != null) {
            try {
                int port = new URI(root.trim()).getPort();
                if (port > 0) return port;
            } catch (Exception e) {
                // not a URI: default port
            }
        }
        return DEFAULT_PORT;
    }

    /** Starts on portFromSetting() unless something (e.g. this class from another class loader) already listens there. */
    public static synchronized void ensureStarted() {
        if (started != null) return;
        try {
            started = start(portFromSetting());
        } catch (UncheckedIOException e) {
            if (!(e.getCause() instanceof BindException)) throw e;
        }
    }

    public static void main(String[] args) {
        NewsServer.start(args.length > 0 ? Integer.parseInt(args[0]) : portFromSetting());
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The raw target: URI would read "//upload/.." as an authority.
            String target = ex.getRequestURI().toString().split("#")[0];
            int q = target.indexOf('?');
            String path = form((q < 0 ? target : target.substring(0, q)).replace("+", "%2B")).replaceAll("/+", "/");
            String lower = path.toLowerCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + port) + "/";
            Map<String, String> p = params(ex, q < 0 ? null : target.substring(q + 1));
            if (lower.startsWith("/api/")) {
                String[] seg = lower.substring(5).split("/");
                JsonObject o = seg.length == 2 ? store.api(seg[0] + "/" + seg[1], p, base) : null;
                if (o != null) {
                    send(ex, 200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    notFound(ex);
                }
            } else if (lower.startsWith("/htmlweb/")) {
                String html = page(lower.substring(9), p, base);
                if (html == null) {
                    send(ex, 404, "text/html;charset=UTF-8", html("未找到", "<p>页面不存在</p>").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                }
            } else if (lower.startsWith("/upload/")) {
                Path file = store.uploadRoot.resolve(path.substring(1)).normalize();
                if (file.startsWith(store.uploadRoot) && Files.isRegularFile(file)) {
                    send(ex, 200, lower.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file));
                } else {
                    send(ex, 200, "image/png", placeholder(path));
                }
            } else {
                notFound(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = Store.msg(false, "服务器错误");
            send(ex, 500, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void notFound(HttpExchange ex) throws IOException {
        JsonObject o = Store.msg(false, "not found");
        send(ex, 404, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query ∪ urlencoded form body, keys in lower case (the app mixes Tel/tel, MEMBER_ID/member_id). */
    private static Map<String, String> params(HttpExchange ex, String query) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(query, p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            }
            decode(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(form(k).toLowerCase(Locale.ROOT), form(v));
        }
    }

    private static String form(String s) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ pages

    private String page(String name, Map<String, String> p, String base) {
        int id;
        try {
            id = Integer.parseInt(p.getOrDefault("id", "0").trim());
        } catch (NumberFormatException e) {
            id = 0;
        }
        switch (name) {
            case "news.html":
                return newsPage(id, base);
            case "tv.html": {
                JsonObject t = store.row(store.tvList, "TV_LIST_ID", id);
                return t == null ? null : mediaPage(base, 1, id, Store.s(t, "TV_LIST_NAME"), Store.s(t, "TV_LIST_PICTURE"),
                        Store.s(t, "TV_LIST_ADDRESS"), Store.s(t, "TV_LIST_DATE_SHORT"), Store.s(t, "TV_LIST_SUMMARY"));
            }
            case "live.html": {
                JsonObject l = store.row(store.liveList, "DIRECT_ID", id);
                return l == null ? null : mediaPage(base, 2, id, Store.s(l, "DIRECT_NAME"), Store.s(l, "DIRECT_PICTURE"),
                        Store.s(l, "DIRECT_ADDRESS"), Store.s(l, "DIRECT_DATE_SHORT") + " " + Store.s(l, "DIRECT_TIME"),
                        Store.s(l, "DIRECT_SUMMARY"));
            }
            case "ysxy.html":
                return html("用户协议", "<h2>东北振兴网用户协议</h2>"
                        + "<p>一、注册用户应提供真实的手机号码，并妥善保管账号和密码。</p>"
                        + "<p>二、用户发布的评论、问题须遵守法律法规，不得含有违法或侵权内容。</p>"
                        + "<p>三、我们仅为提供服务收集必要的信息，不会向第三方出售用户信息。</p>"
                        + "<p>四、勾选“同意”即表示您已阅读并接受本协议。</p>");
            case "swhz.html":
                return html("商务合作", "<h2>商务合作</h2>"
                        + "<p>东北振兴网提供新闻推广、广告投放、专题策划与活动直播等合作。</p>"
                        + "<p>联系电话：0432-00000000</p><p>邮箱：bd@news.example</p>");
            default:
                return null;
        }
    }

    private String newsPage(int id, String base) {
        JsonObject n = store.newsRow(id);
        if (n == null) return null;
        String title = esc(Store.s(n, "NEWS_TITLE"));
        String img = Store.s(n, "NEWS_IMG").split(",")[0];
        StringBuilder b = new StringBuilder();
        b.append("<input type=\"hidden\" id=\"BiaoTi\" value=\"").append(title).append("\">");
        b.append("<h2>").append(title).append("</h2>");
        b.append("<p class=\"m\">").append(esc(Store.s(n, "NEWS_SOURCE"))).append(" ").append(esc(Store.s(n, "NEWS_FB_DATE_SHORT")))
                .append(" 阅读 ").append(Store.i(n, "NEWS_NUM")).append("</p>");
        b.append("<img src=\"").append(base).append(img.isEmpty() ? "upload/logo.png" : esc(img)).append("\">");
        b.append("<p>").append(esc(Store.s(n, "NEWS_SUMMARY"))).append("</p>");
        b.append("<p class=\"m\">点赞 ").append(store.supportCount(id)).append("</p>");
        List<JsonObject> list = store.comments(id);
        b.append("<h3 id=\"comments\">评论（").append(list.size()).append("）</h3>");
        if (Store.i(n, "NEWS_COMMENT_IS") != 0) b.append("<p class=\"m\">评论已关闭</p>");
        else if (list.isEmpty()) b.append("<p class=\"m\">暂无评论</p>");
        b.append("<ul>");
        for (JsonObject c : list) {
            b.append("<li><b>").append(esc(Store.s(c, "MEMBER_NAME"))).append("</b> <span class=\"m\">")
                    .append(esc(Store.s(c, "COMMENT_DATE"))).append("</span><br>").append(esc(Store.s(c, "COMMENT_NR"))).append("</li>");
        }
        b.append("</ul><script>function pltz(){document.getElementById('comments').scrollIntoView();}</script>");
        return html(Store.s(n, "NEWS_TITLE"), b.toString());
    }

    /** Video (type 1) or live (type 2) page with a collect button for logged-in users. */
    private static String mediaPage(String base, int type, int id, String name, String picture, String address, String date, String summary) {
        String t = esc(name);
        return html(name, "<input type=\"hidden\" id=\"BiaoTi\" value=\"" + t + "\">"
                + "<img src=\"" + base + esc(picture) + "\" style=\"display:none\">"
                + "<video src=\"" + base + esc(address) + "\" poster=\"" + base + esc(picture) + "\" controls playsinline></video>"
                + "<h2>" + t + "</h2><p class=\"m\">" + esc(date) + "</p><p>" + esc(summary) + "</p>"
                + "<button id=\"sc\" onclick=\"sc(true)\">收藏</button>"
                + "<script>function sc(add){if(!window.ClientUser)return;var u=JSON.parse(ClientUser.getUserData());"
                + "if(u.result!='true'){if(add)ClientLogin.openLogin();return;}var x=new XMLHttpRequest();"
                + "x.open('POST','/Api/CoreCollect/'+(add?'Add':'Info'));x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){document.getElementById('sc').innerHTML=JSON.parse(x.responseText).nowType?'已收藏':'收藏';};"
                + "x.send('MEMBER_ID='+u.userId+'&COLLECT_TYPE=" + type + "&COLLECT_NR_ID=" + id + "');}sc(false);</script>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px;line-height:1.6}img,video{width:100%}.m{color:#888;font-size:13px}"
                + "ul{padding-left:0;list-style:none}li{border-bottom:1px solid #eee;padding:6px 0}</style></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ placeholder picture

    /** A 64x48 PNG in one colour taken from the path, so different pictures look different. */
    static byte[] placeholder(String path) throws IOException {
        int w = 64, h = 48, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, o = 0; y < h; y++) {
            raw[o++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[o++] = (byte) (rgb >> 16);
                raw[o++] = (byte) (rgb >> 8);
                raw[o++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
