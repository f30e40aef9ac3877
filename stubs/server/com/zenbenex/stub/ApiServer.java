// Replacement of the app's own API server, which can't be had here. A small HTTP server on loopback that answers
// every endpoint the app posts to (../shared/gaps/api.md) from state kept in memory, seeded from stubs/server/seed.json:
// accounts, tokens, SMS codes (logged instead of sent), shops, orders, cars, contacts, wallet, points, coupons, messages.
// Start it with main(port), or in-process with new ApiServer(0).start() and stop().
package com.zenbenex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    private final List<String[]> served = new ArrayList<>();
    private int nextId = 1000;
    private volatile String late;

    static class User {
        String id, phone, password, nickname, poster, inviter, created;
        String deposit = "0", is_deposit = "0";
        int level = 1, integral;
        double money;
        List<Map<String, Object>> cars = new ArrayList<>(), contacts = new ArrayList<>(), banks = new ArrayList<>(),
                bills = new ArrayList<>(), points = new ArrayList<>(), coupons = new ArrayList<>(),
                messages = new ArrayList<>(), recharges = new ArrayList<>();
    }

    public ApiServer(int port) throws Exception {
        seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        for (JsonElement shop : seed.getAsJsonArray("shops")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement c : shop.getAsJsonObject().getAsJsonArray("comments")) {
                List<String> images = new ArrayList<>();
                for (JsonElement image : c.getAsJsonObject().getAsJsonArray("image")) images.add(url(image.getAsString()));
                list.add(obj("nickname", str(c, "nickname"), "poster", url("/img/poster.png"), "stars", str(c, "stars"),
                        "created_time", str(c, "created_time"), "content", str(c, "content"), "image", images));
            }
            comments.put(str(shop, "id"), list);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("API server on " + server.baseUrl());
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The app's BASE_URL format for this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/%s";
    }

    /** The SMS code last sent to a phone for a verify_type (it is logged, not sent). */
    public synchronized String codeFor(String phone, String type) {
        return codes.get(phone + "|" + type);
    }

    /** The requests made of an endpoint so far, in order, each as the page it asked for (null when unpaged). */
    public synchronized List<String> requests(String path) {
        List<String> pages = new ArrayList<>();
        for (String[] request : served) if (request[0].equals(path)) pages.add(request[1]);
        return pages;
    }

    /** For tests: from now on, the answers of an endpoint come half a second late, as over a slow network. */
    public void answerLate(String path) {
        late = path;
    }

    /** The shop's side of an order: it accepts, checks and serves a paid order (status 2 to 3). */
    public synchronized void serveOrder(String orderId) {
        Map<String, Object> order = order(orderId);
        if (order != null && "2".equals(order.get("status"))) {
            order.put("status", "3");
            order.put("is_accept", 1);
            order.put("is_check", 1);
        }
    }

    // ------------------------------------------------------------------ http

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> f = new HashMap<>();
            List<String> files = new ArrayList<>();
            query(ex.getRequestURI().getRawQuery(), f);
            body(ex, f, files);
            if (path.startsWith("img/") || path.startsWith("upload/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            Object reply;
            synchronized (this) {
                served.add(new String[]{path, f.get("page")});
                reply = path.startsWith("view/") ? view(path, f) : api(path, f, files);
            }
            if (path.equals(late)) Thread.sleep(500);
            if (reply instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void query(String raw, Map<String, String> f) throws Exception {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Form fields, url-encoded or multipart (file parts are only named). */
    private static void body(HttpExchange ex, Map<String, String> f, List<String> files) throws Exception {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(buffer.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                if (headers.contains("filename=")) {
                    files.add(name);
                } else {
                    String value = part.substring(head + 4).replaceAll("\r\n$", "");
                    f.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            query(new String(buffer.toByteArray(), StandardCharsets.UTF_8), f);
        }
    }

    // ------------------------------------------------------------------ api

    private Object api(String path, Map<String, String> f, List<String> files) {
        switch (path) {
            case "login/verify": return verify(f);
            case "login/index": return login(f);
            case "login/register": return register(f);
            case "login/changepwd": return changePassword(f);
            case "index/index": return index(f);
            case "index/area": return area(f);
            case "index/city": return city();
            case "index/car-brand": return carBrand();
            case "index/car-line": return carLine(f);
            case "index/car-type": return carType(f);
            case "index/integral": return ok("获取成功", seed.get("integral"));
            case "index/sever": return ok("获取成功", seed.get("service"));
            case "index/abourt": return ok("获取成功", seed.get("about"));
            case "shop/index": return shops(f);
            case "shop/detail": return shopDetail(f);
            case "comment/index": return page(comments.getOrDefault(f.get("shop_id"), new ArrayList<Map<String, Object>>()), f, "comment_list");
        }
        User u = tokens.get(f.get("token"));
        if (u == null) return reply(2001, "登录已失效，请重新登录", null);
        switch (path) {
            case "user/checktoken": return ok("验证成功", null);
            case "index/get-message": return ok("获取成功", obj("count", String.valueOf(unread(u))));
            case "index/recharge": return recharge(f);
            case "user/recharge": return payStrings(f.get("paytype"), rechargeOrder(u, f.get("card_type")));
            case "user/carlist": return ok("获取成功", obj("user_car", u.cars));
            case "user/add-car": return saveCar(u, f, null);
            case "user/edit-car": return saveCar(u, f, find(u.cars, f.get("user_car_id")));
            case "user/del-car": return remove(u.cars, f.get("car_id"), "删除成功");
            case "user/contact-list": return ok("获取成功", obj("contact_list", u.contacts));
            case "user/contact": return saveContact(u, f, null);
            case "user/contact-edit": return saveContact(u, f, find(u.contacts, f.get("contact_id")));
            case "user/contact-del": return remove(u.contacts, f.get("contact_id"), "删除成功");
            case "user/contact-default": return makeDefault(u.contacts, f.get("contact_id"));
            case "user/default-car": return makeDefault(u.cars, f.get("car_id"));
            case "order/make": return makeOrder(u, f);
            case "order/choose-coupon": return ok("获取成功", coupons(u, "1"));
            case "user/coupon": return ok("获取成功", coupons(u, f.get("type")));
            case "order/pay": return pay(u, f);
            case "order/list": return orderList(u, f);
            case "order/info": return orderInfo(u, f);
            case "order/del": return deleteOrder(u, f);
            case "order/cancel": return refund(u, f);
            case "comment/add": return addComment(u, f, files);
            case "user/getmember": return ok("获取成功", obj("money", money(u.money), "is_deposit", u.is_deposit, "integral", String.valueOf(u.integral)));
            case "user/withdraw": return withdraw(u, f);
            case "user/bill": return ok("获取成功", obj("bill_list", u.bills));
            case "user/bank-list": return ok("获取成功", obj("bank_list", u.banks));
            case "user/get-bank-name": return bankName(f.get("bank_num"));
            case "user/bond-bank": return bindBank(u, f);
            case "user/del-bank": return remove(u.banks, f.get("bank_id"), "解绑成功");
            case "user/exchange": return exchange(u, f);
            case "integral/index": return ok("获取成功", filter(u.points, "type", f.get("type")));
            case "user/group": return group(u);
            case "user/invite-link": return ok("获取成功", obj("link", String.format(baseUrl(), "view/register?invite_code=" + u.id), "invite_code", u.id));
            case "message/index": return page(u.messages, f, "message_list");
            case "message/read":
                for (Map<String, Object> m : u.messages) m.put("is_read", "1");
                return ok("已全部标记为已读", null);
            case "user/edit": return editInfo(u, f, files);
        }
        return reply(404, "没有这个接口: " + path, null);
    }

    private Object view(String path, Map<String, String> f) {
        switch (path) {
            case "view/message-info": {
                User u = tokens.get(f.get("token"));
                Map<String, Object> message = u == null ? null : find(u.messages, f.get("message_id"));
                if (message == null) return html("消息", "消息不存在");
                message.put("is_read", "1");
                return html(String.valueOf(message.get("title")), String.valueOf(message.get("content")));
            }
            case "view/more-intro": {
                JsonObject shop = shop(f.get("id"));
                return shop == null ? html("门店", "门店不存在") : html(str(shop, "name"), str(shop, "address") + "，营业时间 " + str(shop, "work_time"));
            }
            case "view/level-intro":
                return html("会员说明", "普通会员、黄金会员、钻石会员：积分兑换黄金会员需" + str(seed.getAsJsonObject("integral"), "gold_integral")
                        + "积分，钻石会员需" + str(seed.getAsJsonObject("integral"), "diamonds_integral") + "积分。");
        }
        return html("页面", "页面不存在");
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    // ------------------------------------------------------------------ accounts

    private Object verify(Map<String, String> f) {
        String phone = f.get("phone"), type = f.get("verify_type");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不对");
        boolean known = userByPhone(phone) != null;
        if ("2".equals(type) && known) return fail("该手机号已注册");
        if (("1".equals(type) || "3".equals(type)) && !known) return fail("该手机号未注册");
        String code = String.format("%06d", new Random().nextInt(1000000));
        codes.put(phone + "|" + type, code);
        System.out.println("[ApiServer] SMS to " + phone + " (type " + type + "): " + code);
        return ok("验证码已发送", null);
    }

    private boolean codeOk(String phone, String type, String code) {
        return code != null && code.equals(codes.get(phone + "|" + type));
    }

    private Object login(Map<String, String> f) {
        User u = userByPhone(f.get("phone"));
        if (f.get("verify_code") != null) {
            if (u == null || !codeOk(u.phone, "1", f.get("verify_code"))) return fail("验证码错误");
            codes.remove(u.phone + "|1");
        } else if (u == null || f.get("password") == null || !f.get("password").equals(u.password)) {
            return fail("手机号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        Map<String, Object> car = defaultOf(u.cars), contact = defaultOf(u.contacts);
        return ok("登录成功", obj("token", token, "deposit", u.deposit,
                "user_info", obj("id", u.id, "nickname", u.nickname, "poster", url(u.poster), "level", u.level, "phone", u.phone, "is_deposit", u.is_deposit),
                "user_car", car == null ? new HashMap<>() : car, "user_contact", contact == null ? new HashMap<>() : contact));
    }

    private Object register(Map<String, String> f) {
        String phone = f.get("phone");
        if (phone == null || userByPhone(phone) != null) return fail("该手机号已注册");
        if (f.get("password") == null || !f.get("password").equals(f.get("repassword"))) return fail("两次输入的密码不一致");
        if (!codeOk(phone, "2", f.get("verify_code"))) return fail("验证码错误");
        String invite = f.get("invite_code");
        if (invite != null && !invite.isEmpty() && !users.containsKey(invite)) return fail("邀请码不存在");
        codes.remove(phone + "|2");
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.password = f.get("password");
        u.nickname = "用户" + phone.substring(7);
        u.poster = "/img/poster.png";
        u.inviter = invite == null || invite.isEmpty() ? null : invite;
        u.created = now();
        JsonObject gift = seed.getAsJsonObject("new_user");
        u.money = gift.get("money").getAsDouble();
        u.integral = gift.get("integral").getAsInt();
        if (u.integral > 0) u.points.add(obj("id", id(), "type", "1", "name", "注册奖励", "created_time", now(), "number", "+" + u.integral));
        for (JsonElement c : gift.getAsJsonArray("coupons")) {
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, c.getAsJsonObject().get("days").getAsInt());
            u.coupons.add(obj("id", id(), "name", str(c, "name"), "end_time", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), "used", false));
        }
        for (JsonElement m : gift.getAsJsonArray("messages")) {
            u.messages.add(obj("id", id(), "title", str(m, "title"), "content", str(m, "content"), "created_time", now(), "is_read", "0"));
        }
        users.put(u.id, u);
        return ok("注册成功", null);
    }

    private Object changePassword(Map<String, String> f) {
        User u = userByPhone(f.get("phone"));
        if (u == null) return fail("该手机号未注册");
        if (!codeOk(u.phone, "3", f.get("verify_code"))) return fail("验证码错误");
        if (f.get("password") == null || !f.get("password").equals(f.get("repassword"))) return fail("两次输入的密码不一致");
        codes.remove(u.phone + "|3");
        u.password = f.get("password");
        return ok("修改密码成功", null);
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private Object editInfo(User u, Map<String, String> f, List<String> files) {
        if (f.get("nickname") != null && !f.get("nickname").isEmpty()) u.nickname = f.get("nickname");
        if (files.contains("poster")) u.poster = "/upload/poster_" + u.id + "_" + id() + ".png";
        return ok("修改成功", obj("id", u.id, "nickname", u.nickname, "poster", url(u.poster)));
    }

    private Object group(User u) {
        List<Object> list = new ArrayList<>();
        for (User other : users.values()) {
            if (u.id.equals(other.inviter)) {
                list.add(obj("username", other.nickname, "level", String.valueOf(other.level),
                        "phone", other.phone.substring(0, 3) + "****" + other.phone.substring(7), "created_time", other.created));
            }
        }
        return ok("获取成功", list);
    }

    // ------------------------------------------------------------------ cities, shops, cars

    private JsonObject city(String code, Map<String, String> f) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            JsonObject city = c.getAsJsonObject();
            if (code != null && !code.isEmpty()) {
                if (code.equals(str(city, "code"))) return city;
                continue;
            }
            double d = distance(f, city.get("lat").getAsDouble(), city.get("lng").getAsDouble());
            if (d < best) {
                best = d;
                nearest = city;
            }
        }
        return nearest;
    }

    private static double distance(Map<String, String> f, double lat, double lng) {
        try {
            double lat0 = Math.toRadians(Double.parseDouble(f.get("lat"))), lng0 = Math.toRadians(Double.parseDouble(f.get("lng")));
            double la = Math.toRadians(lat), lo = Math.toRadians(lng);
            double h = Math.pow(Math.sin((la - lat0) / 2), 2) + Math.cos(lat0) * Math.cos(la) * Math.pow(Math.sin((lo - lng0) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (Exception e) {
            return 0;
        }
    }

    private Map<String, Object> shopItem(JsonObject shop, Map<String, String> f) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "lat", "lng", "stars", "sale_num", "address", "is_gold", "is_diamonds"}) item.put(key, str(shop, key));
        item.put("image", url(str(shop, "image")));
        item.put("distance", String.format("%.1fkm", distance(f, shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble())));
        return item;
    }

    private List<JsonObject> shopsIn(JsonObject city) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : seed.getAsJsonArray("shops")) {
            if (city != null && str(s, "city_code").equals(str(city, "code"))) list.add(s.getAsJsonObject());
        }
        return list;
    }

    private Object index(Map<String, String> f) {
        List<Object> banners = new ArrayList<>();
        JsonObject city = city(f.get("city_code"), f);
        for (JsonElement b : seed.getAsJsonArray("banners")) {
            if (city == null || !str(b, "city_code").equals(str(city, "code"))) continue;
            Map<String, Object> banner = map(b);
            banner.put("image", url(str(b, "image")));
            if ("2".equals(banner.get("url_type"))) banner.put("url", String.format(baseUrl(), banner.get("url")));
            banners.add(banner);
        }
        final Map<String, String> at = f;
        List<JsonObject> shops = shopsIn(city);
        shops.sort(Comparator.comparingDouble(s -> distance(at, s.get("lat").getAsDouble(), s.get("lng").getAsDouble())));
        List<Object> items = new ArrayList<>();
        for (JsonObject shop : shops) items.add(shopItem(shop, f));
        return ok("获取成功", obj("banner", banners, "shop", items));
    }

    private Object area(Map<String, String> f) {
        JsonObject city = city(f.get("city_code"), f);
        List<Object> list = new ArrayList<>();
        list.add(obj("area_id", "", "name", "全城"));
        if (city != null) for (JsonElement a : city.getAsJsonArray("areas")) list.add(map(a));
        return ok("获取成功", list);
    }

    private Object city() {
        List<Object> hot = new ArrayList<>();
        Map<String, List<Object>> groups = new TreeMap<>();
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            Map<String, Object> item = obj("name", str(c, "name"), "code", str(c, "code"));
            if (c.getAsJsonObject().get("hot").getAsBoolean()) hot.add(item);
            groups.computeIfAbsent(str(c, "first_letter"), k -> new ArrayList<>()).add(item);
        }
        List<Object> cityList = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) cityList.add(obj("first_letter", e.getKey(), "car_list", e.getValue()));
        return ok("获取成功", obj("hot_city", hot, "city_list", cityList));
    }

    private Object shops(Map<String, String> f) {
        final Map<String, String> at = f;
        String adcode = f.get("adcode"), keywords = f.get("keywords"), sort = f.get("sort_type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : shopsIn(city(f.get("city_code"), f))) {
            if (adcode != null && !adcode.isEmpty() && !adcode.equals(str(shop, "area_id"))) continue;
            if (keywords != null && !keywords.isEmpty() && !str(shop, "name").contains(keywords) && !str(shop, "address").contains(keywords)) continue;
            if ("3".equals(sort) && Double.parseDouble(str(shop, "wash_price")) > 8.8) continue;
            if ("4".equals(sort) && !"1".equals(str(shop, "coupon"))) continue;
            list.add(shop);
        }
        if ("1".equals(sort)) list.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "stars")), Double.parseDouble(str(a, "stars"))));
        if ("2".equals(sort) || "3".equals(sort) || "4".equals(sort)) {
            list.sort(Comparator.comparingDouble(s -> distance(at, s.get("lat").getAsDouble(), s.get("lng").getAsDouble())));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject shop : list) items.add(shopItem(shop, f));
        return page(items, f, "shop_list");
    }

    private JsonObject shop(String id) {
        for (JsonElement s : seed.getAsJsonArray("shops")) if (str(s, "id").equals(id)) return s.getAsJsonObject();
        return null;
    }

    private Object shopDetail(Map<String, String> f) {
        JsonObject shop = shop(f.get("shop_id"));
        if (shop == null) return fail("门店不存在");
        Map<String, Object> info = shopItem(shop, f);
        for (String key : new String[]{"tel", "server_status", "work_time"}) info.put(key, str(shop, key));
        List<String> banner = new ArrayList<>();
        for (JsonElement b : shop.getAsJsonArray("banner")) banner.add(url(b.getAsString()));
        info.put("banner", banner);
        List<Object> wash = new ArrayList<>();
        wash.add(obj("id", "0", "service_name", "普通洗车", "price", str(shop, "wash_price"), "checked", false));
        List<Object> services = new ArrayList<>();
        for (JsonElement s : shop.getAsJsonArray("services")) {
            Map<String, Object> service = map(s);
            service.put("checked", false);
            services.add(service);
        }
        List<Map<String, Object>> all = comments.get(str(shop, "id"));
        return ok("获取成功", obj("shop", info, "comment_list", all.subList(0, Math.min(3, all.size())),
                "service", obj("wash_set", wash, "shop_service", services)));
    }

    private Object carBrand() {
        Map<String, List<Object>> groups = new TreeMap<>();
        for (JsonElement b : seed.getAsJsonArray("brands")) {
            groups.computeIfAbsent(str(b, "first_letter"), k -> new ArrayList<>()).add(obj("id", str(b, "id"), "name", str(b, "name"), "image", url(str(b, "image"))));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) list.add(obj("first_letter", e.getKey(), "car_list", e.getValue()));
        return ok("获取成功", list);
    }

    private Object carLine(Map<String, String> f) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (JsonElement b : seed.getAsJsonArray("brands")) {
            if (!str(b, "id").equals(f.get("brand_id"))) continue;
            for (JsonElement l : b.getAsJsonObject().getAsJsonArray("lines")) {
                groups.computeIfAbsent(str(l, "line_name"), k -> new ArrayList<>()).add(obj("id", str(l, "id"), "name", str(l, "name"), "line_name", str(l, "line_name")));
            }
        }
        List<Object> list = new ArrayList<>();
        for (List<Object> group : groups.values()) list.add(obj("car_list", group));
        return ok("获取成功", list);
    }

    private Object carType(Map<String, String> f) {
        Map<String, List<Object>> groups = new TreeMap<>();
        for (JsonElement b : seed.getAsJsonArray("brands")) {
            for (JsonElement l : b.getAsJsonObject().getAsJsonArray("lines")) {
                if (!"0".equals(f.get("type_id")) && !str(l, "id").equals(f.get("type_id"))) continue;
                for (JsonElement t : l.getAsJsonObject().getAsJsonArray("types")) groups.computeIfAbsent(str(t, "year_name"), k -> new ArrayList<>()).add(map(t));
            }
        }
        List<Object> list = new ArrayList<>();
        for (List<Object> group : groups.values()) list.add(obj("car_list", group));
        return ok("获取成功", list);
    }

    /** {brand, line, type} of a car type id. */
    private JsonObject[] carData(String typeId) {
        for (JsonElement b : seed.getAsJsonArray("brands")) {
            for (JsonElement l : b.getAsJsonObject().getAsJsonArray("lines")) {
                for (JsonElement t : l.getAsJsonObject().getAsJsonArray("types")) {
                    if (str(t, "id").equals(typeId)) return new JsonObject[]{b.getAsJsonObject(), l.getAsJsonObject(), t.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    private Object saveCar(User u, Map<String, String> f, Map<String, Object> car) {
        JsonObject[] data = carData(f.get("car_data_id"));
        if (data == null) return fail("请选择车型");
        String plate = f.get("plate_num");
        if (plate == null || plate.length() < 7) return fail("车牌号格式不对");
        if (car == null) {
            car = obj("id", id());
            u.cars.add(car);
        }
        car.putAll(obj("car_brand_id", str(data[0], "id"), "name", str(data[1], "name"), "image", url(str(data[0], "image")),
                "line_name", str(data[1], "line_name"), "car_data_id", str(data[2], "id"), "year_name", str(data[2], "year_name"),
                "type_name", str(data[2], "type_name"), "output_name", str(data[2], "output_name"), "plate_num", plate,
                "register_time", f.get("register_time"), "mileage", f.get("mileage"), "is_default", "0"));
        if ("1".equals(f.get("is_default")) || u.cars.size() == 1) makeDefault(u.cars, String.valueOf(car.get("id")));
        return ok("保存成功", obj("default_car", defaultOf(u.cars)));
    }

    private Object saveContact(User u, Map<String, String> f, Map<String, Object> contact) {
        if (f.get("name") == null || f.get("name").isEmpty() || f.get("phone") == null || !f.get("phone").matches("1\\d{10}")) {
            return fail("请填写正确的联系人信息");
        }
        if (contact == null) {
            contact = obj("id", id(), "is_default", u.contacts.isEmpty() ? "1" : "0");
            u.contacts.add(contact);
        }
        contact.put("name", f.get("name"));
        contact.put("phone", f.get("phone"));
        return ok("保存成功", null);
    }

    // ------------------------------------------------------------------ orders and wallet

    private Map<String, Object> order(String id) {
        for (Map<String, Object> o : orders) if (o.get("id").equals(id)) return o;
        return null;
    }

    private Map<String, Object> ownOrder(User u, Map<String, String> f) {
        Map<String, Object> o = order(f.get("order_id"));
        return o != null && u.id.equals(o.get("user_id")) ? o : null;
    }

    private Object makeOrder(User u, Map<String, String> f) {
        JsonObject shop = shop(f.get("shop_id"));
        if (shop == null) return fail("门店不存在");
        Map<String, Object> car = find(u.cars, f.get("user_car_id"));
        if (car == null) return fail("请选择车辆");
        List<Object> services = new ArrayList<>();
        double total = 0;
        boolean wash = "1".equals(f.get("is_wash"));
        if (wash) {
            services.add(obj("service_name", "普通洗车", "price", str(shop, "wash_price")));
            total += Double.parseDouble(str(shop, "wash_price"));
        }
        List<String> ids = Arrays.asList((f.get("service_str") == null ? "" : f.get("service_str")).split(","));
        for (JsonElement s : shop.getAsJsonArray("services")) {
            if (ids.contains(str(s, "id"))) {
                services.add(obj("service_name", str(s, "service_name"), "price", str(s, "price")));
                total += Double.parseDouble(str(s, "price"));
            }
        }
        if (services.isEmpty()) return fail("请选择服务项目");
        Map<String, Object> coupon = find(u.coupons, f.get("coupon_id"));
        if (coupon != null) {
            if (!"1".equals(couponStatus(coupon))) return fail("优惠券不可用");
            if (wash) total -= Double.parseDouble(str(shop, "wash_price"));
            coupon.put("used", true);
        }
        String id = id();
        orders.add(obj("id", id, "user_id", u.id, "shop_id", str(shop, "id"), "shop_name", str(shop, "name"), "name", str(shop, "name"),
                "shop_image", url(str(shop, "image")), "image", url(str(shop, "image")), "money", money(total),
                "car_info", car.get("name") + " " + car.get("line_name") + " " + car.get("plate_num"), "status", "1",
                "is_accept", 0, "is_check", 0, "check_code", String.format("%06d", new Random().nextInt(1000000)),
                "contact_name", f.get("name"), "phone", f.get("phone"), "order_num", "XC" + System.currentTimeMillis() + id,
                "created_time", now(), "server_time", f.get("server_time"), "order_service", services));
        return ok("下单成功", obj("order_id", id));
    }

    private Object pay(User u, Map<String, String> f) {
        Map<String, Object> o = ownOrder(u, f);
        if (o == null) return fail("订单不存在");
        if (!"1".equals(o.get("status"))) return fail("订单已支付");
        double price = Double.parseDouble(String.valueOf(o.get("money")));
        if (!"3".equals(f.get("paytype"))) return payStrings(f.get("paytype"), obj("order_num", o.get("order_num"), "money", o.get("money"), "subject", "洗车订单"));
        if (u.money < price) return fail("余额不足");
        u.money -= price;
        bill(u, "订单支付", -price);
        int earned = (int) price;
        u.integral += earned;
        u.points.add(obj("id", id(), "type", "1", "name", "订单消费", "created_time", now(), "number", "+" + earned));
        o.put("status", "2");
        return ok("支付成功", null);
    }

    private Map<String, Object> rechargeOrder(User u, String cardType) {
        for (JsonElement c : seed.getAsJsonArray("cards")) {
            if (str(c, "id").equals(cardType)) {
                Map<String, Object> order = obj("order_num", "CZ" + System.currentTimeMillis() + id(), "money", str(c, "price"), "subject", str(c, "name"), "status", "unpaid");
                u.recharges.add(order);
                return order;
            }
        }
        return null;
    }

    /** What Alipay's or WeChat's SDK takes to pay: those SDKs answer unpaid here, so the order stays unpaid. */
    private Object payStrings(String payType, Map<String, Object> order) {
        if (order == null) return fail("充值卡不存在");
        if ("1".equals(payType)) {
            String content = "app_id=stub&biz_content={\"out_trade_no\":\"" + order.get("order_num") + "\",\"total_amount\":\"" + order.get("money")
                    + "\",\"subject\":\"" + order.get("subject") + "\"}&method=alipay.trade.app.pay&timestamp=" + now();
            return ok("获取成功", obj("java", content + "&sign=" + md5(content)));
        }
        String nonce = UUID.randomUUID().toString().replace("-", ""), time = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + order.get("order_num");
        return ok("获取成功", obj("appid", "wxstub", "partnerid", "1900000109", "prepayid", prepay, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", time, "sign", md5("wxstub" + prepay + nonce + time).toUpperCase()));
    }

    private Object orderList(User u, Map<String, String> f) {
        String type = f.get("type");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (!u.id.equals(o.get("user_id"))) continue;
            if (type != null && !"0".equals(type) && !type.equals(o.get("status"))) continue;
            mine.add(o);
        }
        return page(mine, f, "list");
    }

    private Object orderInfo(User u, Map<String, String> f) {
        Map<String, Object> o = ownOrder(u, f);
        if (o == null) return fail("订单不存在");
        Map<String, Object> info = new LinkedHashMap<>(o);
        info.put("name", o.get("contact_name"));
        info.put("status", Integer.parseInt(String.valueOf(o.get("status"))));
        return ok("获取成功", info);
    }

    private Object deleteOrder(User u, Map<String, String> f) {
        Map<String, Object> o = ownOrder(u, f);
        if (o == null) return fail("订单不存在");
        String status = String.valueOf(o.get("status"));
        if ("1".equals(status)) {
            o.put("status", "4");
            return ok("订单已取消", null);
        }
        if ("4".equals(status) || "5".equals(status)) {
            orders.remove(o);
            return ok("订单已删除", null);
        }
        return fail("当前订单不能删除");
    }

    private Object refund(User u, Map<String, String> f) {
        Map<String, Object> o = ownOrder(u, f);
        if (o == null) return fail("订单不存在");
        if (!"2".equals(o.get("status"))) return fail("当前订单不能退款");
        double price = Double.parseDouble(String.valueOf(o.get("money")));
        u.money += price;
        bill(u, "订单退款", price);
        o.put("status", "4");
        return ok("退款成功，订单已取消", null);
    }

    private Object addComment(User u, Map<String, String> f, List<String> files) {
        Map<String, Object> o = ownOrder(u, f);
        if (o == null) return fail("订单不存在");
        if (!"3".equals(o.get("status"))) return fail("当前订单不能评价");
        if (f.get("content") == null || f.get("content").isEmpty()) return fail("请输入评价内容");
        List<String> images = new ArrayList<>();
        for (String ignored : files) images.add(url("/upload/comment_" + id() + ".png"));
        comments.computeIfAbsent(String.valueOf(o.get("shop_id")), k -> new ArrayList<>()).add(0, obj("nickname", u.nickname, "poster", url(u.poster),
                "stars", f.get("stars"), "created_time", now(), "content", f.get("content"), "image", images));
        o.put("status", "5");
        return ok("评价成功", null);
    }

    private Object recharge(Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (JsonElement c : seed.getAsJsonArray("cards")) {
            if ("0".equals(f.get("type")) || str(c, "type").equals(f.get("type"))) list.add(obj("id", str(c, "id"), "name", str(c, "name"), "price", str(c, "price")));
        }
        return ok("获取成功", list);
    }

    private Object withdraw(User u, Map<String, String> f) {
        if (!codeOk(u.phone, "5", f.get("verify_code"))) return fail("验证码错误");
        if (find(u.banks, f.get("bank_id")) == null) return fail("请选择银行卡");
        if ("2".equals(f.get("type"))) {
            if (!"1".equals(u.is_deposit)) return fail("没有可退的押金");
            bill(u, "退押金", -Double.parseDouble(u.deposit));
            u.is_deposit = "0";
            u.deposit = "0";
        } else {
            double amount;
            try {
                amount = Double.parseDouble(f.get("money"));
            } catch (Exception e) {
                return fail("请输入提现金额");
            }
            if (amount <= 0 || amount > u.money + 1e-9) return fail("余额不足");
            u.money -= amount;
            bill(u, "提现", -amount);
        }
        codes.remove(u.phone + "|5");
        return ok("提现申请已提交", null);
    }

    private Object bankName(String num) {
        if (num != null && num.length() >= 16) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("banks").entrySet()) {
                if (num.startsWith(e.getKey())) return ok("获取成功", obj("bank_name", e.getValue().getAsString()));
            }
        }
        return fail("无法识别的银行卡号");
    }

    private Object bindBank(User u, Map<String, String> f) {
        if (!codeOk(u.phone, "4", f.get("verify_code"))) return fail("验证码错误");
        if (f.get("bank_num") == null || f.get("bank_num").length() < 16 || f.get("name") == null || f.get("name").isEmpty()) return fail("请填写完整的银行卡信息");
        codes.remove(u.phone + "|4");
        u.banks.add(obj("id", id(), "bank_name", f.get("bank_name"), "bank_num", f.get("bank_num"), "name", f.get("name")));
        return ok("绑定成功", null);
    }

    private Object exchange(User u, Map<String, String> f) {
        boolean diamond = "2".equals(f.get("type"));
        int cost = Integer.parseInt(str(seed.getAsJsonObject("integral"), diamond ? "diamonds_integral" : "gold_integral"));
        if (u.integral < cost) return fail("积分不足");
        u.integral -= cost;
        u.level = Math.max(u.level, diamond ? 3 : 2);
        u.points.add(obj("id", id(), "type", "2", "name", diamond ? "兑换钻石会员" : "兑换黄金会员", "created_time", now(), "number", "-" + cost));
        return ok("兑换成功", null);
    }

    private List<Map<String, Object>> coupons(User u, String status) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : u.coupons) {
            if (status == null || "0".equals(status) || status.equals(couponStatus(c))) {
                Map<String, Object> item = new LinkedHashMap<>(c);
                item.put("status", couponStatus(c));
                list.add(item);
            }
        }
        return list;
    }

    private static String couponStatus(Map<String, Object> c) {
        if (Boolean.TRUE.equals(c.get("used"))) return "2";
        return String.valueOf(c.get("end_time")).compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? "3" : "1";
    }

    private static int unread(User u) {
        int n = 0;
        for (Map<String, Object> m : u.messages) if (!"1".equals(m.get("is_read"))) n++;
        return n;
    }

    private void bill(User u, String type, double amount) {
        u.bills.add(0, obj("id", id(), "bill_type", type, "money", (amount > 0 ? "+" : "") + money(amount), "created_time", now()));
    }

    // ------------------------------------------------------------------ helpers

    private Object page(List<Map<String, Object>> all, Map<String, String> f, String key) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(f.get("page")));
        } catch (Exception ignored) {
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return ok("获取成功", obj(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)))));
    }

    private Object remove(List<Map<String, Object>> list, String id, String msg) {
        Map<String, Object> item = find(list, id);
        if (item == null) return fail("记录不存在");
        list.remove(item);
        if ("1".equals(item.get("is_default")) && !list.isEmpty()) list.get(0).put("is_default", "1");
        return ok(msg, null);
    }

    private Object makeDefault(List<Map<String, Object>> list, String id) {
        if (find(list, id) == null) return fail("记录不存在");
        for (Map<String, Object> item : list) item.put("is_default", id.equals(item.get("id")) ? "1" : "0");
        return ok("设置成功", null);
    }

    private static Map<String, Object> defaultOf(List<Map<String, Object>> list) {
        for (Map<String, Object> item : list) if ("1".equals(item.get("is_default"))) return item;
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) if (String.valueOf(item.get("id")).equals(id)) return item;
        return null;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> list, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list) if (String.valueOf(item.get(key)).equals(value)) out.add(item);
        return out;
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : "http://127.0.0.1:" + port() + path;
    }

    private String id() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private Map<String, Object> map(JsonElement o) {
        return gson.fromJson(o, LinkedHashMap.class);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = obj("code", code, "msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return reply(200, msg, data);
    }

    private static Map<String, Object> fail(String msg) {
        return reply(405, msg, null);
    }
}
