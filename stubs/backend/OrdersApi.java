package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the backend's user-centre lists (the real server can't be had): messages, passengers, goods,
 * travel and VIP orders, points records. Rows of a user carry its userId; lists are bare JSON arrays.
 */
final class OrdersApi {
    private OrdersApi() {
    }

    static void register(final BackendServer s) {
        // the two tabs of the message screen: 订单消息, 服务消息
        s.route("GET", "/gtslweb/user/message/list/{userId}/{messageName}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return where(s.find("messages", "userId", r.var(0)), "messageName", r.var(1));
            }
        });
        s.route("GET", "/gtslweb/user/passenger/{userId}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return s.find("passengers", "userId", r.var(0));
            }
        });
        s.route("POST", "/gtslweb/user/savepassenger", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                if (r.body.getString("userId") == null || r.body.getString("name") == null
                        || r.body.getString("name").isEmpty()) {
                    return BackendServer.fail("乘车人信息不完整");
                }
                JSONObject passenger = new JSONObject(true);
                passenger.putAll(r.body);
                passenger.put("id", s.nextId());
                s.table("passengers").add(passenger);
                return BackendServer.ok(passenger);
            }
        });
        // my orders: every VIP order of the user
        s.route("POST", "/gtslweb/vip/list.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return s.find("vipOrders", "userId", r.body.getString("userId"));
            }
        });
        byStatus(s, "/gtslweb/vip/waitpay/{userId}", "vipOrders", "待付款");
        byStatus(s, "/gtslweb/vip/alreadypay/{userId}", "vipOrders", "已付款");
        byStatus(s, "/gtslweb/order/waitpay/{userId}", "goodsOrders", "待付款");
        byStatus(s, "/gtslweb/order/alreadypay/{userId}", "goodsOrders", "已付款");
        byStatus(s, "/gtslweb/xm/order/waitpay/{userId}", "travelOrders", "待付款");
        byStatus(s, "/gtslweb/xm/order/alreadypay/{userId}", "travelOrders", "已付款");
        byStatus(s, "/gtslweb/xm/order/finish/{userId}", "travelOrders", "已完成");
        // points records; the points of a record are in changeNumber
        s.route("POST", "/gtslweb/user/userscore/detail", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return s.find("scoreRecords", "userId", r.body.getString("userId"));
            }
        });
    }

    /** GET path → the user's rows of the table with that status. */
    private static void byStatus(final BackendServer s, String path, final String table, final String status) {
        s.route("GET", path, new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return where(s.find(table, "userId", r.var(0)), "status", status);
            }
        });
    }

    static List<JSONObject> where(List<JSONObject> rows, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if (value.equals(row.getString(field))) {
                found.add(row);
            }
        }
        return found;
    }
}
