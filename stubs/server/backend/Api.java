// Stands in for the app's backend server (its data and endpoints), which can't be had: the state
// lives in memory, seeded from one JSON file, and every answer is computed from it and the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

class Api {
    static final int PAGE_SIZE = 10;

    /** A request the server turns down: answered as {"success":0,"msg":message}. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private final JsonObject seed;
    private final List<JsonObject> users, audios, topics, comments = new ArrayList<>(), history, orders = new ArrayList<>(),
            feedback = new ArrayList<>();
    private final Map<String, byte[]> logos = new HashMap<>();
    private int seq;

    Api(Path seedFile) throws Exception {
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = expand(JsonParser.parseReader(in), null).getAsJsonObject();
        }
        users = all("users");
        audios = all("audios");
        topics = all("topics");
        history = all("history");
        for (JsonObject h : history) h.addProperty("history_id", String.valueOf(++seq));
        for (JsonObject t : topics) {
            for (JsonElement e : t.remove("comments").getAsJsonArray()) {
                JsonObject c = addComment(e.getAsJsonObject(), s(t, "topic_id"), "", s(t, "add_time"));
                JsonElement replies = c.remove("replies");
                if (replies != null) for (JsonElement r : replies.getAsJsonArray())
                    addComment(r.getAsJsonObject(), s(t, "topic_id"), s(c, "comment_id"), s(t, "add_time"));
            }
        }
    }

    /** The answer to POST /api/{path}, or null for an unknown path. */
    synchronized JsonObject answer(String path, Map<String, String> p, Map<String, byte[]> files) {
        String uid = p.containsKey("user_id") ? p.get("user_id") : "";
        switch (path) {
            case "User/login": {
                for (JsonObject u : users)
                    if (s(u, "mobile").equals(p.get("mobile")) && s(u, "password").equals(p.get("password")))
                        return ok(pick(u, "user_id", "mobile"));
                throw new Refused("账号或密码错误");
            }
            case "UCenter/get_user_info":
                return ok(pick(user(p), "user_id", "user_name", "user_img", "mobile", "city", "gender", "birthday", "slogan", "is_vip"));
            case "User/update_user_info": {
                JsonObject u = user(p);
                for (String k : new String[]{"user_name", "slogan", "gender", "city", "birthday"})
                    if (p.containsKey(k)) u.addProperty(k, p.get(k));
                return done("修改成功");
            }
            case "UCenter/upload_user_logo": {
                JsonObject u = user(p);
                if (!files.containsKey("logo")) throw new Refused("请选择头像");
                String logo = "/api/logo/" + uid + "-" + (++seq) + ".jpg";
                logos.put(logo, files.get("logo"));
                u.addProperty("user_img", "http://app.example" + logo);
                return done("上传成功");
            }
            case "UCenter/user_feedback": {
                user(p);
                JsonObject f = pick(toJson(p), "user_id", "content");
                f.addProperty("add_time", now());
                feedback.add(f);
                return done("反馈成功");
            }
            case "Index/homeV1": {
                JsonObject list = new JsonObject();
                list.add("carousel", seed.get("carousel").deepCopy());
                list.add("day_audio_list", items(first(dayAudios(), 3)));
                list.add("recommend_audio_list", items(first(recommended(), 4)));
                list.add("audio_tag_list", seed.get("tags").deepCopy());
                List<String> seen = history.stream().filter(h -> uid.equals(s(h, "user_id"))).map(h -> s(h, "audio_id")).collect(Collectors.toList());
                List<JsonObject> like = audios.stream().filter(a -> !seen.contains(s(a, "audio_id")))
                        .sorted(Comparator.comparingLong((JsonObject a) -> Long.parseLong(s(a, "playtimes"))).reversed())
                        .limit(6).map(this::audioItem).collect(Collectors.toList());
                list.add("like_list", items(like));
                return ok(list);
            }
            case "Index/day_audio_list":
                return ok(items(dayAudios()));
            case "Audio/audio_detail": {
                JsonObject a = find(audios, "audio_id", p.get("audio_id"), "课程不存在");
                JsonObject audio = audioItem(a);
                JsonObject u = find(users, "user_id", uid);
                JsonArray chapters = new JsonArray();
                for (JsonElement c : a.getAsJsonArray("chapters")) chapters.add(chapter(a, c.getAsJsonObject()));
                if (u != null) {
                    history.removeIf(h -> uid.equals(s(h, "user_id")) && s(a, "audio_id").equals(s(h, "audio_id")));
                    JsonObject h = pick(a, "audio_id");
                    h.addProperty("history_id", String.valueOf(++seq));
                    h.addProperty("user_id", uid);
                    h.addProperty("add_time", now());
                    history.add(h);
                }
                JsonObject list = new JsonObject();
                list.add("audio", audio);
                list.add("audio_chapters", chapters);
                return ok(list);
            }
            case "Audio/audio_list_by_tag_id":
                return ok(wrap("audio_list", page(audios.stream().filter(a -> s(a, "tag_id").equals(p.get("tag_id")))
                        .map(this::audioItem).collect(Collectors.toList()), p)));
            case "Audio/audio_list_recommend":
                return ok(wrap("audio_list", page(recommended(), p)));
            case "Audio/search_audio": {
                String key = p.containsKey("key_word") ? p.get("key_word") : "";
                return ok(searchPage("audio_list", audios.stream().filter(a -> s(a, "name").contains(key) || s(a, "author_name").contains(key))
                        .map(this::audioItem).collect(Collectors.toList()), p));
            }
            case "Composition/search_composition": {
                String key = p.containsKey("key_word") ? p.get("key_word") : "";
                return ok(searchPage("composition_list", all("compositions").stream()
                        .filter(c -> s(c, "title").contains(key) || s(c, "content").contains(key)).collect(Collectors.toList()), p));
            }
            case "UCenter/user_view_history_list": {
                user(p);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject h : history) {
                    if (!uid.equals(s(h, "user_id"))) continue;
                    JsonObject item = pick(h, "history_id", "add_time");
                    item.add("audio_info", audioItem(find(audios, "audio_id", s(h, "audio_id"), "课程不存在")));
                    list.add(0, item);
                }
                return ok(wrap("history_list", items(list)));
            }
            case "System/get_share_info": {
                JsonObject share = seed.getAsJsonObject("share").getAsJsonObject(p.containsKey("type") ? p.get("type") : "");
                if (share == null) throw new Refused("分享类型错误");
                // {key} in a value stands for that field of the audio shared
                JsonObject a = share.toString().contains("{audio_id}") ? find(audios, "audio_id", p.get("audio_id"), "课程不存在") : new JsonObject();
                JsonObject list = new JsonObject();
                for (Map.Entry<String, JsonElement> e : share.entrySet()) {
                    String value = e.getValue().getAsString();
                    for (Map.Entry<String, JsonElement> f : a.entrySet())
                        if (f.getValue().isJsonPrimitive()) value = value.replace("{" + f.getKey() + "}", f.getValue().getAsString());
                    list.addProperty(e.getKey(), value);
                }
                return ok(list);
            }
            case "Article/article_list":
                return ok(wrap("article_list", page(all("articles"), p)));
            case "Article/mind_article_list":
                return ok(wrap("mind_article_list", page(all("mind_articles"), p)));
            case "Topic/topic_list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject t : topics) {
                    JsonObject item = pick(t, "topic_id", "title", "sub_title", "img_url", "add_time");
                    item.addProperty("comment_count", String.valueOf(replies(s(t, "topic_id"), "").size()));
                    list.add(item);
                }
                JsonObject reply = wrap("topic_list", page(list, p));
                reply.add("carousel", seed.get("topic_carousel").deepCopy());
                return ok(reply);
            }
            case "Topic/topic_detail": {
                JsonObject t = find(topics, "topic_id", p.get("topic_id"), "话题不存在");
                JsonObject list = new JsonObject();
                list.add("topic_detail", pick(t, "topic_id", "title", "sub_title", "img_url", "add_time", "content"));
                List<JsonObject> top = replies(s(t, "topic_id"), "");
                top.sort(Comparator.comparingInt(this::zanCount).reversed());
                list.add("recommend_comment", items(first(top, 3).stream()
                        .map(c -> commentItem(c, uid)).collect(Collectors.toList())));
                JsonObject teacher = pick(t.getAsJsonObject("teacher"), "comment");
                teacher.add("comment_user_info", userInfo(s(t.getAsJsonObject("teacher"), "user_id")));
                list.add("teacher_comment", teacher);
                list.add("topic_think", wrap("content", t.get("think")));
                return ok(list);
            }
            case "Topic/topic_comment_list": {
                find(topics, "topic_id", p.get("topic_id"), "话题不存在");
                return ok(wrap("topic_comment_list", page(newestFirst(replies(p.get("topic_id"), ""), uid), p)));
            }
            case "Topic/comment_detail": {
                JsonObject c = find(comments, "comment_id", p.get("comment_id"), "评论不存在");
                JsonObject info = pick(c, "comment_id", "comment", "add_time");
                info.add("comment_user", userInfo(s(c, "user_id")));
                JsonObject list = wrap("topic_reply_list", page(newestFirst(replies(s(c, "topic_id"), s(c, "comment_id")), uid), p));
                list.add("comment_info", info);
                return ok(list);
            }
            case "Topic/add_topic_comment": {
                user(p);
                find(topics, "topic_id", p.get("topic_id"), "话题不存在");
                addComment(pick(toJson(p), "user_id", "comment"), p.get("topic_id"), "", now());
                return done("评论成功");
            }
            case "Topic/add_reply_comment": {
                user(p);
                JsonObject c = find(comments, "comment_id", p.get("comment_id"), "评论不存在");
                addComment(pick(toJson(p), "user_id", "to_user_id", "comment"), s(c, "topic_id"), s(c, "comment_id"), now());
                return done("回复成功");
            }
            case "UCenter/zan_comment": {
                user(p);
                JsonArray zan = find(comments, "comment_id", p.get("comment_id"), "评论不存在").getAsJsonArray("zan_users");
                zan.remove(new JsonPrimitive(uid));
                if ("1".equals(p.get("status"))) zan.add(uid);
                return done("1".equals(p.get("status")) ? "点赞成功" : "已取消点赞");
            }
            case "UCenter/vip_list_info":
                return ok(wrap("vip_list", items(all("vips").stream().map(o -> withPriceLabel(o.deepCopy())).collect(Collectors.toList()))));
            case "UCenter/user_wallet": {
                JsonObject list = wrap("user_wallet", pick(user(p), "balance"));
                list.add("recharge_info", items(all("recharges").stream().map(o -> withPriceLabel(o.deepCopy())).collect(Collectors.toList())));
                return ok(list);
            }
            case "Order/pay_vip": {
                JsonObject v = find(all("vips"), "vip_id", p.get("vip_id"), "会员套餐不存在");
                return pay(p, "vip", s(v, "vip_id"), s(v, "price"), s(v, "name"));
            }
            case "Order/pay_audio": {
                JsonObject a = find(audios, "audio_id", p.get("audio_id"), "课程不存在");
                return pay(p, "audio", s(a, "audio_id"), s(a, "price"), s(a, "name"));
            }
            case "Order/pay_recharge": {
                JsonObject r = find(all("recharges"), "price_id", p.get("price_id"), "充值金额不存在");
                return pay(p, "recharge", s(r, "price_id"), s(r, "price"), "账户充值");
            }
            default:
                return null;
        }
    }

    /** The bytes of an uploaded logo served at this path, or null. */
    synchronized byte[] logo(String path) {
        return logos.get(path);
    }

    /** Lets test code set a state the seed does not hold, e.g. is_vip "1". */
    synchronized void setUserField(String userId, String key, String value) {
        find(users, "user_id", userId, "用户不存在").addProperty(key, value);
    }

    synchronized String feedback() {
        return items(feedback).toString();
    }

    // An order is recorded unpaid with the parameters a payment SDK would take; nothing ever pays it.
    private JsonObject pay(Map<String, String> p, String kind, String itemId, String amount, String subject) {
        JsonObject u = user(p);
        String type = p.get("pay_type"), orderId = "BM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        JsonObject reply = done("下单成功");
        JsonObject pay = seed.getAsJsonObject("pay");
        if ("1".equals(type)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", orderId);
            biz.addProperty("total_amount", amount);
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String order = "app_id=" + s(pay, "alipay_app_id") + "&biz_content=" + encode(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
            // The order string declares RSA2, but the sign is a SHA-256 hex digest of that string,
            // not the RSA signature Alipay checks, so a real payment with it would fail.
            reply.addProperty("return_data", order + "&sign=" + digest(order));
        } else if ("2".equals(type)) {
            JsonObject w = new JsonObject();
            w.addProperty("appid", s(pay, "wx_appid"));
            w.addProperty("noncestr", digest(orderId).substring(0, 32));
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("partnerid", s(pay, "wx_partnerid"));
            w.addProperty("prepayid", "wx" + orderId);
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : w.entrySet()) signed.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
            // The sign is a SHA-256 hex digest of these fields with no merchant key, and the
            // prepayid is built from the order id rather than issued by WeChat Pay, so WeChat Pay
            // would not accept this as a real request.
            w.addProperty("sign", digest(signed.toString()));
            reply.add("return_data", w);
        } else {
            throw new Refused("支付方式错误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("user_id", s(u, "user_id"));
        order.addProperty("kind", kind);
        order.addProperty("item_id", itemId);
        order.addProperty("amount", amount);
        order.addProperty("pay_type", type);
        order.addProperty("status", "unpaid");
        orders.add(order);
        return reply;
    }

    private JsonObject user(Map<String, String> p) {
        String id = p.get("user_id");
        if (id == null || id.isEmpty()) throw new Refused("请先登录");
        return find(users, "user_id", id, "用户不存在");
    }

    private JsonObject userInfo(String userId) {
        return pick(find(users, "user_id", userId, "用户不存在"), "user_id", "user_name", "user_img");
    }

    private JsonObject audioItem(JsonObject a) {
        JsonObject o = pick(a, "audio_id", "name", "icon_url", "author_name", "editor_comment", "description", "price", "vip_is_free", "playtimes", "tags");
        withPriceLabel(o);
        JsonArray chapters = a.getAsJsonArray("chapters");
        int seconds = 0;
        for (JsonElement c : chapters) seconds += Integer.parseInt(s(c.getAsJsonObject(), "totaltime"));
        o.addProperty("audio_count", String.valueOf(chapters.size()));
        o.addProperty("audio_times", (seconds + 59) / 60 + "分钟");
        long plays = Long.parseLong(s(a, "playtimes"));
        o.addProperty("playtimes_label", (plays >= 10000 ? String.format(Locale.ROOT, "%.1f万", plays / 10000.0) : String.valueOf(plays)) + "次播放");
        return o;
    }

    private static JsonObject chapter(JsonObject audio, JsonObject c) {
        JsonObject o = pick(c, "chapter_id", "chapter_name_label", "is_free", "audio_play_url", "totaltime");
        o.add("audio_icon", audio.get("icon_url"));
        return o;
    }

    private List<JsonObject> dayAudios() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : audios)
            for (JsonElement c : a.getAsJsonArray("chapters"))
                if ("1".equals(s(c.getAsJsonObject(), "day"))) {
                    JsonObject item = chapter(a, c.getAsJsonObject());
                    item.add("audio_id", a.get("audio_id"));
                    list.add(item);
                }
        return list;
    }

    private List<JsonObject> recommended() {
        return audios.stream().filter(a -> "1".equals(s(a, "recommend"))).map(this::audioItem).collect(Collectors.toList());
    }

    private JsonObject addComment(JsonObject c, String topicId, String parentId, String time) {
        c.addProperty("comment_id", String.valueOf(++seq));
        c.addProperty("topic_id", topicId);
        c.addProperty("parent_id", parentId);
        if (!c.has("add_time")) c.addProperty("add_time", time);
        if (!c.has("zan_count")) c.addProperty("zan_count", "0");
        c.add("zan_users", new JsonArray());
        comments.add(c);
        return c;
    }

    /** The comments of a topic (parentId "") or the replies to a comment, oldest first. */
    private List<JsonObject> replies(String topicId, String parentId) {
        return comments.stream().filter(c -> s(c, "topic_id").equals(topicId) && s(c, "parent_id").equals(parentId)).collect(Collectors.toList());
    }

    private int zanCount(JsonObject c) {
        return Integer.parseInt(s(c, "zan_count")) + c.getAsJsonArray("zan_users").size();
    }

    private JsonObject commentItem(JsonObject c, String asker) {
        JsonObject o = pick(c, "comment_id", "comment", "add_time");
        o.addProperty("is_zan", c.getAsJsonArray("zan_users").contains(new JsonPrimitive(asker)) ? "1" : "0");
        o.addProperty("zan_count", String.valueOf(zanCount(c)));
        o.addProperty("reply_count", String.valueOf(replies(s(c, "topic_id"), s(c, "comment_id")).size()));
        o.add("comment_user_info", userInfo(s(c, "user_id")));
        return o;
    }

    private List<JsonObject> newestFirst(List<JsonObject> list, String asker) {
        Collections.reverse(list);
        return list.stream().map(c -> commentItem(c, asker)).collect(Collectors.toList());
    }

    private static JsonArray page(List<JsonObject> list, Map<String, String> p) {
        int page = pageNo(p);
        return items(list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE)));
    }

    private static int pageNo(Map<String, String> p) {
        int page = p.containsKey("page_id") ? Integer.parseInt(p.get("page_id")) : 1;
        if (page < 1) throw new Refused("页码错误");
        return page;
    }

    private static JsonObject searchPage(String key, List<JsonObject> hits, Map<String, String> p) {
        JsonObject info = new JsonObject();
        info.addProperty("total", hits.size());
        info.addProperty("total_page", (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        info.addProperty("page", pageNo(p));
        info.addProperty("page_size", PAGE_SIZE);
        JsonObject list = wrap(key, page(hits, p));
        list.add("page_info", info);
        return list;
    }

    private static List<JsonObject> first(List<JsonObject> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    private static JsonObject withPriceLabel(JsonObject o) {
        o.addProperty("price_label", new BigDecimal(s(o, "price")).signum() == 0 ? "免费" : "¥" + s(o, "price"));
        return o;
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (s(o, key).equals(value)) return o;
        return null;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value, String refusal) {
        JsonObject o = find(list, key, value);
        if (o == null) throw new Refused(refusal);
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k).deepCopy());
        return o;
    }

    private static JsonObject toJson(Map<String, String> p) {
        return new Gson().toJsonTree(p).getAsJsonObject();
    }

    private static JsonArray items(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject ok(JsonElement list) {
        JsonObject o = done("请求成功");
        o.add("list", list);
        return o;
    }

    private static JsonObject done(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject refused(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 0);
        o.addProperty("msg", msg);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // {"repeat": N, "item": {...}} in an array stands for N copies of item with {n}/{nn} = 1..N.
    private static JsonElement expand(JsonElement e, String n) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && n != null)
            return new JsonPrimitive(e.getAsString().replace("{nn}", String.format("%02d", Integer.parseInt(n))).replace("{n}", n));
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject() && x.getAsJsonObject().has("repeat")) {
                    for (int i = 1; i <= x.getAsJsonObject().get("repeat").getAsInt(); i++) out.add(expand(x.getAsJsonObject().get("item"), String.valueOf(i)));
                } else {
                    out.add(expand(x, n));
                }
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) out.add(en.getKey(), expand(en.getValue(), n));
            return out;
        }
        return e;
    }
}
