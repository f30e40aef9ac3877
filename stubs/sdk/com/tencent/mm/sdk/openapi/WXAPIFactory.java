// Stand-in for the WeChat SDK (billing; not served by any registry). There is no WeChat here: a payment
// request is answered unpaid (errCode -2, cancelled) a little later, as when the user comes back from WeChat,
// through the handler that the screen gave handleIntent.
// Only a test's own call to answerForTest may change the answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final int UNPAID = -2;
    private static int answer = UNPAID;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private IWXAPIEventHandler handler;

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(final BaseReq req) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) handler.onResp(new BaseResp(req.getType(), answer));
                    }
                }, 2000);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                this.handler = handler;
                return false;
            }
        };
    }

    /** For tests only: the errCode of the next answers; null restores the unpaid answer. */
    public static void answerForTest(Integer errCode) {
        answer = errCode == null ? UNPAID : errCode;
    }
}
