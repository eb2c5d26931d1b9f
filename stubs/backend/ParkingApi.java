package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the backend's parking part: the user's cars, parking fees computed from the entry time of the cars
 * parked in the lots (lot's free minutes, then each started hour at the lot's price), park orders, coupons (listing
 * and the check before use) and invoice titles. Tables: parkLots, parkedCars (seeded with minutesAgo, turned into
 * an entry time on first use), cars, coupons (welcomeCoupons copied per new user), invoices, parkOrders.
 */
final class ParkingApi {
    private static final String PARK_ORDER = "停车场订单";

    private ParkingApi() {
    }

    static void register(final BackendServer s) {
        s.route("POST", "/gtslweb/car/search", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return BackendServer.ok(s.find("cars", "userId", r.body.getString("userId")));
            }
        });

        s.route("POST", "/gtslweb/car/add", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String userId = r.body.getString("userId");
                String carNumber = r.body.getString("carNumber");
                for (JSONObject car : s.find("cars", "userId", userId)) {
                    if (car.getString("carNumber").equals(carNumber)) {
                        return BackendServer.fail("该车牌号已添加");
                    }
                }
                JSONObject car = new JSONObject(true);
                car.put("id", s.nextId());
                car.put("code", r.body.getString("code"));
                car.put("carNumber", carNumber);
                car.put("userId", userId);
                s.table("cars").add(car);
                return BackendServer.ok(car);
            }
        });

        s.route("POST", "/gtslweb/car/del/{id}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject car = s.findOne("cars", "id", r.var(0));
                if (car == null) {
                    return BackendServer.fail("车牌号不存在");
                }
                s.table("cars").remove(car);
                return BackendServer.ok(null);
            }
        });

        s.route("POST", "/gtslweb/park/getPrice/app", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) throws ParseException {
                JSONObject price = price(s, r.body.getString("carNumber"));
                return price == null ? BackendServer.fail("未查询到该车辆的停车信息") : BackendServer.ok(price);
            }
        });

        s.route("POST", "/gtslweb/park/pay/app", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) throws ParseException {
                JSONObject price = price(s, r.body.getString("carNumber"));
                if (price == null) {
                    return BackendServer.fail("未查询到该车辆的停车信息");
                }
                String userId = r.body.getString("userId");
                double fee = price.getDoubleValue("totalFee");
                String couponId = r.body.getString("coupon");
                JSONObject coupon = null;
                if (couponId != null && !couponId.isEmpty()) {
                    coupon = s.findOne("coupons", "id", couponId);
                    String refused = refuse(coupon, PARK_ORDER, fee);
                    if (refused == null && !userId.equals(coupon.getString("userId"))) {
                        refused = "优惠券不存在";
                    }
                    if (refused != null) {
                        return BackendServer.fail(refused);
                    }
                    fee = Math.max(0, fee - coupon.getDoubleValue("amount"));
                }
                JSONObject order = new JSONObject(true);
                order.put("id", s.nextId());
                order.put("transactionId", "byxx" + System.currentTimeMillis() + order.getString("id"));
                order.put("userId", userId);
                order.put("parkId", price.getString("parkId"));
                order.put("parkName", price.getString("parkName"));
                order.put("carNumber", price.getString("carNumber"));
                order.put("enterTime", price.getString("enterTime"));
                order.put("totalFee", String.format("%.2f", fee));
                order.put("coupon", couponId);
                order.put("invoice", r.body.getBooleanValue("isInvoice"));
                if (r.body.getBooleanValue("isInvoice")) {
                    JSONObject invoice = s.findOne("invoices", "id", r.body.getString("invoiceUrl"));
                    if (invoice == null) {
                        return BackendServer.fail("发票抬头不存在");
                    }
                    order.put("invoiceTitle", invoice.getString("title"));
                }
                order.put("status", "待付款");
                order.put("createTime", BackendServer.now());
                if (coupon != null) {
                    coupon.put("isUsed", true);
                }
                s.table("parkOrders").add(order);
                s.addMessage(userId, "订单消息", "您的停车订单已生成：" + order.getString("parkName") + " "
                        + order.getString("carNumber") + "，应付 ¥" + order.getString("totalFee") + "，请尽快支付");
                JSONObject answer = new JSONObject(true);
                answer.put("id", order.getString("id"));
                answer.put("transactionId", order.getString("transactionId"));
                return BackendServer.ok(answer);
            }
        });

        s.route("POST", "/gtslweb/park/order/search", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject order : s.table("parkOrders")) {
                    boolean match = true;
                    for (String key : new String[]{"status", "userId", "id"}) {
                        String want = r.body.getString(key);
                        if (want != null && !want.equals(order.getString(key))) {
                            match = false;
                        }
                    }
                    if (match) {
                        found.add(order);
                    }
                }
                return BackendServer.ok(found);
            }
        });

        s.route("POST", "/gtslweb/user/coupon/search", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String orderType = r.body.getString("orderType");
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject coupon : s.find("coupons", "userId", r.body.getString("userId"))) {
                    if (orderType == null || fits(coupon, orderType)) {
                        found.add(coupon);
                    }
                }
                return BackendServer.ok(found);
            }
        });

        s.route("POST", "/gtslweb/user/coupon/check/use", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String refused = refuse(s.findOne("coupons", "id", r.body.getString("id")),
                        r.body.getString("orderType"), r.body.getDoubleValue("amount"));
                return refused == null ? BackendServer.ok(null) : BackendServer.fail(refused);
            }
        });

        s.route("GET", "/gtslweb/user/invoice/{userId}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return BackendServer.ok(s.find("invoices", "userId", r.var(0)));
            }
        });

        s.route("POST", "/gtslweb/user/invoice/add", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject invoice = new JSONObject(true);
                invoice.put("id", s.nextId());
                invoice.put("userId", r.body.getString("userId"));
                invoice.put("title", r.body.getString("title"));
                invoice.put("taxNumber", r.body.getString("taxNumber"));
                invoice.put("type", r.body.getString("type"));
                s.table("invoices").add(invoice);
                return BackendServer.ok(invoice);
            }
        });

        s.route("GET", "/gtslweb/user/invoice/del/{id}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject invoice = s.findOne("invoices", "id", r.var(0));
                if (invoice == null) {
                    return BackendServer.fail("发票抬头不存在");
                }
                s.table("invoices").remove(invoice);
                return BackendServer.ok(null);
            }
        });
    }

    /** The fee of a parked car up to now, with its previous paid stay; null when the car is not parked. */
    private static JSONObject price(BackendServer s, String carNumber) throws ParseException {
        JSONObject parked = s.findOne("parkedCars", "carNumber", carNumber);
        if (parked == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (parked.getString("enterTime") == null) {
            long minutesAgo = parked.getLongValue("minutesAgo");
            parked.put("enterTime", format.format(new Date(System.currentTimeMillis() - minutesAgo * 60000)));
        }
        JSONObject lot = s.findOne("parkLots", "id", parked.getString("parkId"));
        long minutes = (System.currentTimeMillis() - format.parse(parked.getString("enterTime")).getTime()) / 60000;
        int free = lot.getIntValue("freeMinute");
        double fee = minutes <= free ? 0 : Math.ceil((minutes - free) / 60.0) * lot.getDoubleValue("price");

        JSONObject price = new JSONObject(true);
        price.put("parkId", lot.getString("id"));
        price.put("parkName", lot.getString("name"));
        price.put("carNumber", carNumber);
        price.put("freeMinute", String.valueOf(free));
        price.put("enterTime", parked.getString("enterTime"));
        price.put("totalFee", fee);
        JSONObject last = null;
        for (JSONObject order : s.find("parkOrders", "carNumber", carNumber)) {
            if ("已付款".equals(order.getString("status"))
                    && (last == null || order.getString("payTime").compareTo(last.getString("payTime")) > 0)) {
                last = order;
            }
        }
        if (last != null) {
            price.put("historyTotalFee", last.getDoubleValue("totalFee"));
            price.put("historyEnterTime", last.getString("enterTime"));
        }
        return price;
    }

    private static boolean fits(JSONObject coupon, String orderType) {
        return "不限".equals(coupon.getString("orderType")) || coupon.getString("orderType").equals(orderType);
    }

    /** Why the coupon can't pay an order of this type and amount, or null when it can. */
    private static String refuse(JSONObject coupon, String orderType, double amount) {
        if (coupon == null) {
            return "优惠券不存在";
        }
        if (coupon.getBooleanValue("isUsed")) {
            return "优惠券已使用";
        }
        if (coupon.getString("overdueTime").compareTo(BackendServer.now()) < 0) {
            return "优惠券已过期";
        }
        if (!fits(coupon, orderType)) {
            return "该优惠券不适用于" + orderType;
        }
        if (amount < coupon.getDoubleValue("reach")) {
            return "未满" + coupon.getIntValue("reach") + "元，不能使用该优惠券";
        }
        return null;
    }
}
