/*
 * Tests an HTTP server run in the same process, started once for the whole class on a free port
 * and stopped after it, by posting form-encoded requests under /apis and parsing each JSON reply.
 * The helpers build on one another: call sends a request, ok asserts status "1" and returns data,
 * str reads one field of that data, and newUser and newOrder chain several calls into a registered
 * user's token or a saved order number. Paths under /stub/ let the test act on the server's side:
 * read a sent SMS code, move an order to its next status, or mark a recharge paid. All tests share
 * one server and its store, so tests that need a clean account register a new phone number from
 * the shared counter.
 */
package com.ralrerex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the server stand-in, over HTTP to an in-process server. */
public class StubServerTest {
    private static StubServer server;
    /**
     * Counter behind newUser's phone numbers; it is static because JUnit makes a new instance for
     * each test, and numbers must stay distinct on the one shared server.
     */
    private static int phones;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system choose a free port, which call reads back through getPort.
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * kv is read in pairs (key, value), so an odd count throws at the last key. The server must
     * report errors inside the JSON body with an HTTP success code, because getInputStream throws
     * IOException for HTTP status 400 or above.
     */
    private static JsonObject call(String path, String token, String... kv) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/apis" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("token", token);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Only values are URL-encoded and keys are sent as given;
            // ("orderno","A1","paytype","1") gives orderno=A1&paytype=1.
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // The loop stops at end of stream, where read returns -1; with a non-empty buffer read
            // never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return new Gson().fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static JsonElement ok(JsonObject answer) {
        // Status is compared as text, so a numeric 1 and a string "1" both pass; the whole reply
        // is the failure message, so the server's msg shows on error.
        assertEquals(answer.toString(), "1", answer.get("status").getAsString());
        return answer.get("data");
    }

    private static String str(JsonObject answer, String key) {
        // Assumes data is a JSON object; a missing key gives a NullPointerException rather than an
        // assertion failure.
        return ok(answer).getAsJsonObject().get(key).getAsString();
    }

    /** Registers a fresh phone through the SMS code; answers its token. */
    private static String newUser(double balance) throws IOException {
        // Gives 13100000001, 13100000002 and so on; the four-digit counter keeps the number at 11
        // digits up to 9999 users.
        String phone = "1310000" + String.format("%04d", ++phones);
        ok(call("/api/user/sendYzm", null, "phone", phone));
        // The code the server sent to this phone comes back as data, so registration can finish
        // without a real SMS.
        String code = ok(call("/stub/sms/" + phone, null)).getAsString();
        String jwt = str(call("/api/user/register", null, "phone", phone, "password", "p1", "verify_code", code), "jwt");
        // Writes the balance straight into the store, keyed by phone; this takes effect at once
        // because the store lives in this process.
        server.store().users.get(phone).balance = balance;
        return jwt;
    }

    private static String newOrder(String token, String freight, long loadInSeconds) throws IOException {
        // Loading starts loadInSeconds after Store.now() and ends 3600 later; orderStatusMoves
        // uses leads of 7200 and 600.
        long start = Store.now() + loadInSeconds;
        return str(call("/api/order/orderSave", token, "origin_lola", "121.320,31.194", "origin_addr", "上海虹桥站",
                "destination_lola", "120.098,30.368", "destination_addr", "勾庄", "vehicle", "1", "temprate", "2",
                "totalDriver", freight, "carload_time_start", "" + start, "carload_time_end", "" + (start + 3600),
                "startman", "甲", "startphone", "13000000001", "pickman", "乙", "pickphone", "13000000002",
                "cargoDes", "带鱼", "driver_id", "0"), "orderno");
    }

    private static int status(String token, String orderno) throws IOException {
        return ok(call("/api/order/customerOrderInfo", token, "orderno", orderno)).getAsJsonObject().get("status").getAsInt();
    }

    @Test
    public void loginDecision() throws IOException {
        // Relies on the server already knowing these two numbers, one set for password login and
        // the other for code login.
        assertEquals("sjmmLogin", str(call("/api/user/decideLogin", null, "phone", "13800138000"), "login"));
        assertEquals("sjyzmLogin", str(call("/api/user/decideLogin", null, "phone", "13900139000"), "login"));
        JsonObject unknown = call("/api/user/decideLogin", null, "phone", "13199999999");
        assertEquals("0", unknown.get("status").getAsString());
        assertEquals("手机号未注册", unknown.get("msg").getAsString());
    }

    @Test
    public void codeCheck() throws IOException {
        String phone = "13900139000";
        ok(call("/api/user/sendYzm", null, "phone", phone));
        String code = ok(call("/stub/sms/" + phone, null)).getAsString();
        assertTrue(code.matches("\\d{6}"));
        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        JsonObject wrong = call("/api/user/sjyzmLogin", null, "phone", phone, "verify_code", code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", wrong.get("msg").getAsString());
        String jwt = str(call("/api/user/sjyzmLogin", null, "phone", phone, "verify_code", code), "jwt");
        // A code works only once: sending it again after a successful login is expected to fail as
        // a wrong code.
        assertEquals("验证码错误", call("/api/user/sjyzmLogin", null, "phone", phone, "verify_code", code).get("msg").getAsString());
        assertEquals("139****9000", str(call("/api/user/profileCustomer", jwt), "phone"));
        // An unknown token gives 401 in the JSON status field, not as an HTTP error, which call
        // could not read.
        assertEquals("401", call("/api/user/profileCustomer", "bad").get("status").getAsString());

        String fresh = newUser(0);
        // Registration coupons are handed out once: two on the first call, none on the next.
        assertEquals(2, ok(call("/api/coupon/newRegisterCoupon", fresh)).getAsJsonArray().size());
        assertEquals(0, ok(call("/api/coupon/newRegisterCoupon", fresh)).getAsJsonArray().size());
    }

    @Test
    public void feeFromDistanceAndVehicle() throws IOException {
        JsonObject q = ok(call("/api/order/orderFee", null, "origin_lola", "121.320,31.194", "destination_lola", "120.098,30.368",
                "vehicle", "1")).getAsJsonObject();
        int km = q.get("distance").getAsInt();
        assertTrue("Hongqiao to Hangzhou about 149 km: " + km, km > 140 && km < 160);
        // For vehicle 1 the fee is 200 plus 6 for each km past 10; at 149 km that is 200 + 139 * 6
        // = 1034, and the deposit is round(103.4) = 103.
        assertEquals(200 + (km - 10) * 6, q.get("fee").getAsInt());
        assertEquals(Math.round((200 + (km - 10) * 6) * 0.1), q.get("deposit").getAsInt());
        // The points are 0.01 degrees of longitude apart, under 1 km at this latitude, so vehicle
        // 2 gets a fee of 350 and a deposit of 50, where 10% would be 35.
        JsonObject near = ok(call("/api/order/orderFee", null, "origin_lola", "121.320,31.194", "destination_lola", "121.330,31.194",
                "vehicle", "2")).getAsJsonObject();
        assertEquals("350", near.get("fee").getAsString());
        assertEquals("50", near.get("deposit").getAsString());
    }

    @Test
    public void orderStatusMoves() throws IOException {
        String t = newUser(5000);
        String no = newOrder(t, "1100", 7200);
        assertEquals(1, status(t, no));
        // Advancing is refused while the order is unpaid at status 1; paying moves it to 2.
        assertEquals("0", call("/stub/order/" + no + "/advance", null).get("status").getAsString());
        ok(call("/api/order/orderPaySubmit", t, "orderno", no, "paytype", "1", "paymode", "1", "is_paylater", ""));
        assertEquals(2, status(t, no));
        ok(call("/stub/order/" + no + "/advance", null));
        JsonObject o = ok(call("/api/order/customerOrderInfo", t, "orderno", no)).getAsJsonObject();
        assertEquals(3, o.get("status").getAsInt());
        assertFalse(o.get("driverPhone").getAsString().isEmpty());
        ok(call("/stub/order/" + no + "/advance", null));
        ok(call("/stub/order/" + no + "/advance", null));
        assertEquals(5, status(t, no));
        // Filter 8 must list this status-5 order, the user's only order so far.
        assertEquals(1, ok(call("/api/order/customerOrderList/1/10", t, "status", "8")).getAsJsonObject().get("infos").getAsJsonArray().size());
        // Cancelling at status 5 is refused; confirming receipt moves the order to 6.
        assertEquals("0", call("/api/orderTrans/customerCancel", t, "orderno", no).get("status").getAsString());
        ok(call("/api/orderTrans/received/" + no, t));
        assertEquals(6, status(t, no));
        assertEquals(1, ok(call("/api/order/customerOrderList/1/10", t, "status", "6")).getAsJsonObject().get("infos").getAsJsonArray().size());

        // After payment and one advance, this order can still be cancelled with a cause; it ends
        // at status 7 with a cancel fee of 50.
        String soon = newOrder(t, "1000", 600);
        ok(call("/api/order/orderPaySubmit", t, "orderno", soon, "paytype", "1", "paymode", "1", "is_paylater", ""));
        ok(call("/stub/order/" + soon + "/advance", null));
        ok(call("/api/orderTrans/customerCancel", t, "orderno", soon, "canceled_cause", "暂时不需要用车"));
        assertEquals(7, status(t, soon));
        assertEquals("50", str(call("/api/order/customerOrderInfo", t, "orderno", soon), "cancelFee"));
        // 5000 - 1100 - 50 = 3850: the delivered order's freight and the cancel fee are the only
        // net charges.
        assertEquals("3850.00", str(call("/api/customer/walletInfo", t), "wallet_balance"));
    }

    @Test
    public void walletPaysAtOnceOrRefusesWhenShort() throws IOException {
        String t = newUser(50);
        String no = newOrder(t, "1100", 7200);
        // paymode 2 with only 50 in the wallet is refused as short of funds and leaves the order
        // at status 1.
        JsonObject short_ = call("/api/order/orderPaySubmit", t, "orderno", no, "paytype", "1", "paymode", "2", "is_paylater", "");
        assertEquals("0", short_.get("status").getAsString());
        assertTrue(short_.get("msg").getAsString().contains("余额不足"));
        assertEquals(1, status(t, no));

        String rc = str(call("/api/customer/rechargeSave/500", t), "rechargeno");
        // /stub/paid credits the recharge; 590 is expected from 50 plus a 500 recharge, so 40 more
        // than the 500 is credited.
        ok(call("/stub/paid/" + rc, null));
        assertEquals("590.00", str(call("/api/customer/walletInfo", t), "wallet_balance"));
        ok(call("/api/order/orderPaySubmit", t, "orderno", no, "paytype", "1", "paymode", "2", "is_paylater", ""));
        assertEquals(2, status(t, no));
        // 590 - 487 = 103, which equals the 10% deposit for this route at about 149 km (see
        // feeFromDistanceAndVehicle), not the 1100 freight.
        assertEquals("487.00", str(call("/api/customer/walletInfo", t), "wallet_balance"));
        assertEquals("2", call("/api/order/orderPayInfo", t, "orderno", no, "is_paylater", "").get("status").getAsString());
        // Three money-detail entries are expected for this user at this point.
        assertEquals(3, ok(call("/api/customer/moneyDetails/1/10", t)).getAsJsonObject().get("infos").getAsJsonArray().size());
    }

    @Test
    public void couponValidity() throws IOException {
        String t = newUser(100);
        // Takes the user's object from the store by the profile's id, so its coupons can be
        // changed directly; registration has already filled the list, since get(0) must exist.
        Store.User u = server.store().byId(str(call("/api/user/profileCustomer", t), "userid"));
        u.coupons.get(0).isUsed = 1;
        Store.Coupon old = server.store().coupon("5", "50", 1, 1);
        // A time one second in the past makes this coupon count as invalid: with the first coupon
        // used, one coupon stays valid and two are invalid.
        old.time = Store.now() - 1;
        u.coupons.add(old);
        assertEquals(1, ok(call("/api/coupon/myCouponInfo/1/10", t, "isInvalid", "0")).getAsJsonObject().get("infos").getAsJsonArray().size());
        assertEquals(2, ok(call("/api/coupon/myCouponInfo/1/10", t, "isInvalid", "1")).getAsJsonObject().get("infos").getAsJsonArray().size());
        // The valid coupon is usable at fee 600 but not at 300, so its threshold is above 300 and
        // at most 600.
        JsonObject usable = ok(call("/api/coupon/couponInfo/1/10", t, "fee", "600", "isInvalid", "0")).getAsJsonObject();
        assertEquals(1, usable.getAsJsonArray("infos").get(0).getAsJsonObject().get("isUsable").getAsInt());
        JsonObject tooLow = ok(call("/api/coupon/couponInfo/1/10", t, "fee", "300", "isInvalid", "0")).getAsJsonObject();
        assertEquals(0, tooLow.getAsJsonArray("infos").get(0).getAsJsonObject().get("isUsable").getAsInt());

        // Buying coupon set 2 with count 2, paid with payType 1, takes the wallet from 100 to 50
        // and raises the valid coupons from 1 to 2.
        String co = str(call("/api/coupon/saveOrderInfo", t, "couponSet", "2", "count", "2"), "orderno");
        ok(call("/api/coupon/orderPay", t, "orderNo", co, "payType", "1", "paymode", "", "is_paylater", ""));
        assertEquals(2, ok(call("/api/coupon/getOrderState/" + co, t)).getAsJsonObject().get("state").getAsInt());
        assertEquals("50.00", str(call("/api/customer/walletInfo", t), "wallet_balance"));
        assertEquals(2, ok(call("/api/coupon/myCouponInfo/1/10", t, "isInvalid", "0")).getAsJsonObject().get("infos").getAsJsonArray().size());
    }
}
