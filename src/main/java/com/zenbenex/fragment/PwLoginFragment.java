/*
 * Logs a user in with phone number and password. A click on the login button passes isInputError's
 * checks, then login posts the phone number and an MD5 hash of the password. A success reply in
 * onSuccess stores the token and user data, sets the push alias to the user id, broadcasts
 * LoginEvent and closes the screen. The other buttons open the forgot-password and register
 * screens.
 */
package com.zenbenex.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenbenex.R;
import com.zenbenex.activity.ForgetPwdActivity;
import com.zenbenex.activity.RegisterActivity;
import com.zenbenex.base.BaseFragment;
import com.zenbenex.event.LoginEvent;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.param.LoginParam;
import com.rentania.jack.Utils.CheckUtil;
import com.rentania.jack.Utils.Encrypt;

import org.greenrobot.eventbus.EventBus;

public class PwLoginFragment extends BaseFragment {
    private EditText mPhoneEt, mPwdEt;
    private TextView nForgetTv, nLoginTv, nRegisterTv;
    private Button nLoginBt, nRegisterBt;
    private String TAG = "pw";

    @Override
    protected int loadLayout() {
        return R.layout.fragment_pw_login;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onSuccess(String tag, Object response) {
        switch (tag) {
            case "login/index":
                LoginBean loginBean = (LoginBean) response;
                if (loginBean.getCode() == SUCCESS) {
                    ToastInfo(loginBean.getMsg());
                    // Token and user info are saved before LoginEvent is posted, so subscribers
                    // reacting to it already find them stored.
                    saveToken(loginBean.getData().getToken());
                    saveUserInfo(loginBean.getData());
                    //设置推送别名
                    JPushInterface.setAlias(getActivity().getApplicationContext(), 1, String.valueOf(loginBean.getData().getUser_info().getId()));
                    EventBus.getDefault().post(new LoginEvent());
                    animFinsh();
                } else {
                    ToastInfo(loginBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickSet(int res) {
        switch (res) {
            case R.id.ft_pw_forget_tv://忘记密码
                startAnimActivity(ForgetPwdActivity.class);
                break;
            case R.id.ft_pw_login_bt://登录
                if (!isInputError()) {
                    login();
                }
                break;
            case R.id.ft_pw_register_bt://注册
                startAnimActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true while input is unusable and false only when every check passes; the password
     * must be 6 to 16 characters, so 5 is rejected and 16 accepted.
     */
    private boolean isInputError() {
        boolean flag = true;
        if (!CheckUtil.isPhone(mPhoneEt)) {
        } else if (KingText(mPwdEt).isEmpty()) {
            ToastInfo("密码不能为空");
        } else if (KingText(mPwdEt).length() < 6 || KingText(mPwdEt).length() > 16) {
            ToastInfo("密码的长度为6到16位之间");
        } else {
            flag = false;
        }
        return flag;
    }

    private void login() {
        // Only the MD5 of the password is sent, with null as the third parameter.
        Post("login/index", new LoginParam(KingText(mPhoneEt), Encrypt.MD5(KingText(mPwdEt)), null), LoginBean.class);
    }
}
