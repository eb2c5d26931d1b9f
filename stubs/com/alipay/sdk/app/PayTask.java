package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a billing service the app can't reach here): it
 * charges nothing and answers every order as unpaid, resultStatus "6001" (the payer left) with an empty result.
 * What it answers comes from {@link #service}; only test code replaces it.
 */
public class PayTask {

    /** The billing service behind payV2: the order string in, Alipay's answer map (resultStatus, result, memo) out. */
    public interface Service {
        Map<String, String> pay(String orderInfo);
    }

    public static final Service UNPAID = new Service() {
        @Override
        public Map<String, String> pay(String orderInfo) {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "用户中途取消");
            return answer;
        }
    };

    public static volatile Service service = UNPAID;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return service.pay(orderInfo);
    }
}
