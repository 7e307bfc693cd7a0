// Stands in for the DongbeiNews app's news server (the backend behind http.URL): the state in
// memory and the /Api/{Ctrl}/{Action} routes. Seed rows come from seed.json beside this file.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Store {

    private final JsonObject defaults;
    private final int defaultRegion;
    final List<JsonObject> regions, packs, news, banners, zldBanners, tvList, liveList, plates, releases, hotWords, members;

    /** tel → last verification code issued. */
    private final Map<String, String> yzm = new HashMap<>();
    /** "member|type|id" → time; insertion order is the order of collecting / liking. */
    private final LinkedHashMap<String, String> collects = new LinkedHashMap<>();
    private final LinkedHashMap<String, String> supports = new LinkedHashMap<>();
    /** member → word → row (newest last). */
    private final Map<Integer, LinkedHashMap<String, JsonObject>> searches = new HashMap<>();
    /** member → news id → time (newest last). */
    private final Map<Integer, LinkedHashMap<Integer, String>> looks = new HashMap<>();
    /** news id → comments (oldest first). */
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private int nextSearchId = 1, nextCommentId = 1;
    private final SecureRandom random = new SecureRandom();
    /** Folder that holds upload/... files written by UploadPictureA. */
    final Path uploadRoot;

    Store() throws IOException {
        JsonObject seed;
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/newsserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        defaults = seed.getAsJsonObject("defaults");
        defaultRegion = seed.get("defaultRegion").getAsInt();
        regions = table(seed, "regions");
        packs = table(seed, "packs");
        news = table(seed, "news");
        banners = table(seed, "banners");
        zldBanners = table(seed, "zldBanners");
        tvList = table(seed, "tvList");
        liveList = table(seed, "liveList");
        plates = table(seed, "plates");
        releases = table(seed, "releases");
        hotWords = table(seed, "hotWords");
        members = table(seed, "members");
        for (JsonObject n : news) {
            n.addProperty("NEWS_CONTENT", s(n, "NEWS_SUMMARY")); // list JSON carries plain text
            n.addProperty("NEWS_MARK", s(n, "NEWS_SOURCE"));
            JsonObject pack = find(packs, "PACK_ID", i(n, "NEWS_PACK"));
            n.addProperty("NEWS_PACK_NAME", pack == null ? "" : s(pack, "PACK_NAME"));
        }
        for (JsonObject t : tvList) {
            def(t, "TV_LIST_PICTURE", "upload/tv/" + i(t, "TV_LIST_ID") + ".jpg");
            def(t, "TV_LIST_ADDRESS", "media/tv/" + i(t, "TV_LIST_ID") + ".mp4");
        }
        for (JsonObject l : liveList) {
            def(l, "DIRECT_PICTURE", "upload/live/" + i(l, "DIRECT_ID") + ".jpg");
            def(l, "DIRECT_ADDRESS", "media/live/" + i(l, "DIRECT_ID") + ".m3u8");
        }
        for (JsonElement e : seed.getAsJsonArray("collects")) {
            JsonObject c = e.getAsJsonObject();
            collects.put(i(c, "MEMBER_ID") + "|" + i(c, "COLLECT_TYPE") + "|" + i(c, "COLLECT_NR_ID"), now());
        }
        for (JsonElement e : seed.getAsJsonArray("searches")) {
            JsonObject c = e.getAsJsonObject();
            addSearch(i(c, "MEMBER_ID"), s(c, "SEARCH_WORD"));
        }
        uploadRoot = Files.createTempDirectory("newsserver-upload");
        uploadRoot.toFile().deleteOnExit();
    }

    // ------------------------------------------------------------------ routes

    /** Answers /Api/{ctrl}/{action} (route in lower case); null for an unknown route. */
    synchronized JsonObject api(String route, Map<String, String> p, String base) throws IOException {
        switch (route) {
            case "region/getnameinfo": {
                JsonObject o = ok();
                o.add("rows", region(p.get("region_name")).deepCopy());
                return o;
            }
            case "newspack/applist": {
                int region = i(region(p.get("region_name")), "REGION_ID");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject k : packs) {
                    if (i(k, "REGION_ID") == 0 || i(k, "REGION_ID") == region) rows.add(k);
                }
                rows.sort(Comparator.comparingInt(k -> i(k, "PACK_ORDER")));
                return list(rows, null, base);
            }
            case "infolb/appgetlist": {
                int region = num(p, "region_id", 0), pack = num(p, "pack_id", 0);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : banners) {
                    if ((region == 0 || i(b, "REGION_ID") == 0 || i(b, "REGION_ID") == region)
                            && (i(b, "PACK_ID") == 0 || i(b, "PACK_ID") == pack)) rows.add(b);
                }
                return bannerList(rows, base);
            }
            case "infolbzld/appgetlist":
                return bannerList(zldBanners, base);
            case "news/applist": {
                int region = num(p, "region_id", 0), pack = num(p, "pack_id", 0);
                String word = p.getOrDefault("search_name", "").trim().toLowerCase(Locale.ROOT);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject n : news) {
                    if (pack != 0 && i(n, "NEWS_PACK") != pack) continue;
                    if (region != 0 && i(n, "REGION_ID") != 0 && i(n, "REGION_ID") != region) continue;
                    if (!word.isEmpty() && !(s(n, "NEWS_TITLE") + " " + s(n, "NEWS_SUMMARY")).toLowerCase(Locale.ROOT).contains(word)) continue;
                    rows.add(n);
                }
                rows.sort(Comparator.comparing((JsonObject n) -> s(n, "NEWS_TOP_ZT")).reversed()
                        .thenComparingInt(n -> i(n, "NEWS_ORDER"))
                        .thenComparing(Comparator.comparing((JsonObject n) -> s(n, "NEWS_FB_DATE")).reversed()));
                return list(page(rows, p), "news", base);
            }
            case "tvlist/appgettvlist":
                return list(page(newestFirst(tvList, "TV_LIST_DATE"), p), "tv", base);
            case "zbdirect/appgetdirect":
                return list(page(newestFirst(liveList, "DIRECT_DATE"), p), "live", base);
            case "palplate/appgetpalplate": {
                JsonObject o = list(plates, null, base);
                o.addProperty("success", !plates.isEmpty());
                return o;
            }
            case "palrelease/appgetpalrelease": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject r : newestFirst(releases, "RELEASE_DATE")) {
                    JsonObject row = r.deepCopy();
                    JsonObject m = find(members, "MEMBER_CODE", s(r, "MEMBER_CODE"));
                    if (m != null) {
                        row.addProperty("MEMBER_NC", s(m, "MEMBER_NC"));
                        row.addProperty("MEMBER_TX", s(m, "MEMBER_TX"));
                    }
                    JsonObject plate = find(plates, "PLATE_ID", i(r, "PLATE_ID"));
                    row.addProperty("PLATE_NAME", plate == null ? "" : s(plate, "PLATE_NAME"));
                    rows.add(row);
                }
                return list(page(rows, p), null, base);
            }
            case "palrelease/add": {
                JsonObject plate = find(plates, "PLATE_ID", num(p, "plate_id", 0));
                if (find(members, "MEMBER_CODE", p.getOrDefault("member_code", "")) == null) return msg(false, "请先登录");
                if (plate == null) return msg(false, "请选择标签");
                String title = p.getOrDefault("release_title", "").trim(), nr = p.getOrDefault("release_nr", "").trim();
                if (title.isEmpty() || nr.isEmpty()) return msg(false, "标题和内容不能为空");
                JsonObject r = new JsonObject();
                r.addProperty("RELEASE_ID", maxId(releases, "RELEASE_ID") + 1);
                r.addProperty("PLATE_ID", i(plate, "PLATE_ID"));
                r.addProperty("MEMBER_CODE", p.get("member_code"));
                r.addProperty("RELEASE_TITLE", title);
                r.addProperty("RELEASE_NR", nr);
                r.addProperty("RELEASE_PICTURE", p.getOrDefault("release_picture", ""));
                r.addProperty("RELEASE_DATE", now());
                releases.add(fill(r, "releases"));
                return msg(true, "");
            }
            case "member/uploadpicturea":
                return upload(p.getOrDefault("base64str", ""));
            case "member/checklogin": {
                JsonObject m = find(members, "MEMBER_CODE", p.getOrDefault("usercode", ""));
                if (m == null) return msg(false, "用户不存在");
                if (!s(m, "MEMBER_PWD").equals(p.getOrDefault("password", ""))) return msg(false, "密码错误");
                return msg(true, "");
            }
            case "member/myinfo": {
                JsonObject m = find(members, "MEMBER_CODE", p.getOrDefault("usercode", ""));
                if (m == null) return msg(false, "用户不存在");
                JsonObject o = m.deepCopy();
                o.addProperty("MEMBER_PWD", "");
                return o;
            }
            case "member/existtel": {
                boolean exist = find(members, "MEMBER_CODE", p.getOrDefault("tel", "")) != null;
                JsonObject o = msg(true, exist ? "该手机号已注册" : "");
                o.addProperty("exist", exist);
                return o;
            }
            case "member/getyzm": {
                String tel = p.containsKey("tle") ? p.get("tle") : p.getOrDefault("tel", "");
                if (!tel.matches("\\d{11}")) return msg(false, "手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                yzm.put(tel, code);
                System.out.println("[newsserver] 验证码 " + tel + " -> " + code);
                JsonObject o = msg(true, "");
                o.addProperty("yzm", code);
                return o;
            }
            case "member/reg": {
                String code = p.getOrDefault("member_code", "").trim(), pwd = p.getOrDefault("member_pwd", "");
                if (code.isEmpty() || pwd.isEmpty()) return msg(false, "手机号和密码不能为空");
                if (find(members, "MEMBER_CODE", code) != null) return msg(false, "该手机号已注册");
                JsonObject m = new JsonObject();
                m.addProperty("MEMBER_ID", maxId(members, "MEMBER_ID") + 1);
                m.addProperty("MEMBER_CODE", code);
                m.addProperty("MEMBER_TEL", code);
                m.addProperty("MEMBER_PWD", pwd);
                m.addProperty("MEMBER_NC", "用户" + code.substring(Math.max(0, code.length() - 4)));
                m.addProperty("MEMBER_REG_DATE", now());
                members.add(fill(m, "members"));
                return msg(true, "");
            }
            case "member/resetpwd": {
                JsonObject m = find(members, "MEMBER_CODE", p.getOrDefault("member_code", ""));
                if (m == null) return msg(false, "用户不存在");
                if (p.getOrDefault("member_pwd", "").isEmpty()) return msg(false, "密码不能为空");
                m.addProperty("MEMBER_PWD", p.get("member_pwd"));
                return msg(true, "");
            }
            case "member/changepassword": {
                JsonObject m = find(members, "MEMBER_CODE", p.getOrDefault("usercode", ""));
                if (m == null) return msg(false, "用户不存在");
                if (!s(m, "MEMBER_PWD").equals(p.getOrDefault("oldpassword", ""))) return msg(false, "原密码错误");
                if (p.getOrDefault("newpassword", "").isEmpty()) return msg(false, "新密码不能为空");
                m.addProperty("MEMBER_PWD", p.get("newpassword"));
                return msg(true, "");
            }
            case "corecollect/getmylist": {
                int type = num(p, "collect_type", 3);
                List<JsonObject> table = type == 1 ? tvList : type == 2 ? liveList : news;
                String idKey = type == 1 ? "TV_LIST_ID" : type == 2 ? "DIRECT_ID" : "NEWS_ID";
                String prefix = num(p, "member_id", 0) + "|" + type + "|";
                List<JsonObject> rows = new ArrayList<>();
                for (String k : collects.keySet()) {
                    if (!k.startsWith(prefix)) continue;
                    JsonObject row = find(table, idKey, Integer.parseInt(k.substring(prefix.length())));
                    if (row != null) rows.add(row);
                }
                Collections.reverse(rows);
                return list(page(rows, p), type == 1 ? "tv" : type == 2 ? "live" : "news", base);
            }
            case "corecollect/info":
                return state(collects.containsKey(key(p, "collect")));
            case "corecollect/add":
                return state(toggle(collects, key(p, "collect")));
            case "coresupport/info":
                return state(supports.containsKey(key(p, "support")));
            case "coresupport/add":
                return state(toggle(supports, key(p, "support")));
            case "newscomment/add": {
                JsonObject n = find(news, "NEWS_ID", num(p, "news_id", 0));
                String nr = p.getOrDefault("comment_nr", "").trim();
                if (nr.isEmpty()) return msg(false, "评论内容不能为空");
                if (n == null) return msg(false, "新闻不存在");
                if (i(n, "NEWS_COMMENT_IS") != 0) return msg(false, "评论已关闭");
                JsonObject c = new JsonObject();
                c.addProperty("COMMENT_ID", nextCommentId++);
                c.addProperty("NEWS_ID", i(n, "NEWS_ID"));
                c.addProperty("COMMENT_NR", nr);
                String name = p.getOrDefault("member_name", "").trim();
                c.addProperty("MEMBER_NAME", name.isEmpty() ? "网友" : name);
                c.addProperty("COMMENT_DATE", now());
                comments.computeIfAbsent(i(n, "NEWS_ID"), k -> new ArrayList<>()).add(c);
                return msg(true, "");
            }
            case "dmlooklog/add": {
                JsonObject n = find(news, "NEWS_ID", num(p, "look_id", 0));
                if (n == null) return msg(false, "新闻不存在");
                LinkedHashMap<Integer, String> log = looks.computeIfAbsent(num(p, "member_id", 0), k -> new LinkedHashMap<>());
                log.remove(i(n, "NEWS_ID"));
                log.put(i(n, "NEWS_ID"), now());
                n.addProperty("NEWS_NUM", i(n, "NEWS_NUM") + 1);
                return msg(true, "");
            }
            case "dmlooklog/appgetdmlooklog": {
                List<JsonObject> rows = new ArrayList<>();
                for (int id : looks.getOrDefault(num(p, "member_id", 0), new LinkedHashMap<>()).keySet()) {
                    rows.add(0, find(news, "NEWS_ID", id));
                }
                return list(page(rows, p), "news", base);
            }
            case "coresearch/appmylist": {
                List<JsonObject> rows = new ArrayList<>(searches.getOrDefault(num(p, "member_id", 0), new LinkedHashMap<>()).values());
                Collections.reverse(rows);
                return list(page(rows, p), null, base);
            }
            case "coresearch/add": {
                String word = p.getOrDefault("search_word", "").trim();
                if (word.isEmpty()) return msg(false, "搜索词不能为空");
                addSearch(num(p, "member_id", 0), word);
                return msg(true, "");
            }
            case "coresearch/delete": {
                LinkedHashMap<String, JsonObject> words = searches.get(num(p, "member_id", 0));
                if (words != null) words.remove(p.getOrDefault("search_word", "").trim());
                return list(new ArrayList<>(), null, base);
            }
            case "coresearch/deleteall":
                searches.remove(num(p, "member_id", 0));
                return list(new ArrayList<>(), null, base);
            case "coresearchrec/applistc": {
                List<JsonObject> rows = new ArrayList<>(hotWords);
                rows.sort(Comparator.comparingInt(h -> i(h, "SEARCH_REC_ORDER")));
                return list(rows, null, base);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ pages' data

    synchronized JsonObject newsRow(int id) {
        JsonObject n = find(news, "NEWS_ID", id);
        return n == null ? null : n.deepCopy();
    }

    synchronized JsonObject row(List<JsonObject> table, String key, int id) {
        JsonObject r = find(table, key, id);
        return r == null ? null : r.deepCopy();
    }

    synchronized List<JsonObject> comments(int newsId) {
        return new ArrayList<>(comments.getOrDefault(newsId, new ArrayList<>()));
    }

    synchronized int supportCount(int newsId) {
        int count = 0;
        for (String k : supports.keySet()) {
            if (k.endsWith("|3|" + newsId)) count++;
        }
        return count;
    }

    // ------------------------------------------------------------------ helpers

    /** Exact name, then the name without 市/地区/州, else the default region (吉林市). */
    private JsonObject region(String name) {
        name = name == null ? "" : name.trim();
        JsonObject r = find(regions, "REGION_NAME", name);
        if (r == null && !name.isEmpty()) {
            String bare = bare(name);
            for (JsonObject x : regions) {
                if (bare(s(x, "REGION_NAME")).equals(bare)) r = x;
            }
        }
        return r != null ? r : find(regions, "REGION_ID", defaultRegion);
    }

    private static String bare(String name) {
        return name.replaceAll("(市|地区|州)$", "");
    }

    /** Saves the base64 pictures of "[a, b]" (List.toString) and answers their relative paths. */
    private JsonObject upload(String value) throws IOException {
        String v = value.trim();
        if (v.startsWith("[")) v = v.substring(1);
        if (v.endsWith("]")) v = v.substring(0, v.length() - 1);
        List<String> paths = new ArrayList<>();
        for (String part : v.split(",")) {
            String b64 = part.replaceAll("\\s", "");
            if (b64.isEmpty() || b64.startsWith("data:")) continue;
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                return msg(false, "图片格式不正确");
            }
            boolean png = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            String rel = "upload/release/" + UUID.randomUUID().toString().replace("-", "") + (png ? ".png" : ".jpg");
            Path file = uploadRoot.resolve(rel);
            Files.createDirectories(file.getParent());
            Files.write(file, bytes);
            paths.add(rel);
        }
        JsonObject o = msg(true, "");
        o.addProperty("picture", String.join(",", paths));
        return o;
    }

    private void addSearch(int member, String word) {
        LinkedHashMap<String, JsonObject> words = searches.computeIfAbsent(member, k -> new LinkedHashMap<>());
        words.remove(word);
        JsonObject r = new JsonObject();
        r.addProperty("SEARCH_ID", nextSearchId++);
        r.addProperty("MEMBER_ID", member);
        r.addProperty("SEARCH_WORD", word);
        r.addProperty("SEARCH_DATE", now());
        r.addProperty("DELETE_ZT", "0");
        words.put(word, r);
    }

    /** "member|type|id" from member_id + {kind}_type + {kind}_nr_id (any case). */
    private static String key(Map<String, String> p, String kind) {
        return num(p, "member_id", 0) + "|" + num(p, kind + "_type", 3) + "|" + num(p, kind + "_nr_id", 0);
    }

    /** Removes the key if present, else adds it; answers the state after. */
    private static boolean toggle(LinkedHashMap<String, String> set, String key) {
        if (set.remove(key) != null) return false;
        set.put(key, now());
        return true;
    }

    private static JsonObject state(boolean now) {
        JsonObject o = msg(true, "");
        o.addProperty("nowType", now);
        return o;
    }

    /** The MessageBean shape with every key present. */
    static JsonObject msg(boolean success, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("errorMsg", error);
        o.addProperty("error_message", error);
        o.addProperty("nowType", false);
        o.addProperty("exist", false);
        o.addProperty("yzm", "");
        o.addProperty("picture", "");
        return o;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    /** Banners: none → success false (the app then keeps the banner hidden). */
    private JsonObject bannerList(List<JsonObject> rows, String base) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingInt(b -> Integer.parseInt(s(b, "LB_ORDER"))));
        JsonObject o = list(sorted, "banner", base);
        o.addProperty("success", !sorted.isEmpty());
        return o;
    }

    /** {"success":true,"total":n,"rows":[...]} with copies of the rows; kind adds the page links. */
    private static JsonObject list(List<JsonObject> rows, String kind, String base) {
        JsonArray arr = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject row = r.deepCopy();
            if ("news".equals(kind)) {
                row.addProperty("NEWS_ADDRESS_S", base + "htmlWeb/news.html?id=" + i(r, "NEWS_ID") + "&share=1");
            } else if ("tv".equals(kind)) {
                row.addProperty("TV_LIST_ADDRESS_S", base + "htmlWeb/tv.html?id=" + i(r, "TV_LIST_ID"));
            } else if ("live".equals(kind)) {
                row.addProperty("DIRECT_ADDRESS_S", base + "htmlWeb/live.html?id=" + i(r, "DIRECT_ID"));
            } else if ("banner".equals(kind)) {
                row.addProperty("NEWS_ADDRESS_S", i(r, "NEWS_ID") > 0 ? base + "htmlWeb/news.html?id=" + i(r, "NEWS_ID") + "&share=1" : "");
            }
            arr.add(row);
        }
        JsonObject o = ok();
        o.addProperty("total", rows.size());
        o.add("rows", arr);
        return o;
    }

    /** 1-based page of `rows` rows (default 10). */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        int page = Math.max(1, num(p, "page", 1)), size = Math.max(1, num(p, "rows", 10));
        long from = (long) (page - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String dateKey) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject r) -> s(r, dateKey)).reversed());
        return sorted;
    }

    private List<JsonObject> table(JsonObject seed, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) rows.add(fill(e.getAsJsonObject(), name));
        return rows;
    }

    /** Adds the table's defaults and *_DATE_SHORT for every *_DATE. */
    private JsonObject fill(JsonObject row, String table) {
        JsonObject d = defaults.getAsJsonObject(table);
        if (d != null) {
            for (Map.Entry<String, JsonElement> e : d.entrySet()) {
                if (!row.has(e.getKey())) row.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        List<String> keys = new ArrayList<>(row.keySet());
        for (String k : keys) {
            if (k.endsWith("_DATE")) {
                String v = s(row, k);
                row.addProperty(k + "_SHORT", v.length() >= 10 ? v.substring(0, 10) : v);
            }
        }
        return row;
    }

    private static void def(JsonObject row, String key, String value) {
        if (!row.has(key)) row.addProperty(key, value);
    }

    private static JsonObject find(List<JsonObject> rows, String key, Object value) {
        for (JsonObject r : rows) {
            JsonElement v = r.get(key);
            if (v == null) continue;
            if (value instanceof Integer ? v.getAsInt() == (Integer) value : v.getAsString().equals(value)) return r;
        }
        return null;
    }

    private static int maxId(List<JsonObject> rows, String key) {
        int max = 0;
        for (JsonObject r : rows) max = Math.max(max, i(r, key));
        return max;
    }

    static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
