/*
 * Checks the goods, travel, VIP and all-orders lists, their detail screens and the points records
 * for one seeded account whose data the backend already holds. The account is registered once and
 * set as the current user before every test. loaded and rows, shared from OrdersTest, wait for a
 * list to fill and turn each row into a line built from the given views, which the tests compare
 * with expected lists. open clicks a row and starts the screen that click recorded.
 */
package com.elriren.exing.activity.user;

import static com.elriren.exing.activity.user.OrdersTest.loaded;
import static com.elriren.exing.activity.user.OrdersTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.elriren.exing.BackendTest;
import com.elriren.exing.R;
import com.elriren.exing.activity.pay.ReadyPayActivity;
import com.elriren.exing.activity.user.order.all.OrderDetailActivity;
import com.elriren.exing.activity.user.order.all.UserOrderActivity;
import com.elriren.exing.activity.user.order.goods.GoodsOrderAcitivity;
import com.elriren.exing.activity.user.order.goods.GoodsOrderDetaiActivity;
import com.elriren.exing.activity.user.order.travel.TravelOrderActivity;
import com.elriren.exing.activity.user.order.travel.TravelOrderDetailActivity;
import com.elriren.exing.activity.user.order.vip.ReceiveVIPActivity;
import com.elriren.exing.activity.user.order.vip.ReceiveVIPDetailDetailActivity;
import com.elriren.exing.activity.user.userscore.ScoreActivity;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpUtlis;
import com.elriren.exing.tools.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The seeded user's goods, travel and VIP orders and points records. */
public class OrdersSeededTest extends BackendTest {
    /**
     * Static so that registration runs once for the whole class, because the same phone cannot
     * register twice.
     */
    private static User seeded;

    @Before
    public void logInSeededUser() {
        if (seeded == null) {
            seeded = registerAndLogIn("13800138000", "abc123");
        }
        // Restores the user before each test, since Util's user is shared and other code may
        // change or clear it.
        Util.INSTANCE.setUser(seeded);
    }

    /** Clicks the row and starts the screen it opens. */
    private static <T extends Activity> T open(Activity list, ListView lv, int row, Class<T> screen) {
        // The view is null and the position doubles as the id, which is enough for the list's
        // item-click listener.
        lv.performItemClick(null, row, row);
        return start(screen, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void goodsOrdersUnpaidThenPaid() throws Exception {
        GoodsOrderAcitivity list = Robolectric.buildActivity(GoodsOrderAcitivity.class).setup().get();
        assertEquals("商品订单", text(list, R.id.biaoti));
        ListView lv = loaded(list, R.id.lv_travel_order);
        // Row 0 is the unpaid order and row 1 the paid one; opening row 1's detail must not make
        // it finish itself.
        assertEquals(Arrays.asList("广式腊肠礼盒 36.00 待付款 -", "鸡仔饼 12.50 已付款 ✓"),
                rows(lv, R.id.goods_name, R.id.goods_fee, R.id.goods_order_status, R.id.finish));
        assertTrue(!open(list, lv, 1, GoodsOrderDetaiActivity.class).isFinishing());
    }

    @Test
    public void travelOrderDetailShowsPassengersAndPayOnlyWhenUnpaid() throws Exception {
        TravelOrderActivity list = Robolectric.buildActivity(TravelOrderActivity.class).setup().get();
        ListView lv = loaded(list, R.id.lv_travel_order);
        assertEquals(Arrays.asList("2024-05-10 08:00 598.00 待付款 -", "2024-03-08 07:30 1280.00 已完成 ✓"),
                rows(lv, R.id.kickoffTime, R.id.order_travel_fee, R.id.order_travel_status, R.id.imageView_finish));

        TravelOrderDetailActivity unpaid = open(list, lv, 0, TravelOrderDetailActivity.class);
        assertEquals("一日游 待付款 李导", text(unpaid, R.id.company) + " " + text(unpaid, R.id.order_travel_detail_status)
                + " " + text(unpaid, R.id.order_travel_detail_guildeName));
        // The unpaid order has two passengers at 299.00 each, making up its 598.00 total.
        assertEquals(Arrays.asList("张三 成人 299.00", "张小三 儿童 299.00"),
                rows((ListView) unpaid.findViewById(R.id.lv_travel_people), R.id.name, R.id.personType, R.id.fee));
        View pay = unpaid.findViewById(R.id.pay);
        // Pay is visible only for the unpaid order, and it leads to ReadyPayActivity showing that
        // total.
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        assertEquals("598.00", text(start(ReadyPayActivity.class, shadowOf(unpaid).getNextStartedActivity()), R.id.text_realprice));

        TravelOrderDetailActivity finished = open(list, lv, 1, TravelOrderDetailActivity.class);
        assertEquals(Arrays.asList("张三 成人 1280.00"),
                rows((ListView) finished.findViewById(R.id.lv_travel_people), R.id.name, R.id.personType, R.id.fee));
        // For the finished order, pay is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, finished.findViewById(R.id.pay).getVisibility());
    }

    @Test
    public void vipOrdersReceivedAndMineNewestFirst() throws Exception {
        // an unpaid order, as the VIP confirmation screen places it
        String order = "{\"userId\":\"" + seeded.getId() + "\",\"station\":\"广州南\",\"trainNo\":\"G1003\","
                + "\"serviceType\":\"快速通道\",\"serviceTime\":\"2099-01-01 09:00\",\"totalFee\":100.0,"
                + "\"gbServiceOrderLists\":[{\"stationServiceId\":\"vs2\",\"num\":1,\"personNum\":2,\"totalFee\":100.0}]}";
        // Posts the unpaid order straight to the backend's add endpoint, as the confirmation
        // screen would.
        assertTrue(HttpUtlis.postRequest("http://api.railway.example/gtslweb/vip/add.json", order).isSuccess());

        ReceiveVIPActivity received = Robolectric.buildActivity(ReceiveVIPActivity.class).setup().get();
        ListView lv = loaded(received, R.id.lv_order_vip_receive);
        // The new unpaid 100.0 order lists ahead of the seeded paid one.
        assertEquals(Arrays.asList("广州南 2099-01-01 09:00 100.0 待付款 -", "广州南 2024-05-01 08:30 0.02 已付款 ✓"),
                rows(lv, R.id.station, R.id.vip_receive_time, R.id.vip_order_receive_fee, R.id.order_travel_status,
                        R.id.imageView_finish_vip_receive));
        assertTrue(!open(received, lv, 1, ReceiveVIPDetailDetailActivity.class).isFinishing());

        // A second identical order, so the combined list shows two unpaid 100.00 rows ahead of the
        // paid ones.
        assertTrue(HttpUtlis.postRequest("http://api.railway.example/gtslweb/vip/add.json", order).isSuccess());
        UserOrderActivity mine = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        lv = loaded(mine, R.id.lv_myOrder);
        assertEquals(View.GONE, mine.findViewById(R.id.noContent).getVisibility());
        // VIP and paid park orders, newest first
        assertEquals(Arrays.asList("100.00 待付款 -", "100.00 待付款 -", "15.00 已付款 ✓", "0.02 已付款 ✓"),
                rows(lv, R.id.totalFee, R.id.status, R.id.imageView_finish));
        // the mixed list scrolls down and back up (its rows' views are reused)
        for (int dy : new int[]{1000, 1000, -1000, -1000}) {
            lv.scrollListBy(dy);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, lv.getFirstVisiblePosition());
        // Position 3 is the last and oldest row, the paid 0.02 VIP order, whose detail fields are
        // checked.
        OrderDetailActivity detail = open(mine, lv, 3, OrderDetailActivity.class);
        assertEquals("订单类型 贵宾厅 0.02 已付款 2024-04-30 10:05:00", text(detail, R.id.title_name) + " "
                + text(detail, R.id.orderdetail_parklot) + " " + text(detail, R.id.orderdetail_fee) + " "
                + text(detail, R.id.orderdetail_statu) + " " + text(detail, R.id.orderdetail_payTime));
    }

    @Test
    public void pointsRecordsAreListed() throws Exception {
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        // The seeded points records list in this order, each with its type and signed amount.
        assertEquals(Arrays.asList("贵宾厅订单 +20", "商品订单 +13"),
                rows(loaded(activity, R.id.lv_score), R.id.tv_scoreType, R.id.tv_scoreNum));
    }
}
