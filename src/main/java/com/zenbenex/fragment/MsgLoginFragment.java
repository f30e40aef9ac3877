/*
 * Handles SMS-code login. The send button checks the phone number and requests a code. A
 * successful send starts a 60-second countdown on the button. The login button checks the code and
 * posts the login request. A successful login saves the token and user info, sets the push alias
 * to the user id, posts LoginEvent (which HomeFragment uses to refresh its unread count) and
 * closes the screen.
 */
package com.zenbenex.fragment;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.zenbenex.R;
import com.zenbenex.activity.RegisterActivity;
import com.zenbenex.base.BaseFragment;
import com.zenbenex.event.LoginEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.param.LoginParam;
import com.zenbenex.net.param.VerifyParam;
import com.rentania.jack.Utils.CheckUtil;

import org.greenrobot.eventbus.EventBus;

public class MsgLoginFragment extends BaseFragment {

    private static String TAG = "msg";
    private EditText mPhoneEt;
    private EditText mScEt;
    private Button nScBt;
    private Button nLoginBt;
    /**
     * Phone number the last code was requested for; a different number allows a new request during
     * the countdown.
     */
    private String temp = "";
    /**
     * Seconds shown on the button. Each tick lowers it, and onFinish resets it to 60 so the timer
     * can be restarted.
     */
    private int time = 60;
    private CountDownTimer timer;
    private Button nRegisterBt;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_msg_login;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onSuccess(String what, Object data) {
        switch (what) {
            case "login/verify":
                BaseBean baseBean = (BaseBean) data;
                if (baseBean.getCode() == SUCCESS) {
                    // The countdown starts only after the server accepts the send, so a failed
                    // send leaves the button idle. One timer is created and later reused with
                    // start.
                    if (timer == null) {
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long l) {
                                // CountDownTimer fires onTick once right after start, so the first
                                // label reads 59 and then counts down about once a second.
                                time--;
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
                    ToastInfo(baseBean.getMsg());
                }

                break;
            case "login/index":
                LoginBean loginBean = (LoginBean) data;
                if (loginBean.getCode() == SUCCESS) {
                    ToastInfo(loginBean.getMsg());
                    saveToken(loginBean.getData().getToken());
                    saveUserInfo(loginBean.getData());
                    JPushInterface.setAlias(getActivity().getApplicationContext(), 1, String.valueOf(loginBean.getData().getUser_info().getId()));

                    EventBus.getDefault().post(new LoginEvent());
                    animFinsh();
                } else {
                    ToastInfo(loginBean.getMsg());
                }
                break;

        }
    }

    @Override
    protected void onClickSet(int resId) {
        switch (resId) {
            case R.id.ft_msg_sc_bt:
                if (CheckUtil.isPhone(mPhoneEt)) {
                    // A new code is requested when the button shows the idle label or the number
                    // differs from temp. Otherwise the user is told to wait.
                    if (KingText(nScBt).contains("验证码") || !temp.equals(KingText(mPhoneEt))) {
                        if (timer != null) {
                            // Calling onFinish directly resets time and the label; cancel then
                            // stops any pending ticks before the new request restarts the
                            // countdown.
                            timer.onFinish();
                            timer.cancel();
                        }
                        temp = KingText(mPhoneEt);
                        getCode();
                    } else {
                        ToastInfo("验证码已发送，请稍等");
                    }
                }
                break;
            case R.id.ft_msg_register_bt:
                startAnimActivity(RegisterActivity.class);
                break;
            case R.id.ft_msg_login_bt:
                if (!isInputError()) {
                    login();
                }
                break;
        }
    }

    private void getCode() {
        // The "1" is the type sent with the phone number; the response is handled under
        // "login/verify".
        Post("login/verify", new VerifyParam(KingText(mPhoneEt), "1"), BaseBean.class);
    }

    private void login() {
        // Login sends the phone and the code, with null for the middle field.
        Post("login/index", new LoginParam(KingText(mPhoneEt), null, KingText(mScEt)), LoginBean.class);
    }

    /**
     * Returns true to block login when the phone check fails, the code is empty or the code is not
     * exactly 6 characters.
     */
    private boolean isInputError() {
        if (CheckUtil.isPhone(mPhoneEt)) {
            if (KingText(mScEt).isEmpty()) {
                ToastInfo("验证码不能为空");
                return true;
            }
            if (KingText(mScEt).length() != 6) {
                ToastInfo("验证码格式不对");
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
