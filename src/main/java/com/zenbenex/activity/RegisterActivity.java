/*
 * Registration form. The code button checks the phone and posts login/verify with type "2", and a
 * success starts a 60-second countdown on nScTv. The finish button validates the form and posts
 * login/register with the phone, the MD5 of both passwords, the code and the invite text. temp and
 * the label of nScTv together decide whether a new code may be asked for. The single
 * CountDownTimer is reused and is cancelled in onDestroy.
 */
package com.zenbenex.activity;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rentania.jack.Utils.CheckUtil;
import com.rentania.jack.Utils.Encrypt;
import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.param.RegisterParam;
import com.zenbenex.net.param.VerifyParam;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
    private String TAG = "register";
    private EditText mPhoneEt;
    private EditText mPwdEt;
    private EditText mRepwdEt;
    private EditText mScEt;
    private EditText mInviteEt;
    private TextView nScTv;
    private Button nFinishBt;
    /**
     * Number the last code was asked for; blocks a repeat request for the same number during the
     * countdown.
     */
    private String temp = "";
    private CountDownTimer timer;
    private int time = 60;

    @Override
    protected int loadLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("注册");
    }

    @Override
    public void onSuccess(String what, Object result) {
        BaseBean bean = (BaseBean) result;
        switch (what) {
            case "login/verify":
                if (bean.getCode() == SUCCESS) {
                    if (timer == null) {
                        // Built once with time * 1000; later requests restart it with that same
                        // duration.
                        timer = new CountDownTimer(time * 1000, 1000) {
                            @Override
                            public void onTick(long l) {
                                // Counts ticks itself: each tick lowers time by one, e.g. 60
                                // becomes 59s后重新发送.
                                time--;
                                nScTv.setText(time + "s后重新发送");
                            }

                            @Override
                            public void onFinish() {
                                // Restores 60 and a label containing 验证码, which marks that no
                                // countdown is running.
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
            case "login/register":
                if (bean.getCode() == SUCCESS) {
                    ToastInfo("注册成功");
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
            case R.id.ay_register_sc_tv:
                if (CheckUtil.isPhone(mPhoneEt)) {
                    // A label without 验证码 means a countdown is running; a request for the same
                    // number is refused, while another number is allowed through.
                    if (!KingText(nScTv).contains("验证码") && temp.equals(KingText(mPhoneEt))) {
                        ToastInfo("验证码已发送，请稍等");
                        return;
                    }
                    if (timer != null) {
                        // cancel() alone does not call onFinish, so onFinish is called here to
                        // reset time and the label first.
                        timer.onFinish();
                        timer.cancel();
                    }
                    temp = KingText(mPhoneEt);
                    Post("login/verify", new VerifyParam(KingText(mPhoneEt), "2"), BaseBean.class);
                }
                break;
            case R.id.ay_register_finish_bt:
                if (!isInputError()) {
                    Post("login/register", new RegisterParam(KingText(mPhoneEt), Encrypt.MD5(KingText(mPwdEt)),
                            Encrypt.MD5(KingText(mRepwdEt)), KingText(mScEt), KingText(mInviteEt)), BaseBean.class);
                }
                break;
        }
    }

    /**
     * Returns true until all checks pass; an invalid phone skips the remaining checks, and only
     * the first failure shows a toast.
     */
    private boolean isInputError() {
        boolean flgg = true;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching nScTv after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
