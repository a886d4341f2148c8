package com.fentaren.sxy.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 本地接口服务，代替应用的后台：会员、短信验证码、登录令牌、订单、积分、消息和实名信息保存在内存里；
 * 班课（讲师、课表、服务、酒店）、视频课程、轮播图和当前版本来自同目录的 seed.json。
 * 请求都是 POST，json 请求体的值都是字符串；应答为 {"code":…,"msg":…,"data":…}，10000 为成功。
 */
public class ApiServer {

    /** 与 TokenUtils 相同的盐：token = MD5(秒级时间戳 + user_id + 盐) + 秒级时间戳 */
    public static final String SIGN_SALT = "YOUR_SIGN_SALT";
    /** 通知中心接口的签名密钥（ApiSigner.sign） */
    static final String NEWS_SECRET = "appPayJson";
    /**
     * Rows per page for video-list and the my-order lists: page n covers indexes (n-1)*10 to
     * n*10-1, so page 2 gives items 10 to 19.
     */
    static final int PAGE_SIZE = 10;

    /** 应答一个失败码 */
    static class Fail extends RuntimeException {
        /**
         * answer copies this into the reply's code field and uses the exception message as msg.
         */
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    /**
     * Keyed by the id string; TreeMap keeps class-list in ascending string order of id, so "10"
     * sorts before "9".
     */
    private final Map<String, JSONObject> classes = new TreeMap<>();
    /**
     * video-list pages index into this map's values in the same string order, so a page holds the
     * same videos while the seed is unchanged.
     */
    private final Map<String, JSONObject> videos = new TreeMap<>();
    private final JSONArray lecturers;
    private final JSONArray banners;
    /**
     * Not final because setAppVersion replaces it; home/getversion returns whichever object is
     * current.
     */
    private JSONObject version;
    /**
     * Looked up by linear scan on account or user_id; a row holds the password, both point
     * balances, tokens and the ID-card fields.
     */
    private final List<JSONObject> members = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    /**
     * Each entry pairs a pay_id with an order id; do-pay adds entries and nothing removes them, so
     * a request can still be found after its order is paid.
     */
    private final List<JSONObject> payRequests = new ArrayList<>();
    /**
     * Holds the latest code per mobile: a new send overwrites the old code, and a successful use
     * removes it, so each code works once.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    /**
     * One counter shared by user, order, pay and message ids, so the first id handed out is 1001
     * and no two ids of any kind repeat.
     */
    private int nextId = 1000;

    public ApiServer(int port) {
        try {
            // Binds the loopback address only; port 0 lets the system pick a free port, which
            // getPort then reports.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            InputStream in = ApiServer.class.getResourceAsStream("seed.json");
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            in.close();
            // hostUrls calls host(), which reads the bound port, so this step has to come after
            // HttpServer.create.
            JSONObject seed = (JSONObject) hostUrls(JSON.parseObject(text));
            lecturers = seed.getJSONArray("lecturers");
            banners = seed.getJSONArray("banners");
            version = seed.getJSONObject("version");
            for (Object o : seed.getJSONArray("classes")) {
                // lecturers is assigned above because loadClass resolves lecturer indexes through
                // that field.
                JSONObject c = loadClass((JSONObject) o, seed.getJSONArray("hotels"));
                classes.put(c.getString("id"), c);
            }
            for (Object o : seed.getJSONArray("videos")) {
                JSONObject v = (JSONObject) o;
                // Seed videos name lecturers by index into the lecturers array; those indexes are
                // swapped for the lecturer objects and the index list is dropped.
                v.put("lecturer_list", pick(lecturers, v.getJSONArray("lecturers")));
                v.remove("lecturers");
                videos.put(v.getString("id"), v);
            }
        } catch (IOException e) {
            // I/O failures while binding or reading the seed abort construction.
            throw new IllegalStateException(e);
        }
        // A single context on / receives every path; the real dispatch happens in route.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        // A delay of 0 closes the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String host() {
        return "http://127.0.0.1:" + getPort();
    }

    /** 最近一次发给该手机号的短信验证码，没有时为 null */
    public synchronized String smsCode(String mobile) {
        // Used codes are removed, so this gives null after a successful register or find-pass with
        // that code.
        return smsCodes.get(mobile);
    }

    /** 该手机号的会员（内存中的那一份，可直接改积分），没有时为 null */
    public synchronized JSONObject member(String mobile) {
        // Matches on account, which register sets to the mobile number.
        for (JSONObject m : members) {
            if (m.getString("account").equals(mobile)) return m;
        }
        return null;
    }

    /** 该手机号会员的订单（内存中的那一份） */
    public synchronized List<JSONObject> orders(String mobile) {
        // With no member for this mobile the list is empty, because ownedBy matches nothing for a
        // null member.
        return ownedBy(orders, member(mobile));
    }

    /** 该手机号会员的消息（内存中的那一份） */
    public synchronized List<JSONObject> messages(String mobile) {
        return ownedBy(messages, member(mobile));
    }

    /** 给该手机号会员发一条未读消息 */
    public synchronized void addMessage(String mobile, int pushType, String title, String content, String body) {
        message(member(mobile), pushType, title, content, body);
    }

    /** 改当前版本（home/getversion 的应答） */
    public synchronized void setAppVersion(String version, String fileUrl, String upgrade) {
        // A fresh object replaces the seed's version, so any extra fields the seed had are gone
        // from later replies.
        this.version = new JSONObject();
        this.version.put("version", version);
        this.version.put("file_url", fileUrl);
        this.version.put("upgrade", upgrade);
    }

    public static void main(String[] args) {
        // The port defaults to 8080; a non-numeric argument ends main with NumberFormatException.
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("API server on " + server.host());
    }

    // ---------------------------------------------------------------- http

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            // OkHttp 去掉了路径尾部的空格，这里也按去掉后的路径处理
            String path = exchange.getRequestURI().getPath().trim();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // An empty or blank body means no parameters; a body that is not a JSON object throws
            // and becomes reply 10001.
            JSONObject params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            // The query string is passed separately because class/sign-in reads its class id from
            // the URL.
            reply = answer(path, exchange.getRequestURI().getQuery(), params);
        } catch (RuntimeException e) {
            reply = reply(10001, "请求参数有误", null);
        }
        // A null reply means an unknown path and is sent as a 404 with no body.
        // DisableCircularReferenceDetect stops fastjson from writing $ref markers when one object,
        // such as a lecturer, appears twice in a reply.
        byte[] out = reply == null ? new byte[0] : JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A length of -1 tells HttpServer that no body follows.
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized JSONObject answer(String path, String query, JSONObject p) {
        String uid = p.getString("user_id");
        // A missing or empty user_id, "0" and "null" all become "#", the uid used in the tokens of
        // callers who are not logged in.
        if (uid == null || uid.isEmpty() || uid.equals("0") || uid.equals("null")) uid = "#";
        String token = p.getString("token");
        // A token is optional, but a token that is sent must match the uid: one made for user 1001
        // fails when user_id is 1002.
        if (token != null && !tokenOk(token, uid)) return reply(10003, "登录已失效，请重新登录", null);
        // me stays null for "#" and for an unknown id; paths that need a member are turned away
        // later in route.
        JSONObject me = uid.equals("#") ? null : memberById(uid);
        // Both /apiTwoPOne/x and the bare path reach route; the notice-center path keeps its
        // leading slash because it has no such prefix.
        String api = path.startsWith("/apiTwoPOne/") ? path.substring("/apiTwoPOne/".length()) : path;
        try {
            Object data = route(api, query, p, me);
            // NOT_FOUND becomes a null reply and so a 404; any other value, null included, is
            // wrapped as success 10000.
            return data == NOT_FOUND ? null : reply(10000, "成功", data);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    /**
     * A marker kept apart from null, because several handlers return null as valid data.
     */
    private static final Object NOT_FOUND = new Object();

    private Object route(String api, String query, JSONObject p, JSONObject me) {
        // Paths in this switch are open to anyone, so me may be null here.
        switch (api) {
            case "sms/send": return smsSend(p);
            case "member/register": return register(p);
            case "member/login": return login(p);
            case "member/find-pass": return findPass(p);
            case "home/index": return banners;
            case "home/class-list": return classList();
            case "home/getversion": return version;
            case "class/class-detail": return classDetail(classOf(p.getString("id")));
            case "video/video-list": return videoList(p, me);
            case "video/video-detail": return videoDetail(p, me);
            case "video/get-play-auth": return playAuth(p.getString("play_video_id"), me);
            case "video/get-play-auth-demo": return playAuth(p.getString("play_video_id"), me);
            default: break;
        }
        boolean known = true;
        switch (api) {
            case "member/view": case "user-idcard/edit": case "order/id-card": case "class/sign-in":
            case "order/check": case "order/create": case "order/video-create": case "order/check-video-order":
            case "order/app_pay": case "my-order/wait-pay": case "my-order/had-pay": case "my-order/not-begin":
            case "my-order/beginning": case "my-order/end": case "my-order/close": case "my-order/refund-list":
            case "my-order/view": case "pay/pay-ready": case "pay/pay-begin": case "pay/do-pay":
            case "pay/replace-pay": case "user-news/news-list": case "user-news/delete-news":
            case "user-news/update-read": case "user-news/check-unread":
            case "/userCenter/newsCenter/newsPush/updateNewsStatus": break;
            default: known = false;
        }
        if (!known) return NOT_FOUND;
        // Member paths need both a known user_id and a token; answer has already verified the
        // token, so only its presence is tested here.
        if (me == null || p.getString("token") == null) throw new Fail(10003, "请先登录");
        switch (api) {
            case "member/view": return memberView(me);
            case "user-idcard/edit": return idCardEdit(p, me);
            case "order/id-card": return idCard(me);
            case "class/sign-in": return signIn(query, me);
            case "order/check": return orderCheck(p, me);
            case "order/create": return orderCreate(p, me);
            case "order/video-create": return videoCreate(p, me);
            case "order/check-video-order": return checkVideoOrder(p, me);
            case "order/app_pay": return appPay(p, me);
            case "my-order/view": return toItem(orderOf(p.getString("order_id"), me));
            // my-order/close serves two purposes: with order_id it closes that order, and without
            // one it lists the closed orders.
            case "my-order/close": return p.containsKey("order_id") ? closeOrder(p, me) : orderList(api, p, me);
            case "pay/pay-ready": return payReady(p, me);
            case "pay/do-pay": return doPay(p, me);
            case "pay/pay-begin": return payBegin(p, me);
            case "pay/replace-pay": return replacePay(p, me);
            case "user-news/news-list": return newsList(me);
            // Removes the caller's message with that newsId; messageOf throws 40001 before removal
            // if no such message is theirs.
            case "user-news/delete-news": messages.remove(messageOf(p, me)); return null;
            case "user-news/update-read": return updateRead(p, me);
            case "user-news/check-unread": return checkUnread(me);
            case "/userCenter/newsCenter/newsPush/updateNewsStatus": return updateNewsStatus(p, me);
            // Reached only by the remaining list paths: wait-pay, had-pay, not-begin, beginning,
            // end and refund-list.
            default: return orderList(api, p, me);
        }
    }

    // ---------------------------------------------------------------- members

    private Object smsSend(JSONObject p) {
        String phone = p.getString("phone");
        // A mobile must be 1 followed by ten digits.
        check(phone != null && phone.matches("1\\d{10}"), 20006, "手机号码格式错误");
        // temp 2 (register) needs an unused number and temp 1 needs a registered one; any other
        // temp skips both checks.
        if ("2".equals(p.getString("temp"))) check(member(phone) == null, 20002, "该手机号已注册");
        if ("1".equals(p.getString("temp"))) check(member(phone) != null, 20004, "该手机号未注册");
        // Six digits with leading zeros, so 42 becomes "000042".
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return new JSONObject();
    }

    private void useSmsCode(String mobile, String code) {
        // A null code and a mobile with no code on file both fail with 20003.
        check(code != null && code.equals(smsCodes.get(mobile)), 20003, "验证码错误");
        smsCodes.remove(mobile);
    }

    private Object register(JSONObject p) {
        String mobile = p.getString("mobile");
        check(mobile != null && mobile.matches("1\\d{10}"), 20006, "手机号码格式错误");
        check(member(mobile) == null, 20002, "该手机号已注册");
        check(!empty(p.getString("password")), 20007, "密码不能为空");
        useSmsCode(mobile, p.getString("code"));
        JSONObject m = new JSONObject();
        // user_id is stored as a number; lookups compare it through getString, so it matches its
        // string form.
        m.put("user_id", ++nextId);
        m.put("account", mobile);
        // Passwords are stored lower-cased and login compares ignoring case, so letter case never
        // matters.
        m.put("password", p.getString("password").toLowerCase(Locale.US));
        m.put("register_score", 200);   // 注册赠送的积分
        m.put("score", 0);              // 消费积分
        m.put("recommend_code", p.getString("recommendCode"));   // 邀请码，没有时为空
        members.add(m);
        JSONObject data = new JSONObject();
        data.put("user_id", m.get("user_id"));
        data.put("account", mobile);
        return data;
    }

    private Object login(JSONObject p) {
        // String.valueOf turns a missing account into "null", which matches no member, so the
        // reply is 20004 rather than an exception.
        JSONObject m = member(String.valueOf(p.getString("account")));
        check(m != null, 20004, "该账号未注册");
        check(m.getString("password").equalsIgnoreCase(String.valueOf(p.getString("password"))), 20005, "账号或密码错误");
        m.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        m.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject data = new JSONObject();
        data.put("user_id", m.get("user_id"));
        data.put("access_token", m.get("access_token"));
        data.put("refresh_token", m.get("refresh_token"));
        return data;
    }

    private Object findPass(JSONObject p) {
        JSONObject m = member(String.valueOf(p.getString("mobile")));
        check(m != null, 20004, "该手机号未注册");
        check(!empty(p.getString("newPassword")), 20007, "密码不能为空");
        // The code is checked before the password changes, so a wrong code leaves the old password
        // in place.
        useSmsCode(m.getString("account"), p.getString("code"));
        m.put("password", p.getString("newPassword").toLowerCase(Locale.US));
        m.remove("access_token");
        return new JSONObject();
    }

    private Object memberView(JSONObject me) {
        JSONObject data = new JSONObject();
        data.put("uid", me.get("user_id"));
        data.put("account", me.get("account"));
        data.put("score", me.getIntValue("score"));
        data.put("registerScore", me.getIntValue("register_score"));
        // abledScore repeats score, so only consume points are reported as usable.
        data.put("abledScore", me.getIntValue("score"));
        return data;
    }

    private Object idCard(JSONObject me) {
        JSONObject data = new JSONObject();
        for (String k : new String[]{"id_name", "id_number", "mobile"}) {
            // Fields that were never set come back as "" rather than null.
            data.put(k, me.containsKey(k) ? me.getString(k) : "");
        }
        return data;
    }

    private Object idCardEdit(JSONObject p, JSONObject me) {
        check(!empty(p.getString("id_name")) && !empty(p.getString("id_number")) && !empty(p.getString("mobile")),
                20020, "请填写完整的实名信息");
        // Accepts 15 digits, or 17 digits followed by a digit or X/x.
        check(p.getString("id_number").matches("\\d{15}|\\d{17}[\\dXx]"), 20021, "身份证号码格式错误");
        for (String k : new String[]{"id_name", "id_number", "mobile"}) me.put(k, p.getString(k));
        return idCard(me);
    }

    // ---------------------------------------------------------------- courses

    private Object classList() {
        // Summary rows carry only the listed fields; the full class, with schedule and hotels,
        // comes from class-detail.
        JSONArray list = new JSONArray();
        for (JSONObject c : classes.values()) {
            JSONObject s = new JSONObject();
            for (String k : new String[]{"id", "class_name", "img_url", "origin_price", "current_price", "start_time",
                    "end_time", "class_address"}) {
                s.put(k, c.get(k));
            }
            list.add(s);
        }
        JSONObject data = new JSONObject();
        data.put("lecturer_list", lecturers);
        data.put("class_list", list);
        return data;
    }

    private JSONObject classOf(String id) {
        JSONObject c = id == null ? null : classes.get(id);
        check(c != null, 20001, "课程不存在");
        return c;
    }

    private JSONObject classDetail(JSONObject c) {
        // Cloned so that state and bought go onto the reply copy, not the stored class.
        JSONObject d = (JSONObject) c.clone();
        d.put("state", classState(c));
        d.put("bought", String.valueOf(bought(c)));
        return d;
    }

    /** 1 报名中，2 已开始，3 已结束 */
    private String classState(JSONObject c) {
        long now = now();
        // Times are epoch seconds: before start_time gives 1, from there up to end_time gives 2,
        // and from end_time on gives 3.
        return now < c.getLongValue("start_time") ? "1" : now < c.getLongValue("end_time") ? "2" : "3";
    }

    private int bought(JSONObject c) {
        // Starts from the seed's bought count and adds one for each paid, unrefunded class order
        // for this class.
        int n = c.getIntValue("bought");
        for (JSONObject o : orders) {
            if (o.getString("order_type").equals("0") && o.getString("goods_id").equals(c.getString("id"))
                    && o.getString("pay_status").equals("1") && o.getString("refund_status").equals("0")) n++;
        }
        return n;
    }

    private Object signIn(String query, JSONObject me) {
        String id = null;
        // The class id comes from the URL query (class=…), not from the body; a null query becomes
        // "null", yields no id and so gets 20001.
        for (String kv : String.valueOf(query).split("&")) {
            if (kv.startsWith("class=")) id = kv.substring(6);
        }
        JSONObject c = classOf(id);
        JSONObject o = latestOrder(me, "0", c.getString("id"));
        // Only the latest order counts, and it must be paid and not refunded.
        check(o != null && status(o) == 1, 20040, "您没有报名该课程，不能签到");
        o.put("attend_status", "2");
        return null;
    }

    private boolean playable(JSONObject v, JSONObject me) {
        // Free videos (price 0 or less) play for everyone, logged in or not.
        if (v.getDoubleValue("current_price") <= 0) return true;
        JSONObject o = me == null ? null : latestOrder(me, "1", v.getString("id"));
        return o != null && status(o) == 1;
    }

    private Object videoList(JSONObject p, JSONObject me) {
        // A page below 1 or a value that is not a number counts as page 1.
        int page = Math.max(1, parseInt(p.getString("page"), 1));
        List<JSONObject> all = new ArrayList<>(videos.values());
        JSONArray list = new JSONArray();
        // A page past the end gives an empty list.
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            JSONObject v = all.get(i);
            JSONObject c = new JSONObject();
            for (String k : new String[]{"id", "class_title", "video_img_url", "current_price"}) c.put(k, v.get(k));
            c.put("can_play", playable(v, me) ? 1 : 0);
            list.add(c);
        }
        return list;
    }

    private JSONObject videoOf(String id) {
        JSONObject v = id == null ? null : videos.get(id);
        check(v != null, 30002, "视频课程不存在");
        return v;
    }

    private Object videoDetail(JSONObject p, JSONObject me) {
        JSONObject v = (JSONObject) videoOf(p.getString("id")).clone();
        v.put("can_play", playable(v, me) ? 1 : 0);
        return v;
    }

    private Object playAuth(String playId, JSONObject me) {
        for (JSONObject v : videos.values()) {
            // Searches every video's link_list for the play_id; the first video that holds it
            // decides the purchase check.
            for (Object l : v.getJSONArray("link_list")) {
                if (((JSONObject) l).getString("play_id").equals(playId)) {
                    check(playable(v, me), 30001, "请先购买该课程");
                    JSONObject auth = new JSONObject();
                    auth.put("vid", playId);
                    // expire is one hour after now, in epoch seconds.
                    auth.put("expire", now() + 3600);
                    JSONObject data = new JSONObject();
                    // playauth is the auth JSON encoded in Base64, so it carries vid and expire.
                    data.put("playauth", java.util.Base64.getEncoder().encodeToString(
                            auth.toJSONString().getBytes(StandardCharsets.UTF_8)));
                    return data;
                }
            }
        }
        throw new Fail(30002, "视频不存在");
    }

    // ---------------------------------------------------------------- orders

    /** 该会员对该商品最近的一笔订单 */
    private JSONObject latestOrder(JSONObject me, String type, String goodsId) {
        // Scans in insertion order and keeps the last match, which is the newest, since orders are
        // only ever appended.
        JSONObject found = null;
        for (JSONObject o : ownedBy(orders, me)) {
            if (o.getString("order_type").equals(type) && o.getString("goods_id").equals(goodsId)) found = o;
        }
        return found;
    }

    /** -1 已取消，0 待付款，1 已付款，2 已退款 */
    private static int status(JSONObject o) {
        // A refund_status other than "0" outranks pay_status, so a refunded order is 2 however it
        // was paid.
        if (!o.getString("refund_status").equals("0")) return 2;
        // pay_status "-1" means cancelled; otherwise "0" or "1" is read as the number.
        return o.getString("pay_status").equals("-1") ? -1 : o.getIntValue("pay_status");
    }

    private JSONObject orderOf(String id, JSONObject me) {
        for (JSONObject o : ownedBy(orders, me)) {
            if (o.getString("id").equals(id)) return o;
        }
        throw new Fail(20013, "订单不存在");
    }

    private Object orderCheck(JSONObject p, JSONObject me) {
        JSONObject o = latestOrder(me, "0", classOf(p.getString("class_id")).getString("id"));
        JSONObject data = new JSONObject();
        // With no order the reply is order_id "" and is_status -1, the same status a cancelled
        // order gets.
        data.put("order_id", o == null ? "" : o.getString("id"));
        data.put("is_status", o == null ? -1 : status(o));
        return data;
    }

    private Object checkVideoOrder(JSONObject p, JSONObject me) {
        JSONObject o = latestOrder(me, "1", videoOf(p.getString("video_id")).getString("id"));
        JSONObject data = new JSONObject();
        // Only an unpaid latest order is returned; paid, cancelled, refunded or no order all give
        // "0".
        data.put("order_id", o != null && status(o) == 0 ? o.getString("id") : "0");
        return data;
    }

    private Object orderCreate(JSONObject p, JSONObject me) {
        JSONObject c = classOf(p.getString("class_id"));
        JSONObject last = latestOrder(me, "0", c.getString("id"));
        // A new enrolment is allowed only when there is no order or the latest one was cancelled
        // or refunded.
        check(last == null || status(last) == -1 || status(last) == 2, 20010, "课程已报名");
        // Only classes still in state 1 accept enrolment; the message tells a started class from
        // an ended one.
        check(classState(c).equals("1"), 20012, classState(c).equals("2") ? "课程已开始，不能报名" : "课程已结束，不能报名");
        // has_max "1" caps the seats: with max_bought 30 and 30 paid seats, the 31st enrolment
        // gets 20011.
        check(!c.getString("has_max").equals("1") || bought(c) < c.getIntValue("max_bought"), 20011, "名额已满");
        check(!empty(p.getString("id_name")) && !empty(p.getString("id_number")) && !empty(p.getString("mobile")),
                20020, "请填写完整的报名信息");
        JSONObject hotel = null;
        for (Object h : c.getJSONArray("hotel_list")) {
            if (((JSONObject) h).getString("hotel_id").equals(p.getString("hotel_id"))) hotel = (JSONObject) h;
        }
        // A missing hotel_id means no hotel; an id that is given but not in this class's
        // hotel_list fails with 20022.
        check(hotel != null || !p.containsKey("hotel_id"), 20022, "所选酒店不存在");
        JSONObject idCard = new JSONObject();
        for (String k : new String[]{"id_name", "id_number", "mobile"}) idCard.put(k, p.getString(k));
        // newOrder takes the points off before the order exists, so it must come after every check
        // above.
        JSONObject o = newOrder(me, "0", c.getString("id"), c.getDoubleValue("current_price"), p.getString("use_score"));
        o.put("hotel", hotel);
        o.put("idCard", idCard);
        o.put("mobile", p.getString("mobile"));
        o.put("notice", p.containsKey("content") ? p.getString("content") : "");
        return created(o);
    }

    private Object videoCreate(JSONObject p, JSONObject me) {
        JSONObject v = videoOf(p.getString("video_id"));
        check(v.getDoubleValue("current_price") > 0, 20014, "免费课程无需购买");
        JSONObject last = latestOrder(me, "1", v.getString("id"));
        check(last == null || status(last) == -1 || status(last) == 2, 20010, "课程已报名");
        JSONObject o = newOrder(me, "1", v.getString("id"), v.getDoubleValue("current_price"), p.getString("use_score"));
        // Video orders use the member's account as mobile, since their request has no enrolment
        // form.
        o.put("mobile", me.getString("account"));
        o.put("notice", "");
        return created(o);
    }

    /** 价格减去所选积分：注册积分 1:1，消费积分 5:1，不低于 0；应付为 0 的订单直接算已付 */
    private JSONObject newOrder(JSONObject me, String type, String goodsId, double price, String useScore) {
        // use_score "register" or "consume" picks a balance; any other value uses no points and
        // stores discount_type "".
        String kind = "register".equals(useScore) ? "register_score" : "consume".equals(useScore) ? "consume" : "";
        int units = 0;
        if (!kind.isEmpty()) {
            int per = kind.equals("consume") ? 5 : 1;
            // units is how many whole yuan the points cover, capped at the price rounded up: a
            // price of 99.5 with 600 consume points gives min(600/5, 100) = 100 units and costs
            // 500 points.
            units = Math.min(me.getIntValue(kind.equals("consume") ? "score" : "register_score") / per,
                    (int) Math.ceil(price));
            addPoints(me, kind, -units * per);
        }
        // The total never drops below 0: in the example above 99.5 - 100 is clamped to 0, so the
        // order counts as paid at once.
        double total = Math.max(0, price - units);
        JSONObject o = new JSONObject();
        o.put("id", String.valueOf(++nextId));
        // The current local time to the second, followed by the new id, so two orders made in the
        // same second still differ.
        o.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + nextId);
        o.put("user_id", me.get("user_id"));
        o.put("order_type", type);
        o.put("goods_id", goodsId);
        o.put("unit_price", money(price));
        // pay_total stays a double; the other amounts are stored as two-decimal strings through
        // money.
        o.put("pay_total", total);
        o.put("discount_type", kind);
        o.put("discount_price", money(price - total));
        // points is the amount taken from the balance: units times 5 for consume, units itself for
        // register.
        o.put("points", kind.equals("consume") ? units * 5 : units);
        // A zero total is marked paid with pay_type 4.
        o.put("pay_status", total == 0 ? "1" : "0");
        o.put("pay_type", total == 0 ? 4 : 0);
        o.put("order_status", "1");
        o.put("refund_status", "0");
        o.put("attend_status", "0");
        o.put("add_time", now());
        orders.add(o);
        return o;
    }

    private static Object created(JSONObject o) {
        JSONObject data = new JSONObject();
        // The id is stored as a string but sent back as an int.
        data.put("id", o.getIntValue("id"));
        data.put("order_sn", o.get("order_sn"));
        data.put("pay_total", o.get("pay_total"));
        return data;
    }

    private static void addPoints(JSONObject m, String kind, int points) {
        String key = kind.equals("consume") ? "score" : "register_score";
        // Negative points subtract; nothing here clamps the balance, so newOrder caps the amount
        // and replacePay checks it before calling.
        m.put(key, m.getIntValue(key) + points);
    }

    /** 支付宝付款成功（9000）后应用来确认：待付款的订单记为已付款（pay_type 1 支付宝） */
    private Object appPay(JSONObject p, JSONObject me) {
        // order_id may list several ids separated by commas; each must be unpaid, and an error on
        // a later id leaves the earlier ones already marked paid.
        for (String id : String.valueOf(p.getString("order_id")).split(",")) {
            JSONObject o = unpaid(id, me);
            o.put("pay_status", "1");
            o.put("pay_type", 1);
        }
        return null;
    }

    /** 取消：待付款的关闭并退回积分；未开课的已付款班课退款（款项与积分退回付款人） */
    private Object closeOrder(JSONObject p, JSONObject me) {
        JSONObject o = orderOf(p.getString("order_id"), me);
        // order_status "1" is open and "0" is closed.
        check(o.getString("order_status").equals("1"), 20015, "订单已关闭");
        check(closable(o), 20017, "该订单不能取消");
        // For an order that another member paid, payer is that member, whose points are returned
        // below.
        JSONObject payer = o.containsKey("payer_id") ? memberById(o.getString("payer_id")) : me;
        // A paid order is refunded: refund_details records the amount and points, and
        // refund_status 2 makes status() report 2.
        if (o.getString("pay_status").equals("1")) {
            JSONObject refund = new JSONObject();
            refund.put("amount", money(o.getDoubleValue("pay_total")));
            refund.put("consume", String.valueOf(o.getString("discount_type").equals("consume") ? o.getIntValue("points") : 0));
            refund.put("register_score", String.valueOf(o.getString("discount_type").equals("register_score") ? o.getIntValue("points") : 0));
            o.put("refund_details", refund);
            o.put("refund_status", "2");
            if (payer != me) addPoints(payer, o.getString("payer_kind"), o.getIntValue("payer_points"));
        } else {
            // An unpaid order is marked cancelled instead.
            o.put("pay_status", "-1");
        }
        // In both cases the buyer gets back the points used as a discount.
        if (!o.getString("discount_type").isEmpty()) addPoints(me, o.getString("discount_type"), o.getIntValue("points"));
        o.put("order_status", "0");
        return null;
    }

    private boolean closable(JSONObject o) {
        if (!o.getString("order_status").equals("1")) return false;
        // An open order can close while unpaid; a paid one only if it is a class order whose class
        // is still in state 1, so paid video orders never close.
        if (status(o) == 0) return true;
        return status(o) == 1 && o.getString("order_type").equals("0") && classState(classes.get(o.getString("goods_id"))).equals("1");
    }

    private Object orderList(String api, JSONObject p, JSONObject me) {
        List<JSONObject> mine = ownedBy(orders, me);
        // ownedBy returns a new list, so reversing it puts the newest first without reordering
        // orders.
        Collections.reverse(mine);
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : mine) {
            boolean isClass = o.getString("order_type").equals("0");
            // Video orders have no class state, so they never appear in the not-begin, beginning
            // or end lists.
            String state = isClass ? classState(classes.get(o.getString("goods_id"))) : "";
            boolean in;
            switch (api) {
                case "my-order/wait-pay": in = status(o) == 0 && o.getString("order_status").equals("1"); break;
                case "my-order/had-pay": in = status(o) == 1; break;
                case "my-order/refund-list": in = status(o) == 2; break;
                case "my-order/close": in = o.getString("order_status").equals("0"); break;
                case "my-order/not-begin": in = isClass && state.equals("1"); break;
                case "my-order/beginning": in = isClass && state.equals("2"); break;
                // default covers my-order/end: class orders whose class is in state 3.
                default: in = isClass && state.equals("3"); break;
            }
            if (in) hits.add(o);
        }
        int page = Math.max(1, parseInt(p.getString("page"), 1));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) list.add(toItem(hits.get(i)));
        JSONObject data = new JSONObject();
        data.put("orderList", list);
        return data;
    }

    /** 订单在列表和详情里的样子 */
    private JSONObject toItem(JSONObject o) {
        boolean isClass = o.getString("order_type").equals("0");
        JSONObject goods = isClass ? classes.get(o.getString("goods_id")) : videos.get(o.getString("goods_id"));
        JSONObject it = new JSONObject();
        for (String k : new String[]{"id", "order_sn", "goods_id", "order_type", "pay_status", "order_status",
                "refund_status", "attend_status", "pay_type", "add_time", "discount_type", "discount_price",
                "notice", "mobile", "refund_details"}) {
            it.put(k, o.get(k));
        }
        // close_status tells the app whether closeOrder would accept this order.
        it.put("close_status", closable(o) ? "1" : "0");
        it.put("pay_price", money(o.getDoubleValue("pay_total")));
        it.put("total_price", o.get("unit_price"));
        it.put("begin_time", isClass ? goods.getString("start_time") : "0");
        it.put("end_time", isClass ? goods.getString("end_time") : "0");
        // The buyer's account, looked up from user_id.
        it.put("account", memberById(o.getString("user_id")).getString("account"));
        String[] msgs = {"已取消", "待付款", "已付款", "已退款"};
        // status runs from -1 to 2 and is shifted by one to index msgs, so a refunded order (2)
        // reads msgs[3].
        it.put("orderStatusMsg", msgs[status(o) + 1]);
        JSONObject ci = new JSONObject();
        ci.put("course_name", isClass ? goods.get("class_name") : goods.get("class_title"));
        ci.put("image", isClass ? goods.get("img_url") : goods.get("video_img_url"));
        ci.put("origin_price", isClass ? goods.get("origin_price") : goods.get("current_price"));
        ci.put("unit_price", o.get("unit_price"));
        // total_price repeats unit_price because each order is for one seat or one video.
        ci.put("total_price", o.get("unit_price"));
        ci.put("course_address", isClass ? goods.get("course_address") : "");
        ci.put("class_address", isClass ? goods.get("class_address") : "");
        ci.put("video_time_type", isClass ? 0 : goods.getIntValue("time_type"));
        ci.put("video_time_count", isClass ? 0 : goods.getIntValue("time_count"));
        ci.put("hotel", o.get("hotel"));
        ci.put("idCard", o.get("idCard"));
        it.put("class_item", ci);
        return it;
    }

    // ---------------------------------------------------------------- payment

    private JSONObject unpaid(String orderId, JSONObject me) {
        JSONObject o = orderOf(orderId, me);
        // An order already paid gives 21011; a cancelled, refunded or closed one gives 20014.
        check(status(o) != 1, 21011, "该订单已支付");
        check(status(o) == 0 && o.getString("order_status").equals("1"), 20014, "该订单已取消");
        return o;
    }

    /** 支付准备：pay_price 只是应用显示的金额，付款时按各订单自己的应付金额（见 do-pay） */
    private Object payReady(JSONObject p, JSONObject me) {
        JSONObject o = null;
        // Every listed id is checked, but only the last one's order_sn is returned.
        for (String id : String.valueOf(p.getString("order_id")).split(",")) {
            o = unpaid(id, me);
        }
        JSONArray methods = new JSONArray();
        String[] names = {"支付宝", "扫码代付", "远程代付", "微信"};
        for (int i = 0; i < names.length; i++) {
            JSONObject m = new JSONObject();
            // Method ids are the 1-based positions in names; do-pay accepts 1, 2 and 3 and rejects
            // any other with 21001.
            m.put("id", String.valueOf(i + 1));
            m.put("name", names[i]);
            methods.add(m);
        }
        JSONObject data = new JSONObject();
        data.put("order_sn", o.get("order_sn"));
        data.put("paymentList", methods);
        return data;
    }

    private Object doPay(JSONObject p, JSONObject me) {
        JSONObject o = null;
        for (JSONObject x : ownedBy(orders, me)) {
            // Finds the order by order_sn among the caller's orders, then checks it again through
            // unpaid by id.
            if (x.getString("order_sn").equals(p.getString("order_sn"))) o = x;
        }
        check(o != null, 20013, "订单不存在");
        o = unpaid(o.getString("id"), me);
        String method = String.valueOf(p.getString("payment_id"));
        // Method 1 only returns a query string with out_trade_no, total_amount and subject and
        // changes nothing; app_pay marks the order paid afterwards.
        if (method.equals("1")) {
            return "out_trade_no=" + o.get("order_sn") + "&total_amount=" + money(o.getDoubleValue("pay_total"))
                    + "&subject=" + toItem(o).getJSONObject("class_item").get("course_name");
        }
        check(method.equals("2") || method.equals("3"), 21001, "暂不支持该支付方式");
        JSONObject friend = null;
        // Method 3 names a friend by mobile, who must be registered and must not be the caller.
        if (method.equals("3")) {
            friend = member(String.valueOf(p.getString("friend_mobile")));
            check(friend != null, 21002, "该手机号尚未注册，不能代付");
            check(friend != me, 21012, "不能向自己发起代付");
        }
        JSONObject req = new JSONObject();
        // Each request gets a new pay_id, so one order may have several open requests.
        req.put("pay_id", String.valueOf(++nextId));
        req.put("order_id", o.get("id"));
        payRequests.add(req);
        // The content carries order_id and pay_id, which pay-begin and replace-pay must send back
        // together.
        String content = "type=XY_SCAN_ORDER&order_id=" + o.get("id") + "&pay_id=" + req.get("pay_id")
                + "&account=" + me.get("account");
        if (friend != null) {
            message(friend, 8, "代付请求", me.get("account") + "请您代付订单："
                    + toItem(o).getJSONObject("class_item").get("course_name"), content);
        }
        return content;
    }

    private JSONObject payRequest(JSONObject p) {
        for (JSONObject r : payRequests) {
            // pay_id and order_id must both match one request; the order is then looked up among
            // all orders, not the caller's, because the payer is someone else.
            if (r.getString("pay_id").equals(p.getString("pay_id")) && r.getString("order_id").equals(p.getString("order_id"))) {
                for (JSONObject o : orders) {
                    if (o.getString("id").equals(r.getString("order_id"))) return o;
                }
            }
        }
        throw new Fail(21013, "代付请求不存在");
    }

    private Object payBegin(JSONObject p, JSONObject me) {
        JSONObject o = payRequest(p);
        check(!o.getString("user_id").equals(me.getString("user_id")), 21012, "不能为自己的订单代付");
        JSONObject data = new JSONObject();
        int s = status(o);
        // The status is folded to 1 for paid, 0 for waiting and 2 for cancelled or refunded.
        data.put("status", s == 1 ? 1 : s == 0 ? 0 : 2);
        data.put("pay_price", money(o.getDoubleValue("pay_total")));
        data.put("total_price", o.get("unit_price"));
        data.put("class_name", toItem(o).getJSONObject("class_item").get("course_name"));
        data.put("pay_user_id", o.containsKey("payer_id") ? o.getString("payer_id") : "");
        data.put("discount_type", o.containsKey("payer_kind") ? o.getString("payer_kind") : "");
        return data;
    }

    /** 代付：付款人用积分付清（注册积分 1:1，消费积分 5:1），付好后给下单人一条消息 */
    private Object replacePay(JSONObject p, JSONObject me) {
        JSONObject o = payRequest(p);
        check(!o.getString("user_id").equals(me.getString("user_id")), 21012, "不能为自己的订单代付");
        check(status(o) != 1, 21011, "该订单已被他人支付");
        check(status(o) == 0 && o.getString("order_status").equals("1"), 20014, "该订单已取消");
        String use = p.getString("use_score");
        check("register".equals(use) || "consume".equals(use), 21014, "请选择代付使用的积分");
        String kind = use.equals("consume") ? "consume" : "register_score";
        // need rounds the total up to whole yuan and then multiplies: 12.3 paid with consume
        // points is 13 × 5 = 65 points.
        int need = (int) Math.ceil(o.getDoubleValue("pay_total")) * (kind.equals("consume") ? 5 : 1);
        // The balance must cover the whole amount; there is no partial payment.
        check(me.getIntValue(kind.equals("consume") ? "score" : "register_score") >= need, 99999, "积分不足，代付失败");
        addPoints(me, kind, -need);
        o.put("pay_status", "1");
        o.put("pay_type", 3);
        o.put("payer_id", me.getString("user_id"));
        o.put("payer_kind", kind);
        // payer_id, payer_kind and payer_points let closeOrder return these points to the payer on
        // refund.
        o.put("payer_points", need);
        message(memberById(o.getString("user_id")), 9, "代付成功", me.get("account") + "已为您代付订单："
                + toItem(o).getJSONObject("class_item").get("course_name"), "type=9&order_id=" + o.get("id"));
        return null;
    }

    // ---------------------------------------------------------------- messages

    private void message(JSONObject to, int pushType, String title, String content, String body) {
        JSONObject m = new JSONObject();
        // newsId draws from nextId, so it is unique among all ids.
        m.put("newsId", ++nextId);
        m.put("user_id", to.get("user_id"));
        m.put("pushType", String.valueOf(pushType));
        m.put("title", title);
        m.put("content", content);
        m.put("requestBody", body);
        m.put("createTime", now());
        m.put("isRead", "1");       // "1" 未读
        m.put("status", "");        // 通知中心的推送状态，空为尚未提示
        messages.add(m);
    }

    private JSONObject messageOf(JSONObject p, JSONObject me) {
        for (JSONObject m : ownedBy(messages, me)) {
            if (m.getString("newsId").equals(p.getString("newsId"))) return m;
        }
        throw new Fail(40001, "消息不存在");
    }

    private Object newsList(JSONObject me) {
        JSONArray list = new JSONArray();
        // Inserting at index 0 lists the newest first.
        for (JSONObject m : ownedBy(messages, me)) list.add(0, m);
        return list;
    }

    private Object updateRead(JSONObject p, JSONObject me) {
        JSONObject m = messageOf(p, me);
        // Each call flips the flag between "1" (unread) and "0" (read).
        m.put("isRead", m.getString("isRead").equals("1") ? "0" : "1");
        return null;
    }

    private Object checkUnread(JSONObject me) {
        int n = 0;
        for (JSONObject m : ownedBy(messages, me)) {
            // Counts unread messages that the notice center has not yet marked with any status.
            if (m.getString("isRead").equals("1") && m.getString("status").isEmpty()) n++;
        }
        JSONObject data = new JSONObject();
        data.put("have_unread", n);
        return data;
    }

    /** 通知中心：按 ApiSigner 的规则验签，给一条（没有 newsId 时给全部）消息记上推送状态；3 为已查看 */
    private Object updateNewsStatus(JSONObject p, JSONObject me) {
        // The signed text is the secret, then the key and value of newsId, requestId, status and
        // timestamp in that order when present and not "null", then the secret again; with only
        // status 3 sent it is secret + "status3" + secret.
        StringBuilder s = new StringBuilder(NEWS_SECRET);
        for (String k : new String[]{"newsId", "requestId", "status", "timestamp"}) {
            String v = p.getString(k);
            if (!empty(v) && !v.equals("null")) s.append(k).append(v);
        }
        // The MD5 hex is compared ignoring case; a missing sign becomes "null" and fails with
        // 10002.
        check(md5(s.append(NEWS_SECRET).toString()).equalsIgnoreCase(String.valueOf(p.getString("sign"))), 10002, "签名错误");
        String newsId = p.getString("newsId");
        for (JSONObject m : ownedBy(messages, me)) {
            // A missing newsId updates every one of the caller's messages.
            if (empty(newsId) || newsId.equals("null") || m.getString("newsId").equals(newsId)) {
                // An empty status is stored as "1"; status "3" also marks the message read.
                m.put("status", empty(p.getString("status")) ? "1" : p.getString("status"));
                if ("3".equals(p.getString("status"))) m.put("isRead", "0");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject reply(int code, String msg, Object data) {
        // true makes fastjson keep insertion order, so code, msg and data appear in that order.
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    private static void check(boolean ok, int code, String msg) {
        if (!ok) throw new Fail(code, msg);
    }

    /** token = MD5(时间戳 + user_id + 盐) + 时间戳，user_id 未登录时为 "#" */
    static boolean tokenOk(String token, String uid) {
        // The first 32 characters must equal the MD5 hex of the rest (the timestamp) + uid + salt;
        // a token of 32 characters or fewer fails.
        return token.length() > 32 && md5(token.substring(32) + uid + SIGN_SALT).equalsIgnoreCase(token.substring(0, 32));
    }

    private JSONObject memberById(String id) {
        for (JSONObject m : members) {
            // getString turns a numeric user_id into its decimal string for the comparison.
            if (m.getString("user_id").equals(id)) return m;
        }
        return null;
    }

    private static List<JSONObject> ownedBy(List<JSONObject> rows, JSONObject me) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : rows) {
            // A null member owns nothing, so lookups for an unknown caller come out empty.
            if (me != null && r.getString("user_id").equals(me.getString("user_id"))) mine.add(r);
        }
        return mine;
    }

    /** seed 里的班课：天数换成时间戳，讲师、酒店、服务、课表展开成应答的样子 */
    private JSONObject loadClass(JSONObject c, JSONArray hotels) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Days count from local midnight today: start_day 2 puts the first day two days ahead.
        long first = day.getTimeInMillis() / 1000 + c.getIntValue("start_day") * 86400L;
        c.put("start_time", String.valueOf(first + 9 * 3600));
        // A class runs from 09:00 on its first day to 18:00 on its last; days 3 ends at 18:00 two
        // days after the first.
        c.put("end_time", String.valueOf(first + (c.getIntValue("days") - 1) * 86400L + 18 * 3600));
        c.put("lecturer_list", pick(lecturers, c.getJSONArray("lecturers")));
        JSONArray hotelList = new JSONArray();
        for (Object h : hotels) {
            // Seed classes list hotel ids; the hotels with a listed hotel_id are kept, in the
            // seed's hotel order.
            if (c.getJSONArray("hotels").contains(((JSONObject) h).getString("hotel_id"))) hotelList.add(h);
        }
        c.put("hotel_list", hotelList);
        JSONArray services = new JSONArray();
        for (Object s : c.getJSONArray("services")) {
            JSONObject sv = new JSONObject();
            sv.put("service_name", s);
            services.add(sv);
        }
        c.put("service_list", services);
        for (Object o : c.getJSONArray("curriculum_show")) {
            JSONObject lesson = (JSONObject) o;
            // day is an offset from the class's first day and from/to are hours, so day 1 from 9
            // to 12 runs 09:00 to 12:00 on the second day.
            long d = first + lesson.getIntValue("day") * 86400L;
            lesson.put("start_time", String.valueOf(d + lesson.getIntValue("from") * 3600L));
            lesson.put("end_time", String.valueOf(d + lesson.getIntValue("to") * 3600L));
            lesson.put("lecturer", pick(lecturers, lesson.getJSONArray("lecturers")));
            for (String k : new String[]{"day", "from", "to", "lecturers"}) lesson.remove(k);
        }
        // Seed-only keys are dropped once used, so replies carry only the expanded fields.
        for (String k : new String[]{"start_day", "days", "lecturers", "hotels", "services"}) c.remove(k);
        return c;
    }

    private static JSONArray pick(JSONArray all, JSONArray indexes) {
        JSONArray out = new JSONArray();
        // Indexes are positions in all; an index out of range throws and stops construction.
        for (Object i : indexes) out.add(all.get(((Number) i).intValue()));
        return out;
    }

    /** seed 里以 /static/ 开头的图片和链接都指向本服务 */
    private Object hostUrls(Object o) {
        if (o instanceof JSONObject) {
            // Replaces values in place while walking, recursing into nested objects and arrays.
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) e.setValue(hostUrls(e.getValue()));
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            for (int i = 0; i < a.size(); i++) a.set(i, hostUrls(a.get(i)));
        } else if (o instanceof String && ((String) o).startsWith("/static/")) {
            return host() + o;
        }
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String money(double v) {
        // Locale.US keeps the decimal point a dot, so 12.5 becomes "12.50".
        return String.format(Locale.US, "%.2f", v);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int dflt) {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing value gives
            // the default too.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // Two lower-case hex digits per byte, 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
