// Stand-in for the app's server (https://www.shop.example/apis): the routes, each computing its answer from the
// Store and the request. Paths are relative to /apis; "*" is a path argument; lists may end in /{page}/{size}.
package com.ralrerex.stub;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.ralrerex.stub.Store.*;
import com.ralrerex.stub.StubServer.Raw;
import com.ralrerex.stub.StubServer.Req;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.ralrerex.stub.Store.*;

class Api {
    final Store st;
    final JsonObject seed;
    static final String[] RISE_KEYS = {"type", "title", "tax_number", "email", "phone", "address", "bank_name", "bank_account"};

    Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Paged list answer {infos, allPage}; without /{page}/{size} every item in one page. */
    Map<String, Object> page(Req r, List<?> all) {
        int size = r.size > 0 ? r.size : Math.max(1, all.size());
        return map("infos", slice(r, all), "allPage", (all.size() + size - 1) / size);
    }

    List<?> slice(Req r, List<?> all) {
        if (r.size <= 0) return all;
        int from = Math.min(all.size(), Math.max(0, r.page - 1) * r.size);
        return all.subList(from, Math.min(all.size(), from + r.size));
    }

    int num(Req r, String key, String failMsg) {
        try {
            return Integer.parseInt(r.s(key));
        } catch (NumberFormatException e) {
            throw fail(failMsg);
        }
    }

    Map<String, Object> userBean(User u, String jwt) {
        String phone = mask(u.phone);
        return map("userid", u.userid, "jwt", jwt, "pic", u.pic, "showname", u.nickname.isEmpty() ? phone : u.nickname,
                "nickname", u.nickname, "phone", phone, "auth_status", u.auth_status, "enterprise_auth_status",
                u.enterprise_auth_status, "is_service_staff", u.is_service_staff, "user_role", u.user_role, "tag", u.tag);
    }

    Api(StubServer s, Store st) {
        this.st = st;
        this.seed = st.seed;

        // ---- accounts
        s.on("/api/user/decideLogin", r -> {
            User u = st.users.get(r.need("phone", "请输入手机号"));
            if (u == null) throw fail("手机号未注册");
            return map("login", u.password.isEmpty() ? "sjyzmLogin" : "sjmmLogin");
        });
        s.on("/api/user/sendYzm", r -> {
            st.sendCode(r.need("phone", "请输入手机号"));
            r.msg = "验证码已发送";
            return null;
        });
        s.on("/api/user/sendSmsCodeAfterLogin", r -> {
            User u = r.user();
            st.sendCode(r.s("phone").isEmpty() ? u.phone : r.s("phone"));
            r.msg = "验证码已发送";
            return null;
        });
        s.on("/api/user/sjyzmLogin", r -> {
            User u = registered(r);
            st.checkCode(u.phone, r.s("verify_code"));
            return userBean(u, st.login(u));
        });
        s.on("/api/user/sjmmLogin", r -> {
            User u = registered(r);
            if (u.password.isEmpty() || !u.password.equals(r.s("password"))) throw fail("密码错误");
            return userBean(u, st.login(u));
        });
        s.on("/api/user/register", r -> {
            String phone = r.need("phone", "请输入手机号"), password = r.need("password", "请输入密码");
            if (st.users.containsKey(phone)) throw fail("手机号已注册");
            st.checkCode(phone, r.s("verify_code"));
            User u = st.register(phone, password);
            if (st.byId(r.s("invite_code")) != null) u.inviter = r.s("invite_code");
            return userBean(u, st.login(u));
        });
        s.on("/api/user/forgetPassword", r -> {
            User u = registered(r);
            String password = r.need("password", "请输入密码");
            st.checkCode(u.phone, r.s("verify_code"));
            u.password = password;
            return userBean(u, st.login(u));
        });
        s.on("/api/user/changePassword", r -> {
            User u = r.user();
            if (u.password.isEmpty() || !u.password.equals(r.s("oldpassword"))) throw fail("原密码错误");
            u.password = r.need("newpassword", "请输入新密码");
            return null;
        });
        s.on("/api/user/checkPhoneInfo", r -> map("is_registered", st.users.containsKey(r.need("phone", "请输入手机号")) ? 1 : 0));
        s.on("/api/user/phoneSubmit", r -> {
            User u = r.user();
            String phone = r.need("phone", "请输入手机号");
            if (st.users.containsKey(phone)) throw fail("手机号已被注册");
            st.checkCode(phone, r.s("verify_code"));
            st.users.remove(u.phone);
            u.phone = phone;
            st.users.put(phone, u);
            return userBean(u, r.token);
        });
        s.on("/api/user/profileCustomer", r -> userBean(r.user(), r.token));
        s.on("/api/user/picSubmit", r -> {
            User u = r.user();
            u.pic = r.need("pic", "请上传头像");
            return userBean(u, r.token);
        });
        s.on("/api/user/nicknameSubmit", r -> {
            User u = r.user();
            u.nickname = r.need("nickname", "请输入昵称");
            return userBean(u, r.token);
        });
        s.on("/api/user/cancelAccount", r -> {
            User u = r.user();
            st.users.remove(u.phone);
            st.tokens.values().removeIf(u.userid::equals);
            r.msg = "账号已注销";
            return null;
        });
        s.on("/common/uploads", r -> {
            r.user();
            return map("url", keep(r));
        });

        // ---- orders
        s.on("/api/vehicle/vehicleInfo", r -> st.vehicles);
        s.on("/api/vehicle/temperateInfo", r -> seed.get("temperates"));
        s.on("/api/order/orderFee", r -> st.quote(r.need("origin_lola", "请选择装货地址"),
                r.need("destination_lola", "请选择卸货地址"), r.s("vehicle")));
        s.on("/api/order/orderSave", r -> {
            Order o = new Order();
            o.userid = r.user().userid;
            fill(o, r);
            String driverId = r.s("driver_id");
            if (!driverId.isEmpty() && !"0".equals(driverId)) {
                Driver dr = st.driver(driverId);
                o.needpickDriverId = driverId;
                o.needpickDriverName = dr.name;
                o.needpickDriverPhone = dr.phone;
            }
            o.orderno = st.no("OD");
            o.ctime = now();
            st.orders.put(o.orderno, o);
            st.status(o, 1);
            return o;
        });
        s.on("/api/order/orderEdit", r -> {
            Order o = order(r, "orderno");
            if (o.status != 1 && o.status != 2) throw fail("当前订单状态不能修改");
            fill(o, r);
            return o;
        });
        s.on("/api/order/customerOrderInfo", r -> order(r, "orderno"));
        s.on("/api/order/customerOrderList", r -> {
            String f = r.s("status");
            List<Order> l = orders(r.user(), o -> !o.hidden && (f.isEmpty() || ("8".equals(f) ? o.status >= 3 && o.status <= 5
                    : f.equals(String.valueOf(o.status)))));
            return page(r, l);
        });
        s.on("/api/order/customerHomeList", r -> page(r, orders(r.user(), o -> o.status >= 1 && o.status <= 5)));
        s.on("/api/order/customerHideOrder", r -> {
            Order o = order(r, "orderno");
            if (o.status != 6 && o.status != 7) throw fail("进行中的订单不能删除");
            o.hidden = true;
            return null;
        });
        s.on("/api/order/cancelInfo", r -> seed.get("cancel"));
        s.on("/api/orderTrans/customerCancel", r -> {
            st.cancel(order(r, "orderno"), r.s("canceled_cause"));
            r.msg = "取消成功";
            return null;
        });
        s.on("/api/order/orderTipSave", r -> {
            Order o = order(r, "orderno");
            if (o.status < 2 || o.status > 4) throw fail("当前订单状态不能加小费");
            double tip = d(r.s("tip"));
            if (!(tip > 0)) throw fail("请输入正确的金额");
            o.tip = m(d(o.tip) + tip);
            o.total = m(d(o.totalDriver) + d(o.tip));
            return null;
        });
        s.on("/api/orderTrans/received/*", r -> {
            r.p.put("orderno", r.arg);
            Order o = order(r, "orderno");
            if (o.status != 5) throw fail("货物尚未送达");
            st.status(o, 6);
            return null;
        });
        s.on("/api/order/statusDetails", r -> {
            Order o = order(r, "orderno");
            return map("order_log", o.log, "status", o.status, "goloadtime", o.goloadtime);
        });
        s.on("/api/order/orderPaymode", r -> map("paymode", modes(order(r, "orderno"))));
        s.on("/api/order/orderPayInfo", r -> {
            Order o = order(r, "orderno");
            boolean later = "1".equals(r.s("is_paylater"));
            payable(o, later);
            Order due = GSON.fromJson(GSON.toJson(o), Order.class);
            due.total = m(due(o));
            List<Object> modes = later ? Arrays.asList(map("id", o.paymode, "title", "支付运费", "money", due.total)) : modes(o);
            return map("paytype", payTypes(true), "paymode", modes, "rechargeno", "", "total", due.total, "order", due);
        });
        s.on("/api/order/orderPaySubmit", r -> {
            Order o = order(r, "orderno");
            boolean later = "1".equals(r.s("is_paylater"));
            int mode = r.s("paymode").isEmpty() ? 1 : num(r, "paymode", "请选择支付方式");
            payable(o, later);
            if ("1".equals(r.s("paytype"))) {
                st.payOrder(o, mode, later, true);
                return payString(r, o.orderno, 0, "1");
            }
            o.pendMode = mode;
            o.pendLater = later;
            return payString(r, o.orderno, later ? due(o) : mode == 1 ? d(o.total) : mode == 2 ? d(o.deposit) : 0, r.s("paytype"));
        });
        s.on("/api/order/getCommentOrderInfo", r -> {
            Order o = commentable(r);
            return map("orderInfo", map("origin", o.origin, "origin_address", o.originAddress, "destination", o.destination,
                    "destination_address", o.destinationAddress, "distance", o.distance),
                    "driverInfo", map("name", o.driverName, "phone", o.driverPhone),
                    "tagInfo", seed.get("commentTags"), "categoryInfo", seed.get("commentCategories"));
        });
        s.on("/api/order/commentOrder", r -> {
            Order o = commentable(r);
            String content = r.need("content", "请输入评价内容");
            List<Map<String, Object>> scores = new ArrayList<>();
            List<Map<String, Object>> given = GSON.fromJson(r.s("comments").isEmpty() ? "[]" : r.s("comments"),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> g : given) {
                double score = d(String.valueOf(g.get("score")));
                if (!(score >= 0 && score <= 5)) throw fail("评分不正确");
                int id = (int) d(String.valueOf(g.get("id")));
                scores.add(map("id", id, "title", title("commentCategories", id), "score", score));
            }
            List<String> tags = new ArrayList<>();
            for (String t : r.s("tags").split(",")) if (!t.trim().isEmpty()) tags.add(title("commentTags", t.trim()));
            User u = st.byId(o.userid);
            double sum = 0;
            for (Map<String, Object> x : scores) sum += (Double) x.get("score");
            st.comments.add(0, map("orderno", o.orderno, "driver_id", o.driverId, "name", "1".equals(r.s("anonym")) ? "匿名用户"
                    : userBean(u, "").get("showname"), "anonym", "1".equals(r.s("anonym")) ? 1 : 0, "tags", String.join(",", tags),
                    "content", content, "comments", scores, "score", scores.isEmpty() ? 0 : r2(sum / scores.size()), "ctime", now()));
            o.isComment = 1;
            r.msg = "评价成功";
            return null;
        });
        s.on("/api/user/driverCommentScore", r -> {
            Driver dr = st.driver(r.need("driver", "缺少司机"));
            List<Map<String, Object>> mine = comments(dr.driver_id);
            Map<String, double[]> acc = new LinkedHashMap<>();
            for (JsonElement c : seed.getAsJsonArray("commentCategories")) acc.put(c.getAsJsonObject().get("title").getAsString(), new double[2]);
            for (Map<String, Object> cm : mine) {
                for (Object x : (List<?>) cm.get("comments")) {
                    double[] a = acc.get(((Map<?, ?>) x).get("title"));
                    a[0] += (Double) ((Map<?, ?>) x).get("score");
                    a[1]++;
                }
            }
            List<Object> cats = new ArrayList<>();
            for (Map.Entry<String, double[]> e : acc.entrySet()) {
                if (e.getValue()[1] > 0) cats.add(map("title", e.getKey(), "score", r2(e.getValue()[0] / e.getValue()[1])));
            }
            return map("driver_id", dr.driver_id, "name", dr.name, "score", st.driverScore(dr.driver_id), "count", mine.size(), "comments", cats);
        });
        s.on("/api/user/driverCommentList", r -> page(r, comments(st.driver(r.need("driver", "缺少司机")).driver_id)));

        // ---- vehicles, drivers, places
        s.on("/api/location/getdriverPosition/*", r -> {
            r.user();
            List<Driver> l = new ArrayList<>();
            for (Driver dr : st.drivers) if (String.valueOf(dr.type).equals(r.arg)) l.add(view(dr));
            return map("conArr", l, "type", seed.get("driverTypes"));
        });
        s.on("/api/driver/info", r -> {
            Set<String> ids = new LinkedHashSet<>();
            for (Order o : orders(r.user(), o -> !o.driverId.isEmpty())) ids.add(o.driverId);
            List<Driver> l = new ArrayList<>();
            for (String id : ids) l.add(view(st.driver(id)));
            return slice(r, l);
        });
        s.on("/api/search/driver", r -> {
            r.user();
            String k = r.need("keyword", "请输入关键字");
            List<Driver> l = new ArrayList<>();
            for (Driver dr : st.drivers) {
                if (dr.name.contains(k) || dr.phone.contains(k) || dr.plateNumber.contains(k)) l.add(view(dr));
            }
            return slice(r, l);
        });
        s.on("/api/position/positionInfo", r -> {
            String at = r.s("location"), k = r.s("keyword"), city = r.s("city");
            if (at.isEmpty() && k.isEmpty()) throw fail("缺少位置或关键字");
            List<Place> l = new ArrayList<>();
            for (Place p : st.places) {
                if (!at.isEmpty() || (p.name.contains(k) || p.address.contains(k)) && (city.isEmpty() || p.city.startsWith(city))) l.add(p);
            }
            if (!at.isEmpty()) l.sort(Comparator.comparingDouble(p -> km(at, p.lola)));
            List<Object> out = new ArrayList<>();
            for (Place p : l) out.add(map("title", p.name, "snippet", p.address, "city", p.city, "lon", ll(p.lola)[0], "lat", ll(p.lola)[1]));
            return out;
        });

        // ---- wallet
        s.on("/api/customer/walletInfo", r -> map("wallet_balance", String.format("%.2f", r.user().balance)));
        s.on("/api/customer/rechargeInfo", r -> map("infos", seed.get("recharges")));
        s.on("/api/customer/rechargeDonate/*", r -> map("donate", donate(d(r.arg))));
        s.on("/api/customer/rechargeSave/*", r -> {
            Recharge rc = new Recharge();
            rc.userid = r.user().userid;
            rc.amount = r2(d(r.arg));
            if (!(rc.amount > 0)) throw fail("请输入正确的充值金额");
            rc.donate = donate(rc.amount);
            rc.rechargeno = st.no("RC");
            rc.ctime = now();
            st.recharges.put(rc.rechargeno, rc);
            return map("rechargeno", rc.rechargeno);
        });
        s.on("/api/customer/rechargePayInfo/*", r -> {
            Recharge rc = recharge(r, r.arg);
            if (rc.state == 2) throw new Fail("2", "已支付");
            return map("paytype", payTypes(false), "paymode", new ArrayList<>(), "rechargeno", rc.rechargeno, "total", m(rc.amount));
        });
        s.on("/api/customer/rechargePaySubmit", r -> {
            Recharge rc = recharge(r, r.s("orderno"));
            if ("1".equals(r.s("paytype")) || rc.state == 2) st.payRecharge(rc, true);
            return payString(r, rc.rechargeno, rc.amount, r.s("paytype"));
        });
        s.on("/api/customer/moneyDetails", r -> page(r, r.user().moneyDetails));

        // ---- coupons
        s.on("/api/coupon/couponSellList", r -> {
            List<CouponSet> l = new ArrayList<>(st.couponSets);
            String by = r.s("order");
            if (by.equals("money")) l.sort(Comparator.comparingDouble((CouponSet c) -> d(c.money)).reversed());
            if (by.equals("price")) l.sort(Comparator.comparingDouble(c -> d(c.price)));
            if (by.equals("time")) l.sort(Comparator.comparingInt((CouponSet c) -> c.time).reversed());
            return page(r, l);
        });
        s.on("/api/coupon/saveOrderInfo", r -> {
            CouponOrder co = new CouponOrder();
            co.userid = r.user().userid;
            CouponSet set = st.couponSet(num(r, "couponSet", "请选择优惠券"));
            co.couponSet = set.id;
            co.count = num(r, "count", "请输入购买数量");
            if (co.count < 1 || co.count > Integer.parseInt(set.totalStock)) throw fail("购买数量超出库存");
            co.total = r2(d(set.price) * co.count);
            co.orderno = st.no("CP");
            co.ctime = now();
            st.couponOrders.put(co.orderno, co);
            return map("orderno", co.orderno);
        });
        s.on("/api/coupon/orderPayInfo", r -> {
            CouponOrder co = couponOrder(r, r.s("orderNo"));
            if (co.state == 2) throw new Fail("2", "已支付");
            if (co.state == 3) throw fail("订单已取消");
            Map<String, Object> order = map("orderno", co.orderno, "total", m(co.total));
            return map("paytype", payTypes(true), "paymode", new ArrayList<>(), "total", m(co.total), "order", order);
        });
        s.on("/api/coupon/orderPay", r -> {
            CouponOrder co = couponOrder(r, r.s("orderNo"));
            if ("1".equals(r.s("payType")) || co.state != 1) st.payCoupon(co, true);
            return payString(r, co.orderno, co.total, r.s("payType"));
        });
        s.on("/api/coupon/getOrderState/*", r -> map("state", couponOrder(r, r.arg).state));
        s.on("/api/coupon/orderCancel/*", r -> {
            CouponOrder co = couponOrder(r, r.arg);
            if (co.state == 2) throw fail("订单已支付");
            co.state = 3;
            return null;
        });
        s.on("/api/coupon/buyRecords", r -> {
            User u = r.user();
            List<Object> l = new ArrayList<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (CouponOrder co : st.couponOrders.values()) {
                if (!co.userid.equals(u.userid) || co.state != 2) continue;
                CouponSet set = st.couponSet(co.couponSet);
                long end = co.payTime + set.time * 86400L;
                l.add(0, map("orderNo", co.orderno, "money", set.money, "price", m(co.total), "count", co.count,
                        "expired", end < now(), "isExpired", end < now(), "payTime", time.format(new Date(co.payTime * 1000)),
                        "use_time", day.format(new Date(co.payTime * 1000)) + "至" + day.format(new Date(end * 1000))));
            }
            return page(r, l);
        });
        s.on("/api/coupon/myCouponInfo", r -> {
            boolean invalid = "1".equals(r.s("isInvalid"));
            List<Coupon> l = new ArrayList<>();
            for (Coupon c : r.user().coupons) {
                c.isUsable = valid(c) ? 1 : 0;
                if (valid(c) != invalid) l.add(c);
            }
            return page(r, l);
        });
        s.on("/api/coupon/couponInfo", r -> {
            double fee = d(r.s("fee"));
            List<Coupon> l = new ArrayList<>();
            for (Coupon c : r.user().coupons) {
                if (!valid(c)) continue;
                c.isUsable = d(c.limit) <= fee ? 1 : 0;
                l.add(c);
            }
            return page(r, l);
        });
        s.on("/api/coupon/newRegisterCoupon", r -> {
            User u = r.user();
            List<Coupon> l = new ArrayList<>(u.newCoupons);
            u.newCoupons.clear();
            return l;
        });

        // ---- invoices
        s.on("/api/invoice/orderSelect", r -> {
            List<Object> l = new ArrayList<>();
            for (Order o : orders(r.user(), o -> o.paid > 0 && o.status != 7 && o.invoiceId == 0)) l.add(invoiceItem(o));
            return page(r, l);
        });
        s.on("/api/invoice/details/*", r -> {
            Invoice inv = null;
            for (Invoice i : st.invoices) if (String.valueOf(i.invoice_id).equals(r.arg) && i.userid.equals(r.user().userid)) inv = i;
            if (inv == null) throw fail("发票记录不存在");
            List<Object> l = new ArrayList<>();
            for (String no : inv.order_ids.split(",")) l.add(invoiceItem(st.orders.get(no)));
            return l;
        });
        s.on("/api/invoice/applyInvoiceInfo", r -> {
            User u = r.user();
            Map<String, Object> rise = null;
            for (Map<String, Object> x : u.rises) if (rise == null || Integer.valueOf(1).equals(x.get("is_default"))) rise = x;
            String email = rise == null ? "" : (String) rise.get("email");
            for (Invoice i : st.invoices) if (i.userid.equals(u.userid) && !i.email.isEmpty()) email = i.email;
            return map("rise_id", rise == null ? "" : rise.get("rise_id"), "title", rise == null ? "" : rise.get("title"),
                    "tax_number", rise == null ? "" : rise.get("tax_number"), "email", email);
        });
        s.on("/api/order/applyInvoice", r -> {
            Order o = invoiceOrders(r, r.need("orderno", "请选择订单")).get(0);
            return map("order_ids", o.orderno, "num", 1, "price", m(o.paid));
        });
        s.on("/api/invoice/applyInvoiceSubmit", r -> {
            User u = r.user();
            List<Order> l = invoiceOrders(r, r.need("order_ids", "请选择订单"));
            Map<String, Object> rise = rise(u, r.need("rise_id", "请选择发票抬头"));
            Invoice inv = new Invoice();
            inv.invoice_id = st.invoices.size() + 1;
            inv.userid = u.userid;
            inv.order_ids = r.s("order_ids");
            inv.num = l.size();
            double sum = 0;
            for (Order o : l) {
                sum += o.paid;
                o.invoiceId = inv.invoice_id;
            }
            inv.money = m(sum);
            inv.rise_id = r.s("rise_id");
            inv.title = (String) rise.get("title");
            inv.tax_number = (String) rise.getOrDefault("tax_number", "");
            inv.email = r.s("email").isEmpty() ? (String) rise.getOrDefault("email", "") : r.s("email");
            inv.ctime = now();
            st.invoices.add(inv);
            r.msg = "提交成功";
            return map("invoice_id", inv.invoice_id);
        });
        s.on("/api/invoice/history", r -> {
            List<Invoice> l = new ArrayList<>();
            for (Invoice i : st.invoices) if (i.userid.equals(r.user().userid)) l.add(0, i);
            return l;
        });
        s.on("/api/invoice/riseList", r -> r.user().rises);
        s.on("/api/invoice/riseAdd", r -> {
            User u = r.user();
            Map<String, Object> rise = map("rise_id", st.no("RS"), "is_default", u.rises.isEmpty() ? 1 : 0);
            setRise(rise, r);
            u.rises.add(rise);
            return map("rise_id", rise.get("rise_id"));
        });
        s.on("/api/invoice/riseEditSubmit", r -> {
            setRise(rise(r.user(), r.need("rise_id", "请选择抬头")), r);
            return null;
        });
        s.on("/api/invoice/riseDelete", r -> {
            User u = r.user();
            Map<String, Object> rise = rise(u, r.need("rise_id", "请选择抬头"));
            u.rises.remove(rise);
            if (Integer.valueOf(1).equals(rise.get("is_default")) && !u.rises.isEmpty()) u.rises.get(0).put("is_default", 1);
            return null;
        });
        s.on("/api/invoice/riseDefault", r -> {
            User u = r.user();
            Map<String, Object> rise = rise(u, r.need("rise_id", "请选择抬头"));
            for (Map<String, Object> x : u.rises) x.put("is_default", x == rise ? 1 : 0);
            return null;
        });

        // ---- certification
        s.on("/api/auth/customerInfo", r -> authBean(r.user()));
        s.on("/api/auth/checkNumber", r -> map("isNumberUsed", numberUsed(r.user(), r.need("number", "请输入身份证号")) ? 1 : 0));
        s.on("/api/auth/customerSubmit", r -> {
            User u = r.user();
            String name = r.need("name", "请输入姓名"), number = r.need("number", "请输入身份证号");
            if (number.length() != 18) throw fail("身份证号格式不正确");
            if (numberUsed(u, number)) throw fail("该身份证已被其他账号提交审核或者认证");
            u.head_portrait = r.need("head_portrait", "请上传人脸照片");
            u.name = name;
            u.number = number;
            u.numberValidDate = r.s("numberValidDate");
            u.auth_status = 2;
            return authBean(u);
        });
        s.on("/api/auth/idCard/*", r -> {
            User u = r.user();
            if (!r.arg.equals("A") && !r.arg.equals("B")) throw fail("证件面不正确");
            byte[] pic = r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next();
            Map<String, String> t = pngText(pic);
            String[] keys = r.arg.equals("A") ? new String[]{"name", "number"} : new String[]{"authority", "timelimit"};
            for (String k : keys) if (t.getOrDefault(k, "").isEmpty()) throw fail("OCR识别失败，请确保上传照片正确且清晰");
            String url = keep(r);
            if (r.arg.equals("A")) u.idCardA = url; else u.idCardB = url;
            Map<String, Object> ocr = new LinkedHashMap<>();
            for (String k : keys) ocr.put(k, t.get(k));
            return map("imgUrl", url, "ocr", ocr);
        });
        s.on("/api/auth/enterpriseInfo", r -> businessResp(r.user()));
        s.on("/api/auth/enterpriseSubmit", r -> {
            User u = r.user();
            if (u.auth_status == 1 || u.auth_status == 4) throw fail("请先完成实名认证");
            r.need("name", "请输入企业名称");
            u.enterprise = new LinkedHashMap<>(r.p);
            u.enterprise_auth_status = 2;
            u.enterpriseReason = "";
            return businessResp(u);
        });

        // ---- content
        s.on("/api/message/messageInfo", r -> page(r, r.user().messages));
        s.on("/api/notice/getRollNoticeList", r -> seed.get("rollNotices"));
        s.on("/api/ad/adInfo", r -> slice(r, byType("ads", r.s("type"))));
        s.on("/api/AlliedMerchants/amList", r -> slice(r, byType("merchants", r.s("type"))));
        s.on("/api/service/serviceInfo", r -> seed.get("service"));
        s.on("/api/text/textInfo", r -> {
            String type = r.need("type", "缺少类型");
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("texts").entrySet()) {
                JsonObject t = e.getValue().getAsJsonObject();
                if (e.getKey().equals(type) || t.get("title").getAsString().equals(type)) return t;
            }
            throw fail("没有该内容");
        });
        s.on("/api/feedback/feedbackSubmit", r -> {
            st.feedback.add(map("userid", r.user().userid, "content", r.need("content", "请输入反馈内容"), "ctime", now()));
            r.msg = "提交成功";
            return null;
        });
        s.on("/api/invite/inviteInfo", r -> {
            User u = r.user();
            List<Map<String, Object>> awards = awards(u);
            String url = st.cfg("invite", "url") + "?code=" + u.userid;
            int sum = 0;
            for (User x : st.users.values()) if (x.inviter.equals(u.userid)) sum++;
            return map("qrcode", st.cfg("invite", "qrcode"), "award_set", st.cfg("invite", "award_set"), "invite_url", url, "invite_sum", sum,
                    "invite_success", awards.size(), "award_total", m(awards.size() * d(st.cfg("invite", "award"))));
        });
        s.on("/api/invite/awardDetails", r -> page(r, awards(r.user())));
        s.on("/api/update/updateInfo", r -> st.version);

        // ---- stand-in paths: SMS box, driver's side, payment gateway, version, files
        s.on("/stub/sms/*", r -> {
            if (!st.codes.containsKey(r.arg)) throw fail("没有发给该号码的验证码");
            return st.codes.get(r.arg);
        });
        s.on("/stub/order/*/advance", r -> {
            Order o = st.orders.get(r.arg);
            if (o == null) throw fail("订单不存在");
            st.advance(o, r.s("driver_id"));
            return o;
        });
        s.on("/stub/paid/*", r -> {
            Order o = st.orders.get(r.arg);
            if (o != null) {
                boolean later = r.p.containsKey("is_paylater") ? "1".equals(r.s("is_paylater")) : o.pendLater;
                st.payOrder(o, r.s("paymode").isEmpty() ? Math.max(1, o.pendMode) : num(r, "paymode", "paymode"), later, false);
                return o;
            }
            if (st.recharges.containsKey(r.arg)) {
                st.payRecharge(st.recharges.get(r.arg), false);
                return st.recharges.get(r.arg);
            }
            if (st.couponOrders.containsKey(r.arg)) {
                st.payCoupon(st.couponOrders.get(r.arg), false);
                return st.couponOrders.get(r.arg);
            }
            throw fail("没有这个单号");
        });
        s.on("/stub/version", r -> {
            for (String k : r.p.keySet()) if (st.version.containsKey(k)) st.version.put(k, r.s(k));
            return st.version;
        });
        s.on("/stub/files/*", r -> {
            byte[] b = st.files.get(r.arg);
            if (b == null) throw new Fail("404", "文件不存在");
            String ext = r.arg.substring(r.arg.lastIndexOf('.') + 1).toLowerCase();
            return new Raw(b, ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : "application/octet-stream");
        });
        s.on("/stub/img/*", r -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(r.arg.replace(".png", ""), 16);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw(out.toByteArray(), "image/png");
        });
    }

    // ---- helpers

    User registered(Req r) {
        User u = st.users.get(r.need("phone", "请输入手机号"));
        if (u == null) throw fail("手机号未注册");
        return u;
    }

    /** Keeps the request's first file; answers the URL the stand-in serves it at. */
    String keep(Req r) {
        if (r.files.isEmpty()) throw fail("请选择文件");
        String key = r.files.keySet().iterator().next(), fn = r.fileNames.get(key);
        String name = st.no("F") + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg");
        st.files.put(name, r.files.get(key));
        return st.host + "/apis/stub/files/" + name;
    }

    /** Text of a PNG's tEXt chunks (keyword, NUL, then key=value lines; read as UTF-8). */
    Map<String, String> pngText(byte[] b) {
        Map<String, String> m = new HashMap<>();
        if (b.length < 8 || (b[0] & 0xff) != 0x89 || b[1] != 'P' || b[2] != 'N' || b[3] != 'G') return m;
        for (int i = 8; i + 12 <= b.length; ) {
            int len = ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            if (len < 0 || i + 12 + len > b.length) break;
            if (new String(b, i + 4, 4, StandardCharsets.ISO_8859_1).equals("tEXt")) {
                String t = new String(b, i + 8, len, StandardCharsets.UTF_8);
                for (String line : t.substring(t.indexOf('\0') + 1).split("\n")) {
                    int e = line.indexOf('=');
                    if (e > 0) m.put(line.substring(0, e).trim(), line.substring(e + 1).trim());
                }
            }
            i += 12 + len;
        }
        return m;
    }

    void fill(Order o, Req r) {
        String from = r.need("origin_lola", "请选择装货地址"), to = r.need("destination_lola", "请选择卸货地址");
        Map<String, Object> q = st.quote(from, to, r.s("vehicle"));
        JsonObject temp = st.temperate(r.s("temprate"));
        double freight = d(r.s("totalDriver"));
        if (!(freight > 0)) throw fail("请输入期望运费");
        long start = (long) d(r.s("carload_time_start")), end = (long) d(r.s("carload_time_end"));
        if (!(start > 0 && end > start)) throw fail("请选择装车时间");
        Place a = st.nearest(from), b = st.nearest(to);
        o.origin = r.need("origin_addr", "请选择装货地址");
        o.originAddress = r.s("origin_addr_second");
        o.originLola = from;
        o.originCity = a.city;
        o.originProvince = a.province;
        o.destination = r.need("destination_addr", "请选择卸货地址");
        o.destinationAddress = r.s("destination_addr_second");
        o.destinationLola = to;
        o.destinationCity = b.city;
        o.destinationProvince = b.province;
        o.startman = r.need("startman", "请填写发货人");
        o.startphone = r.need("startphone", "请填写发货人电话");
        o.pickman = r.need("pickman", "请填写收货人");
        o.pickphone = r.need("pickphone", "请填写收货人电话");
        o.cargoDes = r.need("cargoDes", "请输入货品信息");
        o.cartype = r.s("cartype");
        o.weight = r.s("weight");
        o.capital = r.s("capital");
        o.temprate = temp.get("id").getAsInt();
        o.temprateName = temp.get("name").getAsString();
        o.vehicle = st.vehicle(r.s("vehicle")).id;
        o.vehicleName = st.vehicle(r.s("vehicle")).name;
        o.carloadTimeStart = start;
        o.carloadTimeEnd = end;
        o.distance = (Integer) q.get("distance");
        o.totalDriver = m(freight);
        o.total = m(freight + d(o.tip));
        if (o.status <= 1) o.deposit = m(Math.min(freight, d((String) q.get("deposit"))));
    }

    Order order(Req r, String key) {
        return st.order(r.user(), r.need(key, "缺少订单号"));
    }

    interface Filter {
        boolean ok(Order o);
    }

    /** The user's orders, newest first. */
    List<Order> orders(User u, Filter f) {
        List<Order> l = new ArrayList<>();
        for (Order o : st.orders.values()) if (o.userid.equals(u.userid) && f.ok(o)) l.add(0, st.order(u, o.orderno));
        return l;
    }

    List<Object> modes(Order o) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("payModes")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            l.add(map("id", id, "title", e.getAsJsonObject().get("title").getAsString(),
                    "money", id == 1 ? o.total : id == 2 ? o.deposit : "0"));
        }
        return l;
    }

    List<Object> payTypes(boolean wallet) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("payTypes")) {
            if (wallet || !e.getAsString().equals("balancepay")) l.add(map("alias", e.getAsString(), "enabled", true));
        }
        return l;
    }

    /** PayString: wallet payments are done (balancePay 1); WeChat/Alipay get the strings their SDKs take. */
    Map<String, Object> payString(Req r, String no, double amount, String paytype) {
        if ("1".equals(paytype)) {
            r.msg = "支付成功";
            return map("alipayOrderString", "", "wxpayOrderString", "", "balancePay", 1);
        }
        if (!"2".equals(paytype) && !"3".equals(paytype)) throw fail("请选择支付方式");
        // The nonce and sign are String.hashCode values in hex and the app ids are fixed, so the
        // WeChat and Alipay SDKs would refuse these strings, which their real payment services
        // only accept when signed with the merchant's key.
        String nonce = Integer.toHexString(no.hashCode() ^ (int) now());
        String wx = GSON.toJson(map("appid", "wxstub", "partnerid", "stub", "prepayid", "wx" + no, "noncestr", nonce,
                "timestamp", now(), "package", "Sign=WXPay", "sign", Integer.toHexString((no + m(amount) + nonce).hashCode())));
        return map("alipayOrderString", "app_id=stub&out_trade_no=" + no + "&total_amount=" + m(amount) + "&subject=" + no,
                "wxpayOrderString", wx, "balancePay", 0);
    }

    Order commentable(Req r) {
        Order o = order(r, "orderid");
        if (o.status != 5 && o.status != 6) throw fail("订单完成后才能评价");
        if (o.isComment == 1) throw fail("订单已评价");
        return o;
    }

    String title(String list, Object id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(id))) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        throw fail("评价项不存在: " + id);
    }

    List<Map<String, Object>> comments(String driverId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : st.comments) if (c.get("driver_id").equals(driverId)) l.add(c);
        return l;
    }

    Driver view(Driver dr) {
        dr.order_status = st.busy(dr) ? 2 : 1;
        return dr;
    }

    double donate(double amount) {
        double best = 0;
        for (JsonElement e : seed.getAsJsonArray("recharges")) {
            JsonObject o = e.getAsJsonObject();
            if (d(o.get("recharge").getAsString()) <= amount) best = Math.max(best, d(o.get("recharge_donate").getAsString()));
        }
        return best;
    }

    Recharge recharge(Req r, String no) {
        Recharge rc = st.recharges.get(no);
        if (rc == null || !rc.userid.equals(r.user().userid)) throw fail("充值订单不存在");
        return rc;
    }

    CouponOrder couponOrder(Req r, String no) {
        CouponOrder co = st.couponOrders.get(no);
        if (co == null || !co.userid.equals(r.user().userid)) throw fail("订单不存在");
        return co;
    }

    Map<String, Object> invoiceItem(Order o) {
        return map("orderno", o.orderno, "total", m(o.paid), "paytime", o.paytime, "originCity", o.originCity,
                "originProvince", o.originProvince, "destinationCity", o.destinationCity,
                "destinationProvince", o.destinationProvince, "distance", o.distance, "cartype", o.cartype);
    }

    List<Order> invoiceOrders(Req r, String ids) {
        List<Order> l = new ArrayList<>();
        for (String no : ids.split(",")) {
            Order o = st.order(r.user(), no.trim());
            if (o.paid <= 0 || o.status == 7 || o.invoiceId != 0) throw fail("订单" + o.orderno + "不能开票");
            l.add(o);
        }
        return l;
    }

    Map<String, Object> rise(User u, String id) {
        for (Map<String, Object> x : u.rises) if (x.get("rise_id").equals(id)) return x;
        throw fail("抬头不存在");
    }

    void setRise(Map<String, Object> rise, Req r) {
        for (String k : RISE_KEYS) if (r.p.containsKey(k) || !rise.containsKey(k)) rise.put(k, r.s(k));
        if (String.valueOf(rise.get("title")).isEmpty()) throw fail("请输入抬头名称");
        if ("1".equals(rise.get("type")) && String.valueOf(rise.get("tax_number")).isEmpty()) throw fail("请输入税号");
    }

    Map<String, Object> authBean(User u) {
        return map("auth_status", u.auth_status, "name", u.name, "number", u.number, "numberValidDate", u.numberValidDate);
    }

    Map<String, Object> businessResp(User u) {
        return map("auth_status", u.enterprise_auth_status, "reason", u.enterpriseReason, "details", u.enterprise);
    }

    boolean numberUsed(User me, String number) {
        for (User u : st.users.values()) if (u != me && number.equals(u.number)) return true;
        return false;
    }

    List<JsonElement> byType(String list, String type) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (type.isEmpty() || e.getAsJsonObject().get("type").getAsString().equals(type)) l.add(e);
        }
        return l;
    }

    /** Invitees with a paid order: one award each, dated by that order. */
    List<Map<String, Object>> awards(User u) {
        List<Map<String, Object>> l = new ArrayList<>();
        String award = st.cfg("invite", "award");
        for (User x : st.users.values()) {
            if (!x.inviter.equals(u.userid)) continue;
            for (Order o : st.orders.values()) {
                if (o.userid.equals(x.userid) && o.paytime > 0) {
                    l.add(map("title", "邀请" + mask(x.phone) + "完成首单", "money", String.format("%+.2f", d(award)), "ctime", o.paytime));
                    break;
                }
            }
        }
        return l;
    }
}
