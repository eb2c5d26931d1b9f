/*
 * Copies the resultStatus, result and memo entries out of the result map. A missing key leaves
 * that field null, and a null map throws NullPointerException.
 */
package com.elriren.exing.alipay;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付宝支付结果（PayTask.payV2 返回的 resultStatus、result、memo）
 */
public class PayResult implements Serializable {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
