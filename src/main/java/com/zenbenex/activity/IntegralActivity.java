/*
 * Shows the user's point balance, the gold and diamond exchange costs and an explanation text, and
 * handles exchanging points. init sends "index/integral" for the costs and text, and
 * "user/getmember" for the balance. The replies reach onSuccess keyed by request name and may
 * arrive in either order. A successful exchange subtracts the matching cost from the local balance
 * when the costs have loaded, or else refetches the balance, then posts LevelEvent. The income and
 * outcome links store a type in kingData after a login check.
 */
package com.zenbenex.activity;

import android.widget.Button;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.base.OnLoginComplete;
import com.zenbenex.event.LevelEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.IntegralBean;
import com.zenbenex.net.bean.UserMemBean;
import com.zenbenex.net.param.ExchangeParam;
import com.zenbenex.net.param.MyTokenParam;

import org.greenrobot.eventbus.EventBus;

public class IntegralActivity extends BaseActivity {
    private static String TAG = "integral";
    private TextView nIncomeTv, nOutcomeTv, mGoldTv, mDiamondTv, mDeclareTv, mIntTv;
    private IntegralBean integralBean;
    private Button nGoldBt, nDiamondBt;
    private int myIntegral;
    private UserMemBean userMemBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_integral;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("我的积分");
        // This request sends no parameter object.
        Post("index/integral", null, IntegralBean.class);
        Post("user/getmember", new MyTokenParam(), UserMemBean.class);
    }


    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "user/getmember":
                userMemBean = (UserMemBean) result;
                if (userMemBean.getCode() == SUCCESS) {
                    // The balance arrives as a string and is parsed here; a non-numeric value
                    // makes Integer.valueOf throw NumberFormatException.
                    myIntegral = Integer.valueOf(userMemBean.getData().getIntegral());
                    mIntTv.setText(String.valueOf(myIntegral));
                } else ToastInfo(userMemBean.getMsg());
                break;
            case "index/integral":
                integralBean = (IntegralBean) result;
                if (integralBean.getCode() == SUCCESS) {
                    mGoldTv.setText(integralBean.getData().getGold_integral() + "积分");
                    mDiamondTv.setText(integralBean.getData().getDiamonds_integral() + "积分");
                    String str = integralBean.getData().getContent();
                    // Turns each two-character backslash-n sequence into a real line break, so the
                    // text "a\nb" shows as two lines.
                    str = str.replace("\\n", "\n");
                    mDeclareTv.setText(str);
                } else ToastInfo(integralBean.getMsg());
                break;
            case "user/exchangeone":
                BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode() == SUCCESS) {
                    ToastInfo(baseBean.getMsg());
                    // The local balance is updated only if the cost reply succeeded. For example,
                    // a balance of 500 and a gold cost of "200" shows 300. Without the costs, the
                    // balance is fetched again instead.
                    if (integralBean != null && integralBean.getCode() == SUCCESS) {
                        myIntegral = myIntegral - Integer.valueOf(integralBean.getData().getGold_integral());
                        mIntTv.setText(String.valueOf(myIntegral));
                    } else Post("user/getmember", new MyTokenParam(), UserMemBean.class);
                    EventBus.getDefault().post(new LevelEvent());
                } else if (baseBean.getCode() == TOKEN) {
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else ToastInfo(baseBean.getMsg());
                break;
            case "user/exchangetwo":
                BaseBean baseBean2 = (BaseBean) result;
                if (baseBean2.getCode() == SUCCESS) {
                    ToastInfo(baseBean2.getMsg());
                    if (integralBean != null && integralBean.getCode() == SUCCESS) {
                        myIntegral = myIntegral - Integer.valueOf(integralBean.getData().getDiamonds_integral());
                        mIntTv.setText(String.valueOf(myIntegral));
                    } else Post("user/getmember", new MyTokenParam(), UserMemBean.class);
                    EventBus.getDefault().post(new LevelEvent());
                } else if (baseBean2.getCode() == TOKEN) {
                    ToastInfo(baseBean2.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else ToastInfo(baseBean2.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        switch (id) {
            case R.id.ay_integral_income_tv:
                isLoginOk(new OnLoginComplete() {
                    @Override
                    public void onFinish() {
                        // Both links open the same screen and differ only in the INTEGRAL_TYPE
                        // value stored first, "1" for income and "2" for outcome.
                        kingData.putData("INTEGRAL_TYPE", "1");
                        startAnimActivity(IntegralOutcomeActivity.class);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.ay_integral_outcome_tv:
                isLoginOk(new OnLoginComplete() {
                    @Override
                    public void onFinish() {
                        kingData.putData("INTEGRAL_TYPE", "2");
                        startAnimActivity(IntegralOutcomeActivity.class);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.ay_integral_gold_bt:
                // The first argument is the key the reply comes back under in onSuccess, and the
                // second is the endpoint shared by both buttons. The distinct keys let each reply
                // subtract its own cost. ExchangeParam "1" is sent for gold and "2" for diamond.
                Post("user/exchangeone", "user/exchange", new ExchangeParam("1"), BaseBean.class);
                break;
            case R.id.ay_integral_diamond_bt:
                Post("user/exchangetwo", "user/exchange", new ExchangeParam("2"), BaseBean.class);
                break;
            default:
                break;
        }
    }
}
