package com.elriren.exing.activity.vipservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.elriren.exing.BackendTest;
import com.elriren.exing.R;
import com.elriren.exing.activity.parking.ParkingDetailActivity;
import com.elriren.exing.activity.pay.PayCallBackActivity;
import com.elriren.exing.activity.user.UserAuthActivity;
import com.elriren.exing.activity.vipservice.submitorder.ReadPayVipActivity;
import com.elriren.exing.alipay.PayResult;
import com.elriren.exing.alipay.modal.OrderInfo;
import com.elriren.exing.model.User;
import com.elriren.exing.tools.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The VIP lounge: services of 广州南, detail, order confirmation with the train picker, pay, big-guest request. */
public class VipServiceTest extends BackendTest {

    /** Opens the service list and clicks the service at the position; returns the screen it starts. */
    private static Intent openService(int position, List<String> shown) throws Exception {
        VipWaitingActivity list = Robolectric.buildActivity(VipWaitingActivity.class).setup().get();
        final ListView lv = list.findViewById(R.id.lv_yidengche);
        waitUntil(() -> lv.getAdapter() != null);
        for (int i = 0; shown != null && i < lv.getAdapter().getCount(); i++) {
            View item = lv.getAdapter().getView(i, null, lv);
            shown.add(((TextView) item.findViewById(R.id.tv_service_name)).getText() + " "
                    + ((TextView) item.findViewById(R.id.tv_service_fee)).getText());
        }
        lv.performItemClick(null, position, position);
        return shadowOf(list).getNextStartedActivity();
    }

    /** Taps the train field and returns the picker's list of trains once it shows. */
    private static ListView trainPicker(VipWaitingOrderSureActivity sure) throws Exception {
        sure.findViewById(R.id.tv_checi).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_tranNo) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_tranNo);
    }

    private static List<String> shown(ListView trains) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < trains.getAdapter().getCount(); i++) {
            shown.add(((TextView) trains.getAdapter().getView(i, null, trains)).getText().toString());
        }
        return shown;
    }

    @Test
    public void servicesOfTheStationAreListedAndOpenTheirScreen() throws Exception {
        VipWaitingActivity notLoggedIn = Robolectric.buildActivity(VipWaitingActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，是否现在去登陆？", ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());
        prompt.findViewById(R.id.dialog_negative).performClick();
        assertTrue(notLoggedIn.isFinishing());

        registerAndLogIn(newPhone(), "abc123");
        List<String> shown = new ArrayList<>();
        Intent detailIntent = openService(0, shown);
        assertEquals(Arrays.asList("贵宾厅候车 ￥200元", "快速进站 ￥50元", "大客户专属服务 ￥1000元"), shown);
        assertEquals(VipWaitingdDeatilActivity.class.getName(), detailIntent.getComponent().getClassName());
        VipWaitingdDeatilActivity detail = Robolectric.buildActivity(VipWaitingdDeatilActivity.class, detailIntent)
                .setup().get();
        assertEquals("200元", text(detail, R.id.price));
        assertTrue(text(detail, R.id.waiting_content).startsWith("独立贵宾厅候车"));
        detail.findViewById(R.id.vipWaitingPayBtn).performClick();
        assertEquals(VipWaitingOrderSureActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        assertEquals(VipBigGuestDeatilActivity.class.getName(), openService(2, null).getComponent().getClassName());
    }

    @Test
    public void confirmPicksATrainChecksTheFormOrdersAndPays() throws Exception {
        User user = registerAndLogIn(newPhone(), "abc123");
        VipWaitingdDeatilActivity detail = Robolectric.buildActivity(VipWaitingdDeatilActivity.class,
                openService(1, null)).setup().get();
        detail.findViewById(R.id.vipWaitingPayBtn).performClick();
        // opened at 14:xx today (a zone chosen so): the time shown is 14:xx, the date picker offers tomorrow
        TimeZone zone = TimeZone.getDefault();
        int shift = (14 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) * 3600000;
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + shift, "pm"));
        VipWaitingOrderSureActivity sure = Robolectric.buildActivity(VipWaitingOrderSureActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TimeZone.setDefault(zone);
        sure.findViewById(R.id.vip_server_data).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(user.getMobilePhone(), text(sure, R.id.tv_phone));
        assertEquals("50元", text(sure, R.id.price));

        sure.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写车次！", ShadowToast.getTextOfLatestToast());

        ListView trains = trainPicker(sure);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("G1001", "G1003", "G6101", "G6103", "G79", "G81", "D901", "D903"), shown(trains));
        trains.performItemClick(null, 2, 2);
        assertFalse(picker.isShowing());
        assertEquals("G6101", text(sure, R.id.tv_checi));

        sure.findViewById(R.id.btn_pay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请完善信息！", ShadowToast.getTextOfLatestToast());

        ((EditText) sure.findViewById(R.id.tv_carriageNo)).setText("5");
        ((EditText) sure.findViewById(R.id.tv_userName)).setText("张三");
        // the count stays between 1 and the limit: − at 1 keeps 1, then + + − gives 2
        for (int id : new int[]{R.id.amount_decrease, R.id.amount_increase, R.id.amount_increase, R.id.amount_decrease}) {
            sure.findViewById(id).performClick();
        }
        assertEquals("2", text(sure, R.id.amount_count));
        sure.findViewById(R.id.btn_pay).performClick();
        Intent payIntent = nextStarted(sure);
        assertEquals(ReadPayVipActivity.class.getName(), payIntent.getComponent().getClassName());
        OrderInfo info = (OrderInfo) payIntent.getSerializableExtra("orderInfo");
        JSONObject row = server.findOne("vipOrders", "id", info.getOut_trade_no());
        assertEquals("待付款", row.getString("status"));
        assertEquals(user.getId(), row.getString("userId"));
        assertEquals("G6101", row.getString("trainNo"));
        assertEquals("5", row.getString("carriageNo"));
        assertEquals("张三", row.getString("contactor"));
        assertEquals(2, row.getIntValue("personNum"));
        assertEquals("vs2", row.getJSONArray("gbServiceOrderLists").getJSONObject(0).getString("stationServiceId"));
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000));
        assertTrue(row.getString("serviceTime"), row.getString("serviceTime").startsWith(tomorrow + " 14:"));

        ReadPayVipActivity pay = Robolectric.buildActivity(ReadPayVipActivity.class, payIntent).setup().get();
        assertEquals("0.01", text(pay, R.id.text_price));
        // Alipay fails: the wait for it ends
        PayTask.service = orderString -> {
            throw new IllegalStateException("支付宝不可用");
        };
        try {
            pay.findViewById(R.id.btn_pay).performClick();
            Dialog paying = ShadowDialog.getLatestDialog();
            waitUntil(() -> !paying.isShowing());
        } finally {
            PayTask.service = PayTask.UNPAID;
        }
        pay.findViewById(R.id.btn_pay).performClick();
        Intent resultIntent = nextStarted(pay);
        assertEquals(PayCallBackActivity.class.getName(), resultIntent.getComponent().getClassName());
        assertEquals("6001", ((PayResult) resultIntent.getSerializableExtra("payResult")).getResultStatus());
        PayCallBackActivity result = Robolectric.buildActivity(PayCallBackActivity.class, resultIntent).setup().get();
        assertEquals("支付结果等待中", text(result, R.id.text_title));
        result.findViewById(R.id.fun_1).performClick(); // 查看订单 without a parking order
        assertEquals(ParkingDetailActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmOpenedLoggedOutIsFilledAfterLoginAndOffersAFewTrains() throws Exception {
        VipWaitingdDeatilActivity detail = Robolectric.buildActivity(VipWaitingdDeatilActivity.class,
                openService(1, null)).setup().get();
        detail.findViewById(R.id.vipWaitingPayBtn).performClick();
        VipWaitingOrderSureActivity sure = Robolectric.buildActivity(VipWaitingOrderSureActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick(); // 登陆
        Intent login = shadowOf(sure).getNextStartedActivity();
        User user = registerAndLogIn(newPhone(), "abc123"); // as the login screen does
        shadowOf(sure).receiveResult(login, Constant.LOGIN, null);
        assertEquals(user.getName() + " " + user.getMobilePhone() + " 50元",
                text(sure, R.id.tv_userName) + " " + text(sure, R.id.tv_phone) + " " + text(sure, R.id.price));

        JSONObject station = server.findOne("stationTrains", "station", "广州南");
        Object trains = station.put("trains", Arrays.asList("G1001", "G79"));
        try {
            assertEquals(Arrays.asList("G1001", "G79"), shown(trainPicker(sure)));
        } finally {
            station.put("trains", trains);
        }
    }

    @Test
    public void bigGuestRequestChecksThePhoneAndVerifiesItBeforeSaving() throws Exception {
        User user = registerAndLogIn(newPhone(), "abc123");
        VipBigGuestDeatilActivity guest = Robolectric.buildActivity(VipBigGuestDeatilActivity.class,
                openService(2, null)).setup().get();
        EditText phone = guest.findViewById(R.id.edit_mobilePhone);
        assertEquals(user.getMobilePhone(), phone.getText().toString());

        phone.setText("1380013");
        guest.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText(user.getMobilePhone());
        guest.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Intent auth = shadowOf(guest).getNextStartedActivity();
        assertEquals(UserAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(user.getMobilePhone(), auth.getStringExtra("mobilePhone"));

        shadowOf(guest).receiveResult(auth, -2005, null);
        ShadowLooper.idleMainLooper();
        assertEquals("手机号未验证", ShadowToast.getTextOfLatestToast());

        shadowOf(guest).receiveResult(auth, 2005, null);
        assertTrue(ShadowToast.showedToast("验证成功")); // the save's own toast may already follow it
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
