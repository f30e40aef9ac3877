/*
 * Resets a password with an SMS code. A send-code click checks the phone number, refuses to resend
 * while a countdown runs for the same number, resets any running timer, remembers the number in
 * temp and posts "login/verify". On a successful reply, a 60-second CountDownTimer rewrites the
 * label on each tick and restores it when finished; later successes restart the same timer. A
 * finish click validates all fields and posts "login/changepwd" with the MD5 of both password
 * entries, closing on success.
 */
package com.zenbenex.activity;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.param.ForgetPwdParam;
import com.zenbenex.net.param.VerifyParam;
import com.rentania.jack.Utils.CheckUtil;
import com.rentania.jack.Utils.Encrypt;

/**
 * 忘记密码界面
 */
public class ForgetPwdActivity extends BaseActivity {
    private String TAG = "forget";
    private EditText mPhoneEt;
    private EditText mPwdEt;
    private EditText mRepwdEt;
    private EditText mScEt;
    private TextView nScTv;
    private TextView nFinishTv;
    /**
     * The number the last code was requested for; it starts empty, so the first request is never
     * blocked.
     */
    private String temp = "";
    private CountDownTimer timer;
    /**
     * Seconds left shown in the label; it drops by one on each tick and is reset to 60 in
     * onFinish.
     */
    private int time = 60;

    @Override
    protected int loadLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("忘记密码");
    }

    @Override
    public void onSuccess(String what, Object result) {
        BaseBean bean;
        switch (what) {
            case "login/verify":
                bean = (BaseBean) result;
                if (bean.getCode() == SUCCESS) {
                    if (timer == null) {
                        // Built once with a duration of time * 1000 ms and 1000 ms ticks. Later
                        // successes call start() again on the same timer, so the duration fixed
                        // here is reused.
                        timer = new CountDownTimer(time * 1000, 1000) {
                            @Override
                            public void onTick(long l) {
                                time--;
                                nScTv.setText(time + "s后重新发送");
                            }

                            @Override
                            public void onFinish() {
                                time = 60;
                                nScTv.setText("获取验证码");
                            }
                        }.start();

                    } else {
                        timer.start();
                    }
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
            case "login/changepwd":
                bean = (BaseBean) result;
                if (bean.getCode() == SUCCESS) {
                    ToastInfo("修改密码成功");
                    animFinsh();
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;

        }
    }

    @Override
    protected void onClickSet(int id) {
        switch (id) {
            case R.id.ay_forget_sc_tv:
                if (CheckUtil.isPhone(mPhoneEt)) {
                    // The label lacks "验证码" only while counting down, so a repeat request for the
                    // same number is refused, while a different number goes on to reset the timer.
                    if (!KingText(nScTv).contains("验证码") && temp.equals(KingText(mPhoneEt))) {
                        ToastInfo("验证码已发送，请稍等");
                        return;
                    }
                    if (timer != null) {
                        // Calling onFinish directly resets time to 60 and restores the label
                        // before cancelling, so the next countdown counts from 60 again.
                        timer.onFinish();
                        timer.cancel();
                    }
                    temp = KingText(mPhoneEt);
                    getCode();
                }
                break;
            case R.id.ay_forget_finish_tv:
                if (!isInputError()) {
                    modifyPwd();
                }
                break;
        }
    }

    private boolean isInputError() {
        boolean flgg = true;
        // An invalid phone number leaves flgg true without a toast from this method.
        if (CheckUtil.isPhone(mPhoneEt)) {
            if (KingText(mPwdEt).isEmpty()) {
                ToastInfo("密码不能为空");
            } else if (KingText(mPwdEt).length() < 6 || KingText(mPwdEt).length() > 16) {
                ToastInfo("密码长度至少为6个字符");
            } else if (!KingText(mPwdEt).equals(KingText(mRepwdEt))) {
                ToastInfo("两次输入的密码不一致");
            } else if (KingText(mScEt).isEmpty()) {
                ToastInfo("验证码不能为空");
            } else if (KingText(mScEt).length() != 6) {
                ToastInfo("验证码格式不对");
            } else {
                flgg = false;
            }

        }
        return flgg;
    }

    private void getCode() {
        Post("login/verify", new VerifyParam(KingText(mPhoneEt), "3"), BaseBean.class);
    }

    private void modifyPwd() {
        // Validation has made both entries equal, so the two hashes sent are the same.
        Post("login/changepwd", new ForgetPwdParam(KingText(mPhoneEt),
                KingText(mScEt), Encrypt.MD5(KingText(mPwdEt)), Encrypt.MD5(KingText(mRepwdEt))),
                BaseBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the label after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
