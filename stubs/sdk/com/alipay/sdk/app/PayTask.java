// Stand-in for the Alipay SDK (billing; not served by any registry). There is no Alipay here: every payment
// answers unpaid (resultStatus 6001, cancelled). Only a test's own call to answerForTest may change the answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};result={};memo={用户取消}";
    private static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }

    /** For tests only: the next answers of pay(); null restores the unpaid answer. */
    public static void answerForTest(String result) {
        answer = result == null ? UNPAID : result;
    }
}
