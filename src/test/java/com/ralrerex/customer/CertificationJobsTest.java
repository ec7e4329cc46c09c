/*
 * Drives the customer app's real-name and enterprise certification, invoice and invitation screens
 * end to end under Robolectric, against the server held in the inherited `server` field, and
 * checks both widgets and the records in its store. Each test logs in its own account, starts
 * activities, taps views, answers the pickers and result screens those activities launch, and
 * waits with waitFor until asynchronous replies land. The helpers build PNG pictures that carry
 * tEXt lines and return them through pick, advance the system clock before guarded taps, and lay
 * out lists so their rows exist. Paid orders are created through the API so that invoices have
 * something to bill.
 */
package com.ralrerex.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.feim.common.widget.CommonTitleBar;
import com.google.gson.JsonObject;
import com.ralrerex.customer.activity.BusinessActivity;
import com.ralrerex.customer.activity.CertificationActivity;
import com.ralrerex.customer.activity.FaceLiveActivity;
import com.ralrerex.customer.activity.InviteActivity;
import com.ralrerex.customer.activity.InvoiceActivity;
import com.ralrerex.customer.activity.InvoiceOrderActivity;
import com.ralrerex.customer.activity.LeftMenuActivity;
import com.ralrerex.customer.activity.OrderDetailActivity;
import com.ralrerex.customer.activity.PersonalActivity;
import com.ralrerex.customer.bean.UserBean;
import com.ralrerex.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Real-name and enterprise certification, invoices and invitations. */
public class CertificationJobsTest extends JobTest {
    /**
     * The number written on the front of the card, read back from the code field, the stored user
     * and the status screen.
     */
    private static final String NUMBER = "110101199001011234";

    /**
     * Walks the whole real-name flow: both card sides are recognized, the liveness result comes
     * back, and the menu, personal page and certification screen all switch to the pending label.
     */
    @Test
    public void certifyWithIdCardAndFace() throws Exception {
        String phone = "13710100001";
        login(phone);
        // Menu and personal activities stay alive, so the later asserts show that they refresh on
        // their own after the submission.
        LeftMenuActivity menu = start(LeftMenuActivity.class, null);
        assertEquals("未实名认证，立即认证", text(menu, R.id.tv_renzheng));
        PersonalActivity personal = start(PersonalActivity.class, null);
        assertEquals("未认证", text(personal, R.id.tv_renzheng));

        click(menu, R.id.tv_renzheng);
        CertificationActivity cert = (CertificationActivity) follow(menu);
        assertEquals(View.GONE, cert.findViewById(R.id.ll_status).getVisibility());
        click(cert, R.id.iv_idcard1);
        // Answers the GET_CONTENT request raised by tapping the portrait image; the picture's tEXt
        // lines supply the name and the number.
        pick(cert, idCard("name=张三", "number=" + NUMBER));
        // Recognition replies asynchronously, so the test polls until the code field holds the
        // number before reading the name.
        assertTrue(waitFor(() -> text(cert, R.id.et_code).equals(NUMBER)));
        assertEquals("张三", text(cert, R.id.et_name));
        click(cert, R.id.iv_idcard2);
        pick(cert, idCard("authority=北京市公安局东城分局", "timelimit=2015.01.01-2035.01.01"));
        assertTrue(waitFor(() -> text(cert, R.id.tv_time).equals("2015.01.01-2035.01.01")));

        // Camera and storage permissions are granted before the submit, because the next wait
        // expects the submit to start an activity for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(cert, R.id.tv_ok);
        assertTrue(waitFor(() -> shadowOf(cert).peekNextStartedActivityForResult() != null));
        // The store record changes only after the liveness result has been handed back to the
        // certification screen.
        face(cert);
        Store.User user = server.store().users.get(phone);
        // The store's own record object is polled, so the wait sees auth_status change in place;
        // the value 2 goes with the pending label asserted below.
        assertTrue(waitFor(() -> user.auth_status == 2));
        assertEquals("张三", user.name);
        assertEquals(NUMBER, user.number);
        assertTrue(user.head_portrait.contains("/stub/files/"));
        assertTrue(waitFor(() -> "待审核".equals(text(menu, R.id.tv_renzheng))));
        assertEquals("待审核", text(personal, R.id.tv_renzheng));
        assertEquals(View.VISIBLE, cert.findViewById(R.id.ll_status).getVisibility());
        assertEquals(NUMBER, text(cert, R.id.tv_code_ok));
    }

    /**
     * Checks that each refusal appears in turn as each missing piece is supplied.
     */
    @Test
    public void certificationRefusesBadInputInOrder() throws Exception {
        login("13710100002");
        CertificationActivity cert = start(CertificationActivity.class, null);
        tap(cert, R.id.tv_ok);
        // With no pictures at all, the first refusal asks for the portrait side.
        assertEquals("请上传身份证人像照片", ShadowToast.getTextOfLatestToast());
        click(cert, R.id.iv_idcard1);
        // A front picture with a name but no number counts as failed recognition: the toast
        // appears and the name field stays empty.
        pick(cert, idCard("name=李四"));
        assertTrue(waitFor(() -> "OCR识别失败，请确保上传照片正确且清晰".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", text(cert, R.id.et_name));

        click(cert, R.id.iv_idcard1);
        pick(cert, idCard("name=李四", "number=" + "11010119900101567X"));
        assertTrue(waitFor(() -> text(cert, R.id.et_name).equals("李四")));
        tap(cert, R.id.tv_ok);
        assertEquals("请上传身份证国徽照片", ShadowToast.getTextOfLatestToast());
        click(cert, R.id.iv_idcard2);
        pick(cert, idCard("authority=某公安局", "timelimit=长期"));
        assertTrue(waitFor(() -> text(cert, R.id.tv_time).equals("长期")));
        // Blanks one field at a time, taps submit, expects that field's own refusal, then restores
        // the value, so only one field is ever empty; for example, i=1 empties the code field and
        // expects the ID-number message.
        int[] fields = {R.id.et_name, R.id.et_code, R.id.tv_time};
        String[] refusals = {"请填写姓名", "请填写身份证号", "请填写身份证有效期"};
        for (int i = 0; i < fields.length; i++) {
            String kept = text(cert, fields[i]);
            type(cert, fields[i], "");
            tap(cert, R.id.tv_ok);
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            type(cert, fields[i], kept);
        }

        // a number another account has submitted stops the job before the face capture
        server.store().users.get("13800138000").number = "11010119900101999X";
        // All three fields are retyped so that the only problem left is the number already held by
        // the other account.
        type(cert, R.id.et_name, "李四");
        type(cert, R.id.et_code, "11010119900101999X");
        type(cert, R.id.tv_time, "长期");
        tap(cert, R.id.tv_ok);
        assertTrue(waitFor(() -> dialog() != null));
        assertTrue(texts(dialog().getWindow().getDecorView())
                .contains("该身份证已被其他账号提交审核或者认证，请更换身份证再操作"));
        // No activity was started for result, so the liveness screen never opened, and the account
        // keeps status 1.
        assertNull(shadowOf(cert).getNextStartedActivityForResult());
        assertEquals(1, server.store().users.get("13710100002").auth_status);
    }

    /**
     * An uncertified account gets status 1 in the certification intent, and the enterprise entry
     * shows a gate dialog that leads to the same screen.
     */
    @Test
    public void enterpriseGateSendsUncertifiedToCertification() throws Exception {
        login("13710100003");
        PersonalActivity personal = start(PersonalActivity.class, null);
        click(personal, R.id.ll_renzheng);
        assertEquals(1, shadowOf(personal).getNextStartedActivity().getIntExtra("auth_status", -1));
        click(personal, R.id.ll_business);
        Dialog gate = dialog();
        assertNotNull(gate);
        assertTrue(texts(gate.getWindow().getDecorView()).contains("请先完善个人信息"));
        // Tapping the dialog's button must start CertificationActivity with the same status extra.
        clickText(gate.getWindow().getDecorView(), "去完善");
        Intent next = shadowOf(personal).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("auth_status", -1));
    }

    @Test
    public void certifyEnterprise() throws Exception {
        String phone = "13710100004";
        login(phone);
        // Setting the stored status to 3 makes the personal page show the passed label after its
        // refresh, and the enterprise entry then opens without a gate dialog.
        server.store().users.get(phone).auth_status = 3;
        PersonalActivity personal = start(PersonalActivity.class, null);
        assertTrue(waitFor(() -> "认证通过".equals(text(personal, R.id.tv_renzheng))));
        assertEquals("未认证", text(personal, R.id.tv_business));
        click(personal, R.id.ll_business);
        assertNull(dialog());
        Intent next = shadowOf(personal).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("auth_status", -1));
        // The intent the personal page produced is launched as a real activity, so the form's
        // visibility can be checked.
        BusinessActivity business = (BusinessActivity) launch(next);
        assertEquals(View.VISIBLE, business.findViewById(R.id.ll_form).getVisibility());

        type(business, R.id.et_name, "上海冷链物流有限公司");
        type(business, R.id.et_code, "91310000MA1K000000");
        // The file count is taken before the upload, so the wait below can tell when the license
        // picture has reached the store.
        int files = server.store().files.size();
        click(business, R.id.iv_license);
        // With no lines the PNG has no tEXt chunk, a plain picture.
        pick(business, idCard());
        // Waits also until no dialog is showing, so the submit tap is not made while one is still
        // open.
        assertTrue(waitFor(() -> server.store().files.size() > files && dialog() == null));
        tap(business, R.id.tv_ok);
        assertTrue(waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        Store.User user = server.store().users.get(phone);
        // The enterprise status 2 goes with the pending label that both screens show afterwards.
        assertEquals(2, user.enterprise_auth_status);
        assertEquals("上海冷链物流有限公司", user.enterprise.get("name"));
        assertTrue(user.enterprise.get("license").contains("/stub/files/"));
        assertEquals("待审核", text(business, R.id.tv_status));
        assertEquals(View.GONE, business.findViewById(R.id.ll_form).getVisibility());
        assertEquals("待审核", text(personal, R.id.tv_business));
    }

    /**
     * Selects orders for an invoice, submits it, and checks that billed orders drop out of the
     * selection list.
     */
    @Test
    public void applyForInvoice() throws Exception {
        String phone = "13710100005";
        UserBean user = login(phone);
        String a = paidOrder(user), b = paidOrder(user), c = paidOrder(user);
        LeftMenuActivity menu = start(LeftMenuActivity.class, null);
        menuItem(menu, "发票申请");
        // Built with a controller so the same activity can later receive the selection through
        // newIntent.
        ActivityController<InvoiceActivity> invoice = Robolectric.buildActivity(InvoiceActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        // Lets the screen's startup requests finish before the order picker is opened.
        settle();
        click(invoice.get(), R.id.ll_select_order);
        InvoiceOrderActivity select = (InvoiceOrderActivity) follow(invoice.get());
        assertEquals("选择订单", title(select));
        assertEquals(3, rows(select).getAdapter().getItemCount());
        click(select, R.id.tv_ok);
        assertEquals("请选择至少一个订单", ShadowToast.getTextOfLatestToast());
        // Select-all flips the label to cancel and back, which leaves nothing selected for the row
        // taps below.
        click(select, R.id.tv_all);
        assertEquals("取消", text(select, R.id.tv_all));
        click(select, R.id.tv_all);
        assertEquals("全选", text(select, R.id.tv_all));
        // Taps rows 0, 1, 2 and 2 again; the second tap on row 2 deselects it, leaving rows 0 and
        // 1 selected.
        tapRow(select, 0);
        tapRow(select, 1);
        tapRow(select, 2);
        tapRow(select, 2);
        click(select, R.id.tv_ok);
        Intent back = shadowOf(select).getNextStartedActivity();
        // Rows 0 and 1 are expected to hold the last two orders placed, newest first, which gives
        // c then b.
        assertEquals(c + "," + b, back.getStringExtra("order_ids"));
        // Hands the selection back to the existing invoice activity as a new intent instead of
        // starting a second one.
        invoice.newIntent(back);
        settle();
        double sum = server.store().orders.get(b).paid + server.store().orders.get(c).paid;
        String picked = text(invoice.get(), R.id.tv_order_num);
        assertTrue(picked.startsWith("共2个订单，合计¥"));
        // The prefix before the amount is 9 characters long, so substring(9) is the total,
        // compared to the stored paid sum within 0.001.
        assertEquals(sum, Double.parseDouble(picked.substring(9)), 0.001);

        type(invoice.get(), R.id.et_title, "上海冷链物流有限公司");
        type(invoice.get(), R.id.et_tax_number, "91310000MA1K000000");
        type(invoice.get(), R.id.et_email, "fp@example.com");
        // Moves the clock a second on so the fast-click guard does not drop the submit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(invoice.get(), R.id.tv_submit);
        assertTrue(waitFor(() -> !server.store().invoices.isEmpty()
                && "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        Store.Invoice made = last(user);
        assertEquals(c + "," + b, made.order_ids);
        assertEquals("上海冷链物流有限公司", made.title);
        assertEquals("fp@example.com", made.email);
        // A successful submit clears the order summary.
        assertEquals("", text(invoice.get(), R.id.tv_order_num));

        click(invoice.get(), R.id.ll_select_order);
        InvoiceOrderActivity again = (InvoiceOrderActivity) follow(invoice.get());
        // Only order a is still unbilled, and its row shows the amount formatted by Store.m.
        assertEquals(1, rows(again).getAdapter().getItemCount());
        assertTrue(texts(rows(again)).contains("¥ " + Store.m(server.store().orders.get(a).paid)));
    }

    /** Orders handed back to the selection stay selected, shown or not, and their totals add up exactly. */
    @Test
    public void passedInOrdersStaySelectedAndAddUpExactly() throws Exception {
        UserBean user = login("13710100011");
        String first = paidOrder(user), second = paidOrder(user);
        // Six more orders make the list longer, so the passed-in orders are not the only rows.
        for (int i = 0; i < 6; i++) {
            paidOrder(user);
        }
        // As doubles, 0.1 + 0.2 is 0.30000000000000004, so the expected "0.3" holds only if the
        // screen adds the amounts exactly.
        server.store().orders.get(first).paid = 0.1;
        server.store().orders.get(second).paid = 0.2;
        // The orders helper sends num and price as "1"; the selection screen must recompute 2 and
        // 0.3 instead of echoing them back.
        InvoiceActivity invoice = start(InvoiceActivity.class, orders(first + "," + second));
        click(invoice, R.id.ll_select_order);
        InvoiceOrderActivity select = (InvoiceOrderActivity) follow(invoice);
        click(select, R.id.tv_ok);
        Intent back = shadowOf(select).getNextStartedActivity();
        assertEquals("2 0.3", back.getStringExtra("num") + " " + back.getStringExtra("price"));
    }

    /**
     * Picking a saved title must not store it again, while a typed new title is stored as a second
     * one.
     */
    @Test
    public void savedTitleIsReusedAndEditedTitleSavedAnew() throws Exception {
        UserBean user = login("13710100006");
        // A saved title exists before the screen opens, so the title field is prefilled from it.
        call("/api/invoice/riseAdd", user.getJwt(), "title", "旧抬头", "tax_number", "");
        String first = paidOrder(user), second = paidOrder(user);
        InvoiceActivity invoice = start(InvoiceActivity.class, orders(first));
        assertEquals("旧抬头", text(invoice, R.id.et_title));
        type(invoice, R.id.et_title, "");
        // The field is cleared first, so the title can come only from the choice dialog.
        click(invoice, R.id.tv_choose_rise);
        clickText(dialog().getWindow().getDecorView(), "旧抬头");
        type(invoice, R.id.et_email, "a@example.com");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(invoice, R.id.tv_submit);
        assertTrue(waitFor(() -> last(user) != null));
        Store.User u = server.store().users.get("13710100006");
        // Reusing the saved title left a single stored title.
        assertEquals(1, u.rises.size());
        assertEquals("旧抬头", last(user).title);

        invoice = start(InvoiceActivity.class, orders(second));
        type(invoice, R.id.et_title, "新抬头");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(invoice, R.id.tv_submit);
        // Waits until the newest invoice is the one for the second order before counting titles.
        assertTrue(waitFor(() -> second.equals(last(user).order_ids)));
        assertEquals(2, u.rises.size());
        assertEquals("新抬头", last(user).title);
    }

    @Test
    public void invoiceHistoryShowsRecordsAndTheirOrders() throws Exception {
        UserBean user = login("13710100007");
        String a = paidOrder(user), b = paidOrder(user);
        // The rise_id from the reply ties the API-made invoice to the saved title.
        String rise = call("/api/invoice/riseAdd", user.getJwt(), "title", "历史抬头", "tax_number", "")
                .getAsJsonObject("data").get("rise_id").getAsString();
        // The invoice is made through the API, so the history tab has one record with two orders.
        call("/api/invoice/applyInvoiceSubmit", user.getJwt(), "order_ids", a + "," + b, "rise_id", rise, "email", "h@example.com");
        Store.Invoice made = last(user);
        Bundle extras = new Bundle();
        extras.putString("orderno", a);
        // The order detail screen reads the order number from the orderno extra; its invoice
        // button leads to InvoiceActivity.
        OrderDetailActivity detail = start(OrderDetailActivity.class, extras);
        click(detail, R.id.tv_fapiao);
        InvoiceActivity invoice = (InvoiceActivity) follow(detail);
        click(invoice, R.id.tv_tab_history);
        RecyclerView history = invoice.findViewById(R.id.rv_history);
        assertTrue(waitFor(() -> history.getAdapter().getItemCount() == 1));
        List<String> row = texts(history);
        assertTrue(row.contains("历史抬头"));
        assertTrue(row.contains("¥" + made.money));
        assertTrue(row.contains("共2个订单"));
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(invoice).getNextStartedActivity();
        // The history row's click passes the stored invoice_id to the order list.
        assertEquals(made.invoice_id, next.getIntExtra("invoice_id", 0));
        InvoiceOrderActivity orders = (InvoiceOrderActivity) launch(next);
        assertEquals("开票记录", title(orders));
        // In record mode the selection bar is hidden.
        assertEquals(View.GONE, orders.findViewById(R.id.rl_select).getVisibility());
        assertTrue(waitFor(() -> rows(orders).getAdapter().getItemCount() == 2));
    }

    @Test
    public void inviteFriends() throws Exception {
        UserBean inviter = login("13710100008");
        // The friend registers with the inviter's userid as invite code, using the code the server
        // stored for that phone.
        call("/api/user/sendYzm", null, "phone", "13710100009", "purpose", "1");
        call("/api/user/register", null, "phone", "13710100009", "verify_code", server.store().codes.get("13710100009"),
                "password", "abc12345", "usertype", "customer", "device_code", "test", "invite_code", inviter.getUserid());
        Store.User friend = server.store().users.get("13710100009");
        // The password is set directly in the store before the password login.
        friend.password = "abc12345";
        JsonObject answer = call("/api/user/sjmmLogin", null, "phone", "13710100009", "password", "abc12345",
                "usertype", "customer", "device_code", "test");
        UserBean invitee = new com.google.gson.Gson().fromJson(answer.get("data"), UserBean.class);
        // The friend's first paid order is what the inviter's award counts below depend on.
        paidOrder(invitee);

        LeftMenuActivity menu = start(LeftMenuActivity.class, null);
        menuItem(menu, "邀请有奖");
        InviteActivity invite = (InviteActivity) follow(menu);
        ImageView qrcode = invite.findViewById(R.id.iv_qrcode);
        assertTrue(waitFor(() -> qrcode.getDrawable() instanceof BitmapDrawable));
        // the placeholder is 48 px; the QR picture is fitted to the 240 px view
        assertEquals(240, ((BitmapDrawable) qrcode.getDrawable()).getBitmap().getWidth());
        assertTrue(waitFor(() -> text(invite, R.id.tv_url).endsWith("?code=" + inviter.getUserid())));
        // One invited friend, one success and an award total of 10.
        assertEquals("1", text(invite, R.id.tv_invite_sum));
        assertEquals("1", text(invite, R.id.tv_invite_success));
        assertEquals(10, Double.parseDouble(text(invite, R.id.tv_award_total)), 0.001);
        assertTrue(text(invite, R.id.tv_award_set).length() > 0);
        List<String> awards = texts(rows(invite));
        assertTrue(awards.contains("邀请137****0009完成首单"));
        assertTrue(awards.contains("+10.00"));
        // The copy button confirms with a toast.
        click(invite, R.id.tv_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** A PNG the OCR stand-in reads: tEXt lines key=value (none for a plain picture). */
    private static Uri idCard(String... lines) throws Exception {
        // Builds a minimal PNG: signature, IHDR for 8x8 pixels at 8-bit RGB, an optional tEXt
        // chunk with keyword "ocr" whose text is the lines joined by newlines, compressed pixel
        // data, then IEND.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put((byte) 8).put((byte) 2).array());
        if (lines.length > 0) {
            chunk(png, "tEXt", ("ocr\0" + String.join("\n", lines)).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            // Each of the 8 rows is one filter byte plus 8 pixels of 3 bytes, so 8*25 = 200 zero
            // bytes give black pixels with no filter.
            z.write(new byte[8 * 25]);
        }
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        // nanoTime in the name gives each picture its own cache file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png.toByteArray());
        }
        return Uri.fromFile(file);
    }

    /**
     * Writes one PNG chunk: a big-endian length, the type, the data, and a CRC32 over type and
     * data; the int cast keeps the low 32 bits that putInt writes.
     */
    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws Exception {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(head);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Answers the system picker the image picker started with the given picture. */
    private static void pick(Activity activity, Uri uri) {
        // Takes the pending start-for-result, checks it is a content request, and returns
        // RESULT_OK with the picture's uri through the activity's result path.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        settle();
    }

    /** Runs the liveness screen the activity started and hands its result back. */
    private static void face(Activity activity) {
        // The liveness activity is built with the very intent that was requested; setup runs its
        // lifecycle, it must finish at once, and its result code and data are passed back.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FaceLiveActivity.class.getName(), asked.intent.getComponent().getClassName());
        FaceLiveActivity face = Robolectric.buildActivity(FaceLiveActivity.class, asked.intent).setup().get();
        assertTrue(face.isFinishing());
        shadowOf(activity).receiveResult(asked.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        settle();
    }

    /** A guarded tap (ClickUtils.isFastClick) a second after the last one. */
    private static void tap(Activity activity, int id) {
        // The one-second step keeps consecutive taps from being read as a fast double click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(activity, id);
    }

    /**
     * Searches depth first and clicks each TextView whose text equals the label, settling after
     * each click.
     */
    private static void clickText(View root, String label) {
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            root.performClick();
            settle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    /**
     * Inflates each grid item through the adapter to read its texts, clicks the first item holding
     * the name, and fails when none does.
     */
    private static void menuItem(LeftMenuActivity menu, String name) {
        AdapterView<?> grid = menu.findViewById(R.id.gridview1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, (ViewGroup) grid)).contains(name)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /**
     * Reads the centre text of the common title bar.
     */
    private static String title(Activity activity) {
        return ((CommonTitleBar) activity.findViewById(R.id.title_bar)).getCenterTextView().getText().toString();
    }

    /**
     * Measures and lays the list out at exactly 720 by 4000 pixels so that rows are bound and
     * findViewHolderForAdapterPosition can find them.
     */
    private static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static void tapRow(Activity activity, int position) {
        rows(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * Builds invoice extras for the given order ids, with num and price both set to "1".
     */
    private static Bundle orders(String orderno) {
        Bundle extras = new Bundle();
        extras.putString("order_ids", orderno);
        extras.putString("num", "1");
        extras.putString("price", "1");
        return extras;
    }

    /** An order placed and paid in full from the wallet; its number. */
    private static String paidOrder(UserBean user) throws Exception {
        // Loading starts an hour from now, in seconds, and the window ends one hour after that.
        long start = System.currentTimeMillis() / 1000 + 3600;
        JsonObject order = call("/api/order/orderSave", user.getJwt(), "origin_lola", "121.320,31.194",
                "destination_lola", "120.098,30.368", "origin_addr", "上海虹桥站", "destination_addr", "杭州勾庄",
                "startman", "甲", "startphone", "13700000001", "pickman", "乙", "pickphone", "13700000002",
                "cargoDes", "冻肉", "totalDriver", "300", "carload_time_start", String.valueOf(start),
                "carload_time_end", String.valueOf(start + 3600), "vehicle", "1", "temprate", "1");
        String orderno = order.getAsJsonObject("data").get("orderno").getAsString();
        // The balance is raised before paying so that the wallet payment is covered.
        server.store().byId(user.getUserid()).balance = 100000;
        call("/api/order/orderPaySubmit", user.getJwt(), "orderno", orderno, "paytype", "1", "paymode", "1");
        return orderno;
    }

    /**
     * Scans every invoice in store order and keeps the last one belonging to the user, or returns
     * null if there is none.
     */
    private static Store.Invoice last(UserBean user) {
        Store.Invoice found = null;
        for (Store.Invoice invoice : server.store().invoices) {
            if (user.getUserid().equals(invoice.userid)) {
                found = invoice;
            }
        }
        return found;
    }
}
