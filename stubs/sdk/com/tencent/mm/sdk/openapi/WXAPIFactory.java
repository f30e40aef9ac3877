// Stand-in for the WeChat SDK (billing; not served by any registry). There is no WeChat here: a payment
// request is answered unpaid (errCode -2, cancelled) through the handler that the screen gives handleIntent.
// Only a test's own call to answerForTest may change the answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final int UNPAID = -2;
    private static int answer = UNPAID;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private IWXAPIEventHandler handler;
            private BaseReq pending;

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                pending = req;
                answer();
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                this.handler = handler;
                answer();
                return false;
            }

            private void answer() {
                if (handler != null && pending != null) {
                    BaseReq req = pending;
                    pending = null;
                    handler.onResp(new BaseResp(req.getType(), answer));
                }
            }
        };
    }

    /** For tests only: the errCode of the next answers; null restores the unpaid answer. */
    public static void answerForTest(Integer errCode) {
        answer = errCode == null ? UNPAID : errCode;
    }
}
