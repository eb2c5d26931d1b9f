package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the backend's VIP lounge service: the services each station offers (stationServices), the trains
 * that stop at each station (stationTrains, one row per station, running every day) and the VIP orders the app
 * places (vipOrders; OrdersApi lists them).
 */
final class VipApi {
    private VipApi() {
    }

    static void register(final BackendServer s) {
        // the services of one station
        s.route("GET", "/gtslweb/dic/stationservice/{station}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return s.find("stationServices", "station", r.var(0));
            }
        });

        // a new order: the posted GBServiceOrder, kept with an id, its time and status 待付款
        s.route("POST", "/gtslweb/vip/add.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject order = r.body;
                if (s.findOne("users", "id", order.getString("userId")) == null) {
                    return BackendServer.fail("用户不存在，请重新登录");
                }
                JSONArray lines = order.getJSONArray("gbServiceOrderLists");
                if (lines == null || lines.isEmpty()) {
                    return BackendServer.fail("请选择服务");
                }
                for (int i = 0; i < lines.size(); i++) {
                    if (s.findOne("stationServices", "id", lines.getJSONObject(i).getString("stationServiceId")) == null) {
                        return BackendServer.fail("服务不存在");
                    }
                }
                JSONObject row = (JSONObject) JSON.parse(order.toJSONString());
                row.put("id", s.nextId());
                row.put("createTime", BackendServer.now());
                row.put("status", "待付款");
                s.table("vipOrders").add(row);
                return BackendServer.ok(row);
            }
        });

        // the trains of a station on a date (yyyyMMdd)
        s.route("GET", "/gtslweb/esb/extend/station/trains/{date}/{station}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<Object> trains = new ArrayList<>();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                format.setLenient(false);
                try {
                    if (r.var(0).length() != 8) {
                        return trains;
                    }
                    format.parse(r.var(0));
                } catch (ParseException e) {
                    return trains;
                }
                for (JSONObject row : s.find("stationTrains", "station", r.var(1))) {
                    trains.addAll(row.getJSONArray("trains"));
                }
                return trains;
            }
        });
    }
}
