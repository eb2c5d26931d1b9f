package com.elriren.exing.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elriren.exing.BackendTest;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.message.MessageActivity;
import com.elriren.exing.activity.user.order.all.OrderDetailActivity;
import com.elriren.exing.activity.user.order.all.UserOrderActivity;
import com.elriren.exing.activity.user.order.uncomment.UnCommentActivity;
import com.elriren.exing.activity.user.order.unpay.UnPayActivity;
import com.elriren.exing.activity.user.passenger.PassengerActivity;
import com.elriren.exing.activity.user.passenger.PassengerAddActivity;
import com.elriren.exing.activity.user.passenger.PassengerDetailActivity;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The user centre's lists of a new user: messages, park orders, passengers. */
public class OrdersTest extends BackendTest {

    /** The texts of each row the list shows, by the given view ids, joined with spaces. */
    static List<String> rows(ListView lv, int... ids) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            StringBuilder s = new StringBuilder();
            for (int id : ids) {
                View v = row.findViewById(id);
                s.append(s.length() == 0 ? "" : " ").append(v instanceof TextView ? ((TextView) v).getText()
                        : v.getVisibility() == View.VISIBLE ? "✓" : "-");
            }
            rows.add(s.toString());
        }
        return rows;
    }

    static ListView loaded(Activity activity, int id) throws Exception {
        return loaded(activity.getWindow().getDecorView(), id);
    }

    /** The list once its task has bound the adapter. */
    static ListView loaded(View root, int id) throws Exception {
        final ListView lv = root.findViewById(id);
        waitUntil(() -> lv.getAdapter() != null);
        return lv;
    }

    /** The view showing the text (for controls the code doesn't look up). */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A park order, as the pay screen places it (the backend sends its 订单消息). */
    private static void placeParkOrder(User user) {
        JSONObject order = new JSONObject();
        order.put("userId", user.getId());
        order.put("carNumber", "粤A12345");
        order.put("isInvoice", false);
        assertTrue(HttpUtlis.postRequest("http://api.railway.example/gtslweb/park/pay/app", order.toJSONString()).isSuccess());
    }

    @Test
    public void messagesShowUnderTheirTabs() throws Exception {
        placeParkOrder(registerAndLogIn(newPhone(), "abc123"));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Fragment orders = activity.getFragmentManager().getFragments().get(0);
        List<String> shown = rows(loaded(orders.getView(), R.id.lv_orderMessage), R.id.message_type, R.id.order_message_context);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("订单消息 您的停车订单已生成：广南南泽停车场 粤A12345"));

        activity.findViewById(R.id.btn_serverMessage).performClick();
        ShadowLooper.idleMainLooper();
        Fragment server = activity.getFragmentManager().getFragments().get(1);
        assertTrue(orders.isHidden());
        assertEquals(Arrays.asList("服务消息 欢迎注册成为会员，新人优惠券已放入您的账户"),
                rows(loaded(server.getView(), R.id.lv_orderMessage), R.id.message_type, R.id.order_message_context));
    }

    @Test
    public void parkOrdersAreListedAsUnpaidAndUncommented() throws Exception {
        User user = registerAndLogIn(newPhone(), "abc123");
        UserOrderActivity mine = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        final TextView none = mine.findViewById(R.id.noContent);
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", none.getText().toString());

        // each screen lists only the user's own orders of its status, and a row opens the order's detail
        placeParkOrder(user);
        for (Class<? extends Activity> screen : Arrays.asList(UnPayActivity.class, UnCommentActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ListView lv = loaded(activity, R.id.lv_myOrder);
            String status = screen == UnPayActivity.class ? "待付款" : "已付款";
            assertEquals(Arrays.asList("广南南泽停车场 粤A12345 " + status), rows(lv, R.id.parkName, R.id.carNumber, R.id.status));
            lv.performItemClick(null, 0, 0);
            OrderDetailActivity detail = start(OrderDetailActivity.class, shadowOf(activity).getNextStartedActivity());
            assertEquals(status, ((TextView) detail.findViewById(R.id.orderdetail_statu)).getText().toString());
            server.findOne("parkOrders", "userId", user.getId()).put("status", "已付款"); // as Alipay's notice would
        }
    }

    @Test
    public void anAddedPassengerIsListedAndOpens() throws Exception {
        registerAndLogIn(newPhone(), "abc123");
        PassengerActivity list = Robolectric.buildActivity(PassengerActivity.class).setup().get();
        assertEquals(0, loaded(list, R.id.lv_passenger).getAdapter().getCount());
        withText(list.getWindow().getDecorView(), "添加").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PassengerAddActivity.class.getName(), next.getComponent().getClassName());

        PassengerAddActivity add = Robolectric.buildActivity(PassengerAddActivity.class, next).setup().get();
        assertEquals("添加乘车人", ((TextView) add.findViewById(R.id.passengerTitle)).getText().toString());
        ((EditText) add.findViewById(R.id.passenger_Detail_name)).setText("李四");
        ((EditText) add.findViewById(R.id.passenger_Detail_certiNum)).setText("440101199202021234");
        ((EditText) add.findViewById(R.id.passenger_Detail_mobile)).setText("13900001111");
        ((EditText) add.findViewById(R.id.passenger_Detail_adress)).setText("广州市番禺区");
        int[] spinners = {R.id.passenger_Detail_gender, R.id.passenger_Detail_passengerType, R.id.passenger_Detail_certiType};
        for (int id : spinners) {
            ((Spinner) add.findViewById(id)).setSelection(1);
        }
        withText(add.getWindow().getDecorView(), "提交").performClick();
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        list = Robolectric.buildActivity(PassengerActivity.class).setup().get();
        ListView lv = loaded(list, R.id.lv_passenger);
        assertEquals(Arrays.asList("李四 440101199202021234"), rows(lv, R.id.passenger_name, R.id.passenger_certiNum));
        lv.performItemClick(null, 0, 0);
        PassengerDetailActivity detail = Robolectric.buildActivity(PassengerDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("李四", ((TextView) detail.findViewById(R.id.passenger_Detail_name)).getText().toString());
        assertEquals("13900001111", ((TextView) detail.findViewById(R.id.passenger_Detail_mobile)).getText().toString());
        StringBuilder shown = new StringBuilder(((TextView) detail.findViewById(R.id.passenger_Detail_adress)).getText());
        for (int id : spinners) {
            shown.append(" ").append(((Spinner) detail.findViewById(id)).getSelectedItem());
        }
        assertEquals("广州市番禺区 女 儿童 护照", shown.toString());
    }
}
