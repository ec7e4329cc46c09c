// Stand-in for the app's server (https://www.shop.example/apis): the state it keeps in memory, seeded from
// /stub-seed.json, and the rules several routes share (accounts, SMS codes, fee, order status, payments, coupons).
package com.ralrerex.stub;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;


public class Store {
    /** A refused request: the envelope's status ("0", "2", "401") and msg. */
    public static class Fail extends RuntimeException {
        public final String status;

        public Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static Fail fail(String msg) {
        return new Fail("0", msg);
    }

    public static class User {
        public String userid, phone, password = "", nickname = "", pic = "", tag = "customer", inviter = "";
        public int auth_status = 1, enterprise_auth_status = 1, is_service_staff, user_role;
        public double balance;
        public String name = "", number = "", numberValidDate = "", head_portrait = "", idCardA = "", idCardB = "";
        public String enterpriseReason = "";
        public Map<String, String> enterprise = new LinkedHashMap<>();
        public List<Coupon> coupons = new ArrayList<>(), newCoupons = new ArrayList<>();
        public List<Map<String, Object>> moneyDetails = new ArrayList<>(), messages = new ArrayList<>(), rises = new ArrayList<>();
    }

    public static class Coupon {
        public String id, money, limit;
        public long time;
        public int amount, isUsed, isUsable;
    }

    public static class Vehicle {
        public int id;
        public String name, logo, loadWeight, capital, size;
        public double startFee, startKm, perKm;
    }

    public static class Place {
        public String name, address, city, province, lola;
    }

    public static class Driver {
        public String driver_id, name, phone, vehicle, plateNumber, number, zrInsurance, pic, lola;
        public int type, order_status = 1;
        public double lat, lng, latitude, longitude;

        void at(String l) {
            double[] p = ll(l);
            lola = l;
            lng = longitude = p[0];
            lat = latitude = p[1];
        }
    }

    public static class CouponSet {
        public int id, time, amount;
        public String money, limit, price, description, totalStock;
    }

    /** OrderBean as the app reads it; transient fields stay on the server. */
    public static class Order {
        public String orderno, origin, originAddress, originCity, originProvince, originLola;
        public String destination, destinationAddress, destinationCity, destinationProvince, destinationLola, currentLola = "";
        public String startman, startphone, pickman, pickphone, cartype, cargoDes, temprateName, weight, capital, vehicleName;
        public int status, temprate, vehicle, paymode, distance, isComment;
        public long carloadTimeStart, carloadTimeEnd, goloadtime, paytime, earnestPaytime, reachPaytime, ctime;
        public String totalDriver, tip = "0", total, deposit, canceledCause = "", cancelFee = "0";
        public String pic = "", driverPhone = "", driverName = "", driverRespectful = "", plateNumber = "", driverScore = "";
        public String driverId = "", number = "", zrInsurance = "", needpickDriverName = "", needpickDriverPhone = "";
        public int invoiceId;
        public transient String userid, needpickDriverId = "";
        public transient double paid;
        public transient boolean hidden, pendLater;
        public transient int pendMode;
        public transient List<Map<String, Object>> log = new ArrayList<>();
    }

    public static class Recharge {
        public String rechargeno;
        public double amount, donate;
        public int state = 1;
        public long ctime;
        public transient String userid;
    }

    public static class CouponOrder {
        public String orderno, userid;
        public int couponSet, count, state = 1;
        public double total;
        public long ctime, payTime;
    }

    public static class Invoice {
        public int invoice_id, num, status = 1;
        public String order_ids, money, rise_id, title, tax_number, email;
        public long ctime;
        public transient String userid;
    }

    static final String[] LOG = {"", "订单已提交", "订单已支付，等待司机接单", "司机已接单", "货物已装车，运送中", "货物已送达",
            "已确认收货，订单完成", "订单已取消"};
    static final int[] NOTICE_TYPE = {0, 0, 4, 5, 10, 11, 12, 7};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final String host;
    public final JsonObject seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final List<Vehicle> vehicles;
    public final List<Place> places;
    public final List<Driver> drivers;
    public final List<CouponSet> couponSets;
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Recharge> recharges = new LinkedHashMap<>();
    public final Map<String, CouponOrder> couponOrders = new LinkedHashMap<>();
    public final List<Invoice> invoices = new ArrayList<>();
    public final List<Map<String, Object>> comments = new ArrayList<>(), feedback = new ArrayList<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> version;
    private final Random random = new Random();
    private int seq;

    public Store(String host) {
        this.host = host;
        InputStream in = Store.class.getResourceAsStream("/stub-seed.json");
        if (in == null) throw new IllegalStateException("/stub-seed.json not on the class path");
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replace("{host}", host);
        seed = GSON.fromJson(text, JsonObject.class);
        vehicles = list("vehicles", new TypeToken<List<Vehicle>>() {});
        places = list("places", new TypeToken<List<Place>>() {});
        drivers = list("drivers", new TypeToken<List<Driver>>() {});
        couponSets = list("couponSets", new TypeToken<List<CouponSet>>() {});
        version = GSON.fromJson(seed.get("version"), new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        for (Driver d : drivers) d.at(d.lola);
        for (User u : this.<User>list("users", new TypeToken<List<User>>() {})) {
            u.userid = String.valueOf(10000 + users.size() + 1);
            users.put(u.phone, u);
        }
    }

    private <T> List<T> list(String key, TypeToken<List<T>> type) {
        return GSON.fromJson(seed.get(key), type.getType());
    }

    public String cfg(String section, String key) {
        return seed.getAsJsonObject(section).get(key).getAsString();
    }

    // ---- numbers, money, places

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static double r2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Money as a plain numeric string: 12, 12.5, 12.35. */
    public static String m(double v) {
        BigDecimal b = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return b.scale() < 0 ? b.setScale(0).toPlainString() : b.toPlainString();
    }

    public static double d(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    public static double[] ll(String lola) {
        String[] p = lola == null ? new String[0] : lola.split(",");
        if (p.length != 2 || Double.isNaN(d(p[0])) || Double.isNaN(d(p[1]))) throw fail("位置格式不正确");
        return new double[]{d(p[0]), d(p[1])};
    }

    /** Great-circle distance in km between two "lon,lat" points (haversine). */
    public static double km(String a, String b) {
        double[] p = ll(a), q = ll(b);
        double dLat = Math.toRadians(q[1] - p[1]), dLon = Math.toRadians(q[0] - p[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(p[1])) * Math.cos(Math.toRadians(q[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371.0088 * Math.asin(Math.sqrt(h));
    }

    public Place nearest(String lola) {
        Place best = null;
        for (Place p : places) if (best == null || km(lola, p.lola) < km(lola, best.lola)) best = p;
        return best;
    }

    public synchronized String no(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + String.format("%04d", ++seq);
    }

    // ---- accounts

    public static String mask(String phone) {
        return phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public User byId(String id) {
        for (User u : users.values()) if (u.userid.equals(id)) return u;
        return null;
    }

    /** The user of a token, or a 401 refusal. */
    public User user(String token) {
        User u = token == null ? null : byId(String.valueOf(tokens.get(token)));
        if (u == null) throw new Fail("401", "登录已失效，请重新登录");
        return u;
    }

    public String login(User u) {
        String jwt = UUID.randomUUID().toString().replace("-", "");
        tokens.put(jwt, u.userid);
        return jwt;
    }

    public String sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
        // No SMS is sent here: the code is printed to standard output and returned to the caller.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub] SMS code for " + phone + ": " + code);
        return code;
    }

    public void checkCode(String phone, String code) {
        if (code.isEmpty()) throw fail("请输入验证码");
        if (!code.equals(codes.get(phone))) throw fail("验证码错误");
        codes.remove(phone);
    }

    /** A new account; it gets the register coupons (also queued for the newRegisterCoupon popup). */
    public User register(String phone, String password) {
        if (users.containsKey(phone)) throw fail("手机号已注册");
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.userid = String.valueOf(10000 + users.size() + 1);
        while (byId(u.userid) != null) u.userid = String.valueOf(Long.parseLong(u.userid) + 1);
        users.put(phone, u);
        for (JsonObject c : this.<JsonObject>list("registerCoupons", new TypeToken<List<JsonObject>>() {})) {
            Coupon k = coupon(c.get("money").getAsString(), c.get("limit").getAsString(), c.get("days").getAsInt(),
                    c.get("amount").getAsInt());
            u.coupons.add(k);
            u.newCoupons.add(k);
        }
        return u;
    }

    public Coupon coupon(String money, String limit, int days, int amount) {
        Coupon c = new Coupon();
        c.id = no("CQ");
        c.money = money;
        c.limit = limit;
        c.time = now() + days * 86400L;
        c.amount = amount;
        return c;
    }

    public static boolean valid(Coupon c) {
        return c.isUsed == 0 && c.time > now();
    }

    /** Wallet movement: balance change plus a moneyDetails record. */
    public void move(User u, double amount, String title) {
        u.balance = r2(u.balance + amount);
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("title", title);
        e.put("money", String.format("%+.2f", amount));
        e.put("type", amount > 0 ? 1 : 2);
        e.put("balance", String.format("%.2f", u.balance));
        e.put("ctime", now());
        u.moneyDetails.add(0, e);
    }

    public void notice(User u, int type, String orderno, String title, String content) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("type", type);
        n.put("gopageAndroid", "");
        n.put("orderno", orderno);
        n.put("title", title);
        n.put("content", content);
        n.put("ctime", now());
        u.messages.add(0, n);
    }

    // ---- orders

    public Vehicle vehicle(String id) {
        for (Vehicle v : vehicles) if (String.valueOf(v.id).equals(id)) return v;
        throw fail("请选择车型");
    }

    public JsonObject temperate(String id) {
        for (JsonObject t : this.<JsonObject>list("temperates", new TypeToken<List<JsonObject>>() {})) {
            if (t.get("id").getAsString().equals(id)) return t;
        }
        throw fail("请选择温区");
    }

    /** Price quote: vehicle start fee covers startKm, then perKm per km; deposit is a share of it with a floor. */
    public Map<String, Object> quote(String from, String to, String vehicleId) {
        Vehicle v = vehicle(vehicleId);
        int dist = (int) Math.round(km(from, to));
        double over = Math.max(0, dist - v.startKm) * v.perKm;
        double fee = Math.round(v.startFee + over);
        double rate = seed.getAsJsonObject("fee").get("depositRate").getAsDouble();
        double deposit = Math.min(fee, Math.max(seed.getAsJsonObject("fee").get("minDeposit").getAsDouble(), Math.round(fee * rate)));
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("deposit", m(deposit));
        q.put("fee_for_couponchoose", m(fee));
        q.put("fee_val", fees("起步价", m(v.startFee), "里程费", m(Math.round(over))));
        q.put("fee_set", fees("起步价", m(v.startFee) + "元（含" + m(v.startKm) + "公里）", "超里程费", m(v.perKm) + "元/公里",
                "定金", "运费的" + m(rate * 100) + "%，最低" + cfg("fee", "minDeposit") + "元"));
        q.put("distance", dist);
        q.put("fee", m(fee));
        return q;
    }

    private static List<Map<String, String>> fees(String... nv) {
        List<Map<String, String>> l = new ArrayList<>();
        for (int i = 0; i < nv.length; i += 2) {
            Map<String, String> f = new LinkedHashMap<>();
            f.put("name", nv[i]);
            f.put("val", nv[i + 1]);
            l.add(f);
        }
        return l;
    }

    public Order order(User u, String orderno) {
        Order o = orders.get(orderno);
        if (o == null || !o.userid.equals(u.userid)) throw fail("订单不存在");
        o.driverScore = driverScore(o.driverId);
        return o;
    }

    public void status(Order o, int s) {
        o.status = s;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("status", s);
        e.put("title", LOG[s]);
        e.put("ctime", now());
        o.log.add(e);
        if (NOTICE_TYPE[s] != 0) notice(byId(o.userid), NOTICE_TYPE[s], o.orderno, LOG[s], "订单" + o.orderno + "：" + LOG[s]);
    }

    public static double due(Order o) {
        return r2(d(o.total) - o.paid);
    }

    /**
     * Pays an order. First payment (status 1): paymode 1 full, 2 deposit, 3 on arrival (nothing now); status 1 to 2.
     * Later payment (is_paylater): the rest of the total; sets earnestPaytime (paymode 2) or reachPaytime (3).
     * wallet = paid from the balance at once; otherwise the payment gateway confirmed it.
     */
    public void payOrder(Order o, int mode, boolean later, boolean wallet) {
        User u = byId(o.userid);
        payable(o, later);
        if (later) {
            double due = due(o);
            charge(u, due, "支付运费 " + o.orderno, wallet);
            o.paid = r2(o.paid + due);
            if (o.paymode == 3) o.reachPaytime = now(); else o.earnestPaytime = now();
            return;
        }
        if (mode == 3 && (u.auth_status == 1 || u.auth_status == 4)) throw fail("实名后方可选择到付");
        double amount = mode == 1 ? d(o.total) : mode == 2 ? d(o.deposit) : 0;
        if (mode < 1 || mode > 3) throw fail("请选择支付方式");
        charge(u, amount, "订单支付 " + o.orderno, wallet);
        o.paid = r2(o.paid + amount);
        o.paymode = mode;
        o.paytime = now();
        status(o, 2);
    }

    /** Refuses paying an order that is cancelled (0) or has nothing left to pay (2). */
    public static void payable(Order o, boolean later) {
        if (o.status == 7) throw fail("订单已取消");
        if (later ? o.status < 3 || due(o) <= 0 : o.status != 1) throw new Fail("2", "订单已支付");
    }

    private void charge(User u, double amount, String title, boolean wallet) {
        if (!wallet || amount <= 0) return;
        if (u.balance + 1e-9 < amount) throw fail("余额不足，请先充值");
        move(u, -amount, title);
    }

    /** Cancels (status 1..3 to 7); refunds what was paid to the wallet, less the fee once the driver set off close to load time. */
    public void cancel(Order o, String cause) {
        if (o.status < 1 || o.status > 3) throw fail("当前订单状态不能取消");
        double fee = 0;
        if (o.status == 3 && o.goloadtime != 0
                && o.carloadTimeStart - now() < Long.parseLong(cfg("cancel", "customer_cancel_minute")) * 60) {
            fee = Math.min(o.paid, d(cfg("cancel", "customer_cancel_fee")));
        }
        double back = r2(o.paid - fee);
        if (back > 0) move(byId(o.userid), back, "订单取消退款 " + o.orderno);
        o.paid = fee;
        o.cancelFee = m(fee);
        o.canceledCause = cause;
        status(o, 7);
    }

    /** The driver's side: 2 accept (a seeded driver sets off), 3 loaded, 4 delivered. */
    public void advance(Order o, String driverId) {
        if (o.status == 2) {
            Driver d = null;
            if (driverId.isEmpty()) driverId = o.needpickDriverId;
            for (Driver x : drivers) {
                if (driverId.isEmpty() ? busy(x) : !x.driver_id.equals(driverId)) continue;
                if (d == null || !d.vehicle.equals(o.vehicleName) && x.vehicle.equals(o.vehicleName)) d = x;
            }
            if (d == null) throw fail("没有可接单的司机");
            o.driverId = d.driver_id;
            o.driverName = d.name;
            o.driverRespectful = d.name.substring(0, 1) + "师傅";
            o.driverPhone = d.phone;
            o.plateNumber = d.plateNumber;
            o.number = d.number;
            o.zrInsurance = d.zrInsurance;
            o.pic = d.pic;
            o.currentLola = d.lola;
            o.goloadtime = now();
        } else if (o.status == 3 || o.status == 4) {
            o.currentLola = o.status == 3 ? o.originLola : o.destinationLola;
            driver(o.driverId).at(o.currentLola);
        } else {
            throw fail("订单状态为" + o.status + "，司机端不能推进");
        }
        status(o, o.status + 1);
    }

    public Driver driver(String id) {
        for (Driver d : drivers) if (d.driver_id.equals(id)) return d;
        throw fail("司机不存在");
    }

    public boolean busy(Driver d) {
        for (Order o : orders.values()) if (d.driver_id.equals(o.driverId) && (o.status == 3 || o.status == 4)) return true;
        return false;
    }

    /** Average of every category score given to the driver, one decimal; "" when none. */
    @SuppressWarnings("unchecked")
    public String driverScore(String driverId) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> c : comments) {
            if (!c.get("driver_id").equals(driverId)) continue;
            for (Map<String, Object> s : (List<Map<String, Object>>) c.get("comments")) {
                sum += ((Number) s.get("score")).doubleValue();
                n++;
            }
        }
        return n == 0 ? "" : String.format("%.1f", sum / n);
    }

    // ---- recharge and coupon orders

    public void payRecharge(Recharge rc, boolean wallet) {
        if (rc.state == 2) throw new Fail("2", "已支付");
        if (wallet) throw fail("充值请选择微信或支付宝");
        User u = byId(rc.userid);
        rc.state = 2;
        move(u, rc.amount, "充值");
        if (rc.donate > 0) move(u, rc.donate, "充值赠送");
    }

    public void payCoupon(CouponOrder co, boolean wallet) {
        if (co.state == 2) throw new Fail("2", "已支付");
        if (co.state == 3) throw fail("订单已取消");
        CouponSet s = couponSet(co.couponSet);
        if (Integer.parseInt(s.totalStock) < co.count) throw fail("库存不足");
        User u = byId(co.userid);
        charge(u, co.total, "购买优惠券 " + co.orderno, wallet);
        s.totalStock = String.valueOf(Integer.parseInt(s.totalStock) - co.count);
        co.state = 2;
        co.payTime = now();
        u.coupons.add(coupon(s.money, s.limit, s.time, s.amount * co.count));
    }

    public CouponSet couponSet(int id) {
        for (CouponSet s : couponSets) if (s.id == id) return s;
        throw fail("优惠券不存在");
    }
}
