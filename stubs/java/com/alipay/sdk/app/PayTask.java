package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for the Alipay SDK's PayTask. No payment service is reached and nothing is
 * paid: payV2 answers "6001" (the user cancelled) with no trade. Only a test may set the next
 * answer, through setNextResultForTest; it is used once.
 */
public class PayTask {
    private static volatile Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored. The real payV2 blocks while the Alipay payment page
     * handles orderInfo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result != null ? result : result("6001", "", "用户中途取消");
    }

    /**
     * For tests only: the answer of the next payV2 call.
     */
    public static void setNextResultForTest(String resultStatus, String result) {
        nextResult = result(resultStatus, result, "");
    }

    private static Map<String, String> result(String resultStatus, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }
}
