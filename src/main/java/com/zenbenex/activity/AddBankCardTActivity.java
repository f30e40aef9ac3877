/*
 * Final step of binding a card. It shows the bank name, number and holder name that the previous
 * step left in kingData, and sends a verification code to the logged-in user's phone. It then
 * submits all of these, together with the entered code, to "user/bond-bank". A successful bind
 * posts AddBankEvent, which refreshes the card list and closes the previous step, and then
 * finishes this screen. The send-code button also shows a 60-second countdown driven by one
 * reusable CountDownTimer.
 */
package com.zenbenex.activity;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.AddBankEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.param.BondBankCardParam;
import com.zenbenex.net.param.VerifyParam;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述：绑定银行卡
 */

public class AddBankCardTActivity extends BaseActivity {

    private static String TAG = "add";
    private TextView mBankTv;
    private TextView mNumTv;
    private TextView mNameTv;
    private EditText mScEt;
    private Button nFinishBt;
    private Button nScBt;
    private String phone;
    private CountDownTimer timer;
    /**
     * Holds the phone number the last code was requested for. It is compared with phone to block
     * repeat requests while a countdown runs.
     */
    private String temp = "";
    /**
     * Holds the seconds shown on the button. Each tick lowers it by one, and onFinish resets it to
     * 60.
     */
    private int time = 60;
    private String bankName;
    private String bankNum;
    private String addName;

    @Override
    protected int loadLayout() {
        return R.layout.activity_addbankcardt;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("绑定银行卡");
        phone = getUserInfo().getUser_info().getPhone();

        bankName = kingData.getData("ADD_BANK_NAME");
        bankNum = kingData.getData("ADD_BANK_NUM");
        addName = kingData.getData("ADD_PEOPLE_NAME");
        mBankTv.setText(bankName);
        mNumTv.setText(bankNum);
        mNameTv.setText(addName);
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "login/verify":
                BaseBean bean = (BaseBean) result;
                if (bean.getCode() == SUCCESS) {
                    if (timer == null) {
                        // The timer is created on the first successful send and restarted on later
                        // ones. It runs for 60000 ms with a 1000 ms interval, so the label counts
                        // down from 59s.
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                time = time - 1;
                                nScBt.setText(time + "s后重新发送");
                            }

                            @Override
                            public void onFinish() {
                                time = 60;
                                nScBt.setText("获取验证码");
                            }
                        }.start();

                    } else {
                        timer.start();
                    }
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
            case "user/bond-bank":
                BaseBean bean1 = (BaseBean) result;
                if (bean1.getCode() == SUCCESS) {
                    ToastInfo(bean1.getMsg());
                    EventBus.getDefault().post(new AddBankEvent());
                    animFinsh();
                } else if (bean1.getCode() == TOKEN) {
                    ToastInfo(bean1.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bean1.getMsg());
                }
                break;

        }
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_add_sc_bt:
                if (phone != null) {
                    // During a countdown the button text lacks 验证码, so a second tap for the same
                    // phone only shows a toast. Once onFinish restores the label, or the phone
                    // differs, a new code is requested.
                    if (!KingText(nScBt).contains("验证码") && temp.equals(phone)) {
                        ToastInfo("验证码已发送，请稍等");
                    } else {
                        if (timer != null) {
                            // onFinish is called directly to reset time to 60 and restore the
                            // label before cancelling, so the next countdown starts again from 60.
                            timer.onFinish();
                            timer.cancel();
                        }
                        temp = phone;
                        getCode();
                    }
                } else {
                    ToastInfo("没有设置默认的手机号码");
                }
                break;
            case R.id.ay_add_finish_bt:
                if (!isInputError()) {
                    //提交绑定信息
                    Post("user/bond-bank", new BondBankCardParam(bankNum, bankName, addName, phone, KingText(mScEt)), BaseBean.class);
                }
                break;
        }
    }

    private boolean isInputError() {
        boolean result = true;
        if (KingText(mScEt).isEmpty()) {
            ToastInfo("验证码不能为空");
        } else {
            // The code must be exactly six characters long. For example, 12345 is rejected with a
            // format toast.
            if (KingText(mScEt).length() != 6) {
                ToastInfo("验证码格式不对");
            } else {
                result = false;
            }
        }
        return result;
    }

    private void getCode() {
        // The phone and "4" are sent as they stand. The reply is handled under the login/verify
        // case.
        Post("login/verify", new VerifyParam(phone, "4"), BaseBean.class);//验证码
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so its callbacks stop updating the button after the screen
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
