/*
 * Exercises parking payment end to end: a new user's plate query opens the pay screen, where a
 * coupon and an invoice title are chosen; the order is then made and paid through the ready-pay
 * screen and PayTask, whose answer comes from the static PayTask.service. Screens are built one
 * after another from the intents the previous one started, and results go back through
 * receiveResult. Worker threads answer through Handlers, so checks wait through waitUntil or the
 * list helpers before reading views. One test points the server property at an unreachable address
 * to check the invoice screens' failure paths.
 */
package com.elriren.exing.activity.parking;

import static com.elriren.exing.activity.parking.ParkingTest.click;
import static com.elriren.exing.activity.parking.ParkingTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.elriren.exing.BackendTest;
import com.elriren.exing.R;
import com.elriren.exing.activity.pay.PayCallBackActivity;
import com.elriren.exing.activity.pay.ReadyPayActivity;
import com.elriren.exing.activity.user.discountcoupon.DiscountCouponActivity;
import com.elriren.exing.activity.user.discountcoupon.UserCoupon;
import com.elriren.exing.activity.user.invoice.InvoiceAddActivity;
import com.elriren.exing.activity.user.invoice.InvoiceListAcitivy;
import com.elriren.exing.alipay.modal.OrderInfo;
import com.elriren.exing.request.HttpUtlis;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Pay screen (coupon, invoice) → order → ready-pay → Alipay stand-in → result → order detail; coupons list. */
public class ParkingPayTest extends BackendTest {

    /**
     * PayTask.service is static and outlives a test, so the paid answer installed in
     * alipayUnpaidThenPaid would otherwise reach later tests; each test ends with the unpaid
     * answer again.
     */
    @After
    public void unpaidAgain() {
        PayTask.service = PayTask.UNPAID;
    }

    /** The pay screen for 粤A12345 (parked 130 min in 南泽: ¥10) of a new user. */
    private static ParkingReadPayActivity payScreen() throws Exception {
        UserSetCarParkActivity plates = ParkingTest.platesOfNewUser();
        ParkingTest.query(plates, "粤A12345", R.id.dialog_negative); // 直接支付
        // nextStarted waits for the query's answer, and start() checks the intent names
        // ParkingReadPayActivity before building it.
        return start(ParkingReadPayActivity.class, nextStarted(plates));
    }

    private static ListView listOf(Activity a, int id, int count) throws Exception {
        return listOf(a.getWindow().getDecorView(), id, count);
    }

    /**
     * Waits until the list has an adapter holding exactly count items; a list that never reaches
     * that count, or passes it, makes waitUntil time out after ten seconds.
     */
    private static ListView listOf(View root, int id, final int count) throws Exception {
        final ListView list = (ListView) root.findViewById(id);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        // One more idle lets anything posted after the adapter changed run before the caller
        // touches rows.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Returns the first position whose coupon amount equals the given one; exact double comparison
     * suffices for whole amounts such as 3, 8 or 20, and a missing amount fails the test.
     */
    private static int coupon(ListView list, double amount) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserCoupon) list.getAdapter().getItem(i)).getAmount() == amount) {
                return i;
            }
        }
        throw new AssertionError("no coupon of " + amount);
    }

    /** Starts the order detail the intent names; it shows 粤A12345's order. */
    private static ParkingDetailActivity detail(Intent intent) throws Exception {
        final ParkingDetailActivity shown = start(ParkingDetailActivity.class, intent);
        // Waiting for the detail layout to be visible gives the order's data time to arrive before
        // the plate number is read.
        waitUntil(() -> shown.findViewById(R.id.layout_detail).getVisibility() == View.VISIBLE);
        assertEquals("粤A12345", text(shown, R.id.text_carNumber));
        return shown;
    }

    @Test
    public void couponInvoiceAndOrder() throws Exception {
        ParkingReadPayActivity pay = payScreen();
        // The total opens with two decimals, whereas the earlier paid stay below shows ¥15.0 with
        // one.
        assertEquals("¥10.00", text(pay, R.id.text_totalFee));
        assertEquals("粤A12345", text(pay, R.id.text_info));
        assertEquals("广南南泽停车场", text(pay, R.id.text_parkingType));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_last_time).getVisibility()); // seeded paid stay
        assertEquals("¥15.0", text(pay, R.id.text_last_totalFee));

        // coupons: the parking and 不限 ones are offered; below-threshold and expired ones are refused
        pay.findViewById(R.id.mTogBtn3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The coupon dialog offers exactly four coupons.
        ListView coupons = listOf(dialog.getWindow().getDecorView(), R.id.lv_dialog_coupon, 4);
        for (int i = 0; i < 4; i++) {
            String type = ((UserCoupon) coupons.getAdapter().getItem(i)).getOrderType();
            assertEquals(true, "停车场订单".equals(type) || "不限".equals(type));
        }
        // Each refused coupon leaves the total at 10, now written with the full-width ￥ rather
        // than the ¥ shown on opening; ShadowToast.reset clears the first refusal's toast so the
        // second must raise its own.
        for (double refused : new double[]{20, 8}) {
            ShadowToast.reset();
            coupons.performItemClick(null, coupon(coupons, refused), 0);
            waitToast("抱歉，不满足使用条件");
            assertEquals("￥10.00", text(pay, R.id.text_totalFee));
        }
        // Taking the 3-yuan coupon closes the dialog and lowers the total: 10 − 3 = 7.
        coupons.performItemClick(null, coupon(coupons, 3), 0);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("￥7.00", text(pay, R.id.text_totalFee));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_coupon).getVisibility());

        // invoice: add (empty title or tax number refused), pick
        pay.findViewById(R.id.mTogBtn2).performClick();
        // The invoice list is built from the intent the pay screen started, so its result can
        // later be handed back under that same request.
        Intent toList = shadowOf(pay).getNextStartedActivity();
        ActivityController<InvoiceListAcitivy> list = Robolectric.buildActivity(InvoiceListAcitivy.class, toList)
                .setup();
        final View addRow = list.get().findViewById(R.id.add_invoice);
        // The add row's click listener appears after the list's load, so the test waits for it
        // rather than clicking at once.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return addRow.hasOnClickListeners();
            }
        });
        addRow.performClick();
        InvoiceAddActivity add = start(InvoiceAddActivity.class, shadowOf(list.get()).getNextStartedActivity());
        // The title is checked before the tax number: with both empty, only the title message
        // shows.
        add.findViewById(R.id.finish_invoice).performClick();
        assertEquals("抬头不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.invoice_name)).setText("张三");
        add.findViewById(R.id.finish_invoice).performClick();
        assertEquals("税号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.invoice_number)).setText("91440101 MA5");
        add.findViewById(R.id.finish_invoice).performClick();
        final Activity adding = add;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adding.isFinishing();
            }
        });
        // Pausing and resuming the list makes it load again, now holding the one title just added.
        list.pause().resume();
        ListView invoices = listOf(list.get(), R.id.lv_invoice, 1);
        // Clicking the row sets the list's result; receiveResult delivers it to the pay screen
        // under the original request intent, as on a normal return.
        invoices.performItemClick(invoices.getChildAt(0), 0, 0);
        shadowOf(pay).receiveResult(toList, shadowOf(list.get()).getResultCode(),
                shadowOf(list.get()).getResultIntent());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_invoice).getVisibility());
        assertEquals("张三", text(pay, R.id.text_invoice_title));
        assertEquals("个人", text(pay, R.id.text_invoice_type));
        assertEquals("¥7.00", text(pay, R.id.text_totalFee)); // the coupon stays taken off
        // 去支付 can be scrolled into the default screen
        ShadowLooper.idleMainLooper();
        View btn = pay.findViewById(R.id.btn_pay);
        // With immediate scrolling requested, the pay button's whole height must fall within the
        // visible screen.
        btn.requestRectangleOnScreen(new Rect(0, 0, btn.getWidth(), btn.getHeight()), true);
        Rect onScreen = new Rect();
        assertEquals(true, btn.getGlobalVisibleRect(onScreen) && onScreen.height() == btn.getHeight());

        // 去支付: the order is made (coupon taken off), the ready-pay screen opens with its 15-minute notice
        pay.findViewById(R.id.btn_pay).performClick();
        Intent ready = nextStarted(pay);
        // The order passed to ready-pay carries the discounted total as text with two decimals.
        OrderInfo order = (OrderInfo) ready.getSerializableExtra("order");
        assertEquals("7.00", order.getTotal_fee());
        start(ReadyPayActivity.class, ready);
        assertEquals("请在缴费后15分钟内驶出停车场",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));

        // The detail is opened with the order's byOrderId as orderId and shows it unpaid at the
        // discounted amount.
        ParkingDetailActivity shown = detail(new Intent(pay, ParkingDetailActivity.class)
                .putExtra("orderId", order.getByOrderId()));
        assertEquals("¥7.00", text(shown, R.id.text_totalFee));
        assertEquals("待付款", text(shown, R.id.text_status));

        // the coupons screen: every coupon with its type label, the one just used marked so
        DiscountCouponActivity mine = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        // The coupons screen lists five, one more than the pay dialog offered; rows are built
        // through the adapter's getView and keyed by amount and type label, each mapped to its
        // used label.
        ListView all = listOf(mine, R.id.list_view, 5);
        Map<String, String> seen = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            View row = all.getAdapter().getView(i, null, all);
            seen.put(((TextView) row.findViewById(R.id.amount)).getText() + " "
                    + ((TextView) row.findViewById(R.id.type)).getText(),
                    ((TextView) row.findViewById(R.id.isUsed)).getText().toString());
        }
        // Only the 3.0 通用券 taken above is marked used; the parking and 贵宾 coupons stay unused.
        assertEquals("未使用", seen.get("5.0 停车券"));
        assertEquals("已使用", seen.get("3.0 通用券"));
        assertEquals("未使用", seen.get("10.0 贵宾券"));
        mine.findViewById(R.id.discount_back).performClick();
        assertEquals(true, mine.isFinishing());

        // invoice titles can be deleted in edit mode
        list.pause().resume();
        // The list is reloaded and must still hold the one title before edit mode exposes each
        // row's delete button.
        invoices = listOf(list.get(), R.id.lv_invoice, 1);
        list.get().findViewById(R.id.invoice_edit).performClick();
        ShadowLooper.idleMainLooper();
        invoices.getChildAt(0).findViewById(R.id.del_invoice).performClick();
        // Confirming with the positive button deletes the title, after which the adapter is empty.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_positive); // 删除
        waitToast("删除成功");
        assertEquals(0, invoices.getAdapter().getCount());
    }

    @Test
    public void invoiceScreensWithoutTheServer() throws Exception {
        // The user is registered and logged in while the server is still reachable; only then does
        // the property move to an address where connections fail, and the finally block restores
        // the real URL for later tests and for stopServer.
        registerAndLogIn(newPhone(), "abc123");
        System.setProperty(HttpUtlis.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            // the list could not be loaded: adding is still offered
            InvoiceListAcitivy list = Robolectric.buildActivity(InvoiceListAcitivy.class).setup().get();
            final View addRow = list.findViewById(R.id.add_invoice);
            // Even though the list failed to load, the add row still gets its click listener.
            waitUntil(addRow::hasOnClickListeners);
            addRow.performClick();
            InvoiceAddActivity add = start(InvoiceAddActivity.class, shadowOf(list).getNextStartedActivity());
            // the title is not saved: the screen says so and stays open
            ((EditText) add.findViewById(R.id.invoice_name)).setText("张三");
            ((EditText) add.findViewById(R.id.invoice_number)).setText("91440101MA5");
            add.findViewById(R.id.finish_invoice).performClick();
            waitToast("添加失败");
            assertEquals(false, add.isFinishing());
        } finally {
            System.setProperty(HttpUtlis.SERVER_PROPERTY, server.url());
        }
    }

    @Test
    public void alipayUnpaidThenPaid() throws Exception {
        ParkingReadPayActivity pay = payScreen();
        pay.findViewById(R.id.btn_pay).performClick();
        Intent toReady = nextStarted(pay);
        String orderId = ((OrderInfo) toReady.getSerializableExtra("order")).getByOrderId();
        ReadyPayActivity ready = start(ReadyPayActivity.class, toReady);
        // Without a coupon the ready-pay screen shows the full 10.00.
        assertEquals("10.00", text(ready, R.id.text_realprice));

        // the stand-in answers unpaid
        ready.findViewById(R.id.btn_pay).performClick();
        PayCallBackActivity result = start(PayCallBackActivity.class, nextStarted(ready));
        assertEquals("支付结果等待中", text(result, R.id.text_title));
        assertEquals(View.GONE, result.findViewById(R.id.layout_value1).getVisibility());
        result.findViewById(R.id.fun_1).performClick(); // 查看订单
        // 查看订单 opens the detail of the same order that was sent to payment.
        assertEquals(orderId, detail(shadowOf(result).getNextStartedActivity()).getIntent().getStringExtra("orderId"));

        // switched to paid by this test: Alipay's answer for the order it was given
        PayTask.service = new PayTask.Service() {
            @Override
            public Map<String, String> pay(String orderInfo) {
                JSONObject order = JSON.parseObject(orderInfo);
                JSONObject response = new JSONObject();
                response.put("code", "10000");
                response.put("out_trade_no", order.getString("out_trade_no"));
                response.put("total_amount", order.getString("total_fee"));
                Map<String, String> answer = new HashMap<>();
                answer.put("resultStatus", "9000");
                answer.put("result", "{\"alipay_trade_app_pay_response\":" + response + "}");
                answer.put("memo", "");
                return answer;
            }
        };
        // Paying again on the same ready-pay screen now reaches the success title with
        // layout_value1 shown, and the detail still belongs to the same order.
        ready.findViewById(R.id.btn_pay).performClick();
        result = start(PayCallBackActivity.class, nextStarted(ready));
        assertEquals("支付成功", text(result, R.id.text_title));
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_value1).getVisibility());
        result.findViewById(R.id.fun_1).performClick();
        assertEquals(orderId, detail(shadowOf(result).getNextStartedActivity()).getIntent().getStringExtra("orderId"));
    }
}
