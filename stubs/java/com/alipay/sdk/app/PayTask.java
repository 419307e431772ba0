/*
 * Stand-in for com.alipay.sdk.app.PayTask, Alipay's payment entry (a billing service). Every
 * payment answers unpaid (resultStatus 4000, the order was not paid); only a test's own call to
 * setResultForTest may set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /** Sets the answer of later payments; for tests only (null restores the unpaid answer). */
    public static synchronized void setResultForTest(Map<String, String> result) {
        testResult = result == null ? null : new HashMap<>(result);
    }

    /**
     * Ignores both arguments and shows no payment page, unlike Alipay's payV2, which opens one for
     * the order.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (testResult != null) {
                return new HashMap<>(testResult);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }
}
