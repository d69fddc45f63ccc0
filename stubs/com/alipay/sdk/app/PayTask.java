// Stand-in for Alipay's PayTask: no payment is made; payV2 answers "user cancelled"
// (resultStatus 6001). Only a test may change the answer, through setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static volatile String resultStatusForTest;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call; answers resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored; the answer depends only on setResultForTest.
        String status = resultStatusForTest != null ? resultStatusForTest : CANCELLED;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户中途取消" : "");
        return result;
    }

    /** For tests only (the app never calls it): the resultStatus payV2 answers, e.g. "9000" for
     * paid; null restores "6001". */
    public static void setResultForTest(String resultStatus) {
        resultStatusForTest = resultStatus;
    }
}
