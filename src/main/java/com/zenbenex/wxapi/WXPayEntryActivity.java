/*
 * Shows a bottom sheet that pays for an order or a recharge by balance, Alipay or WeChat Pay,
 * depending on the "type" intent extra. A click calls toGoPay, which posts a request whose key
 * names the endpoint. onSuccess routes the server's answer by that key to aliPay or wxPay, or
 * finishes a balance payment directly. Alipay runs on a worker thread and reports back through
 * mHandler, while WeChat's result arrives as a new intent that onNewIntent passes on to onResp.
 * Both success paths open PaySucActivity and post PaySuccessEvent, and for a recharge they also
 * mark the stored user as having a deposit.
 */
package com.zenbenex.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zenbenex.R;
import com.zenbenex.activity.LoginActivity;
import com.zenbenex.activity.PaySucActivity;
import com.zenbenex.alipy.PayResult;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.PaySuccessEvent;
import com.zenbenex.net.bean.AlipayBean;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.bean.WxBean;
import com.zenbenex.net.param.PayParam;
import com.zenbenex.net.param.PayParams;
import com.zenbenex.widget.JackKey;
import com.rentania.jack.Utils.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private String TAG = "pay";
    private LinearLayout nPmoneyLl;
    private LinearLayout nWeiLl;
    private LinearLayout nZhiLl;
    private View nExitV;
    /**
     * SDK_PAY_FLAG marks the Alipay result message that aliPay's worker thread posts.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private TextView nCancelTv;
    /**
     * Compared against "recharge" and "order" below; any other value makes toGoPay send nothing.
     */
    private String type;
    private String order_id;
    /**
     * card_type is sent only with recharge requests, and order_id only with order requests.
     */
    private String card_type;
    private IWXAPI msgApi;
    /**
     * Static, so the WeChat app id set in wxPay can be read from other classes.
     */
    public static String appId;
    @Override
    protected int loadLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void init() {
        super.init();
        // Created with a null app id; the real id is registered in wxPay once the server returns
        // it.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        type = getIntent().getStringExtra("type");
        // Hides the balance option for a recharge; toGoPay also sends no request for a balance
        // recharge.
        if (type.equals("recharge")) {
            nPmoneyLl.setVisibility(View.GONE);
        }
        order_id = getIntent().getStringExtra("order_id");
        card_type = getIntent().getStringExtra("card_type");
    }

    /**
     * payWay 0 is balance, 1 is Alipay and 2 is WeChat. The last PayParam/PayParams argument is
     * the channel code sent to the server ("3" balance, "1" Alipay, "2" WeChat). The first Post
     * argument is the key that onSuccess later switches on, so the two must match.
     */
    private void toGoPay(int payWay) {
        if (payWay == 0) { //余额
            switch (type) {
                case "recharge": //充值

                    break;
                case "order": //订单
                    Post("order/paypmoney", "order/pay", new PayParam(kingData.getData(JackKey.TOKEN), order_id, "3"), BaseBean.class);
                    break;
            }
        } else if (payWay == 1) { //支付宝
            switch (type) {
                case "recharge": //充值
                    Post("user/rechargeali", "user/recharge", new PayParams(kingData.getData(JackKey.TOKEN), card_type, "1"), AlipayBean.class);
                    break;
                case "order": //订单
                    Post("order/payali", "order/pay", new PayParam(kingData.getData(JackKey.TOKEN), order_id, "1"), AlipayBean.class);
                    break;
            }
        } else if (payWay == 2) { //微信
            switch (type) {
                case "recharge": //充值
                    Post("user/rechargewei", "user/recharge", new PayParams(kingData.getData(JackKey.TOKEN), card_type, "2"), WxBean.class);
                    break;
                case "order": //订单
                    Post("order/paywei", "order/pay", new PayParam(kingData.getData(JackKey.TOKEN), order_id, "2"), WxBean.class);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "order/payali": //阿里支付
                AlipayBean bean = (AlipayBean) result;
                if (bean.getCode() == SUCCESS) {
                    aliPay(bean);
                } else if (bean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
            case "user/rechargeali": //充值阿里支付
                AlipayBean aliBean = (AlipayBean) result;
                if (aliBean.getCode() == SUCCESS) {
                    aliPay(aliBean);
                } else if (aliBean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(aliBean.getMsg());
                }
                break;
            case "order/paywei": //微信支付
                WxBean wxBean = (WxBean) result;
                if (wxBean.getCode() == SUCCESS) {
                    wxPay(wxBean);
                } else if (wxBean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(wxBean.getMsg());
                }
                break;
            case "user/rechargewei": //微信

                WxBean wxbean = (WxBean) result;
                if (wxbean.getCode() == SUCCESS) {
                    wxPay(wxbean);
                } else if (wxbean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(wxbean.getMsg());
                }
                break;
            // A balance payment needs no third-party SDK, so a SUCCESS code alone leads to the
            // success screen and PaySuccessEvent; unlike the other keys, there is no TOKEN check
            // here.
            case "order/paypmoney":
                BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode() == SUCCESS) {
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(PaySucActivity.class);
                    EventBus.getDefault().post(new PaySuccessEvent());
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_pay_exit_v: //退出
                animBottomFinsh();
                break;
            case R.id.ay_pay_pmoney_ll: //余额
                toGoPay(0);
                animBottomFinsh();
                break;
            // Unlike the other choices, this does not close the sheet here; the sheet closes in
            // onResp after WeChat reports back.
            case R.id.ay_pay_wei_ll: //微信
                toGoPay(2);
                break;
            case R.id.ay_pay_zhi_ll: //支付宝
                toGoPay(1);
                animBottomFinsh();
                break;
            case R.id.ay_pay_cancel_tv: //取消
                animBottomFinsh();
                break;
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(AlipayBean alipayBean) {
        // The order string from the server is passed unchanged to PayTask.pay.
        final String payInfo = alipayBean.getData().getJava(); // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay returns only when the Alipay flow ends, so it runs on this thread,
                // and the result goes through mHandler so that UI work happens on the main thread.
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw Alipay result string, and only resultStatus decides
                    // the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startAnimActivity(PaySucActivity.class);
                        ToastUtil.ToastInfo("支付成功");
                        switch (type) {
                            case "recharge": //充值页面
                                // Marks the cached user as having paid a deposit and writes it
                                // back, so later reads see the change.
                                LoginBean.DataBean dataBean = getUserInfo();
                                dataBean.getUser_info().setIs_deposit("1");
                                saveUserInfo(dataBean);
                                break;
                            case "order": //订单页面
                                break;
                        }
                        EventBus.getDefault().post(new PaySuccessEvent());
                        animBottomFinsh();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The sheet stays open in this pending case.
                            ToastUtil.ToastInfo("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtil.ToastInfo("支付失败" );
                            animBottomFinsh();
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.ToastInfo("检查结果为：" + msg.obj);
                    animBottomFinsh();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    private void wxPay(WxBean wxBean) {
        // Routes any WeChat data in the launching intent to onReq/onResp before a new payment
        // starts.
        msgApi.handleIntent(getIntent(), this);
        // 将该app注册到微信
        msgApi.registerApp(wxBean.getData().getAppid());
        appId = wxBean.getData().getAppid();
        sendBroadcast(new Intent(
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Every field, including sign, comes from the server's WxBean data; nothing is computed on
        // the device.
        PayReq request = new PayReq();
        request.appId = wxBean.getData().getAppid();
        request.partnerId = wxBean.getData().getPartnerid();
        request.prepayId = wxBean.getData().getPrepayid();
        request.packageValue = wxBean.getData().getPackageX();
        request.nonceStr = wxBean.getData().getNoncestr();
        request.timeStamp = wxBean.getData().getTimestamp();
        request.sign = wxBean.getData().getSign();
        ToastInfo("获取订单中...");
        msgApi.sendReq(request);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                startAnimActivity(PaySucActivity.class);
                ToastUtil.ToastInfo("支付成功" );
                switch (type) {
                    case "recharge": //充值页面
                        LoginBean.DataBean dataBean = getUserInfo();
                        dataBean.getUser_info().setIs_deposit("1");
                        saveUserInfo(dataBean);
                        break;
                    case "order": //订单页面

                        break;
                }
                EventBus.getDefault().post(new PaySuccessEvent());
                animBottomFinsh();
            } else if (baseResp.errCode == -1) {
                ToastInfo("支付失败" );
                animBottomFinsh();
            } else if (baseResp.errCode == -2) {
                ToastInfo("取消支付");
                animBottomFinsh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        animBottomFinsh();
    }
}
