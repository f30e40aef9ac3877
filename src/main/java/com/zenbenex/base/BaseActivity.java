package com.zenbenex.base;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.zenbenex.activity.LoginActivity;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.LocationBean;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.param.MyTokenParam;
import com.rentania.jack.Android.KingActivity;
import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.Android.KingData;
import com.rentania.jack.Internet.user_interface.xCallback;
import com.rentania.jack.Internet.user_method.CallServer;
import com.rentania.jack.Utils.GsonUtil;
import com.rentania.jack.Utils.SPrefUtil;

/**
 * Base for screens that need a login token, stored user data or location. The token is kept in the
 * KingData manager under "TOKEN", while user info and the last location go through SPrefUtil and
 * are read back as strings parsed by GsonUtil. startLocation and stopLocation register and remove
 * this activity as the location client's listener. isLoginOk runs onFinish only after the server
 * accepts the stored token, and otherwise opens LoginActivity.
 */
public abstract class BaseActivity extends KingActivity implements AMapLocationListener {
    /**
     * isLoginOk treats only SUCCESS as an accepted token.
     */
    protected static final int SUCCESS = 200;
    protected static final int TOKEN = 2001;
    protected static final int LACK_INFO = 405;
    protected KingData kingData;
    protected AMapLocationClient mClient;

    public BaseActivity() {
        // Both fields are set in the constructor, before any lifecycle callback runs.
        mClient = BaseApplication.getLocClient();
        kingData = KingApplication.getDataManager();
    }

    public void saveToken(String token){
        // Uses the same "TOKEN" key that getToken and isLoginOk read.
        kingData.putData("TOKEN",token);
    }

    public String getToken(){
        return kingData.getData("TOKEN");
    }

    public void saveUserInfo(LoginBean.DataBean userBean){
        SPrefUtil.Function.putData("USER_INFO",userBean);
    }

    public LoginBean.DataBean getUserInfo(){
        // Reads the stored value as a String and parses it into the bean with GsonUtil.
        return (LoginBean.DataBean) GsonUtil.Str2Bean((String) SPrefUtil.Function.getData("USER_INFO"),LoginBean.DataBean.class);
    }

    protected void startLocation(){
        // The listener is registered before starting, so the first fix reaches onLocationChanged;
        // stopLocation removes it again.
        mClient.setLocationListener(this);
        //启动定位
        mClient.startLocation();
    }

    protected void stopLocation(){
        mClient.unRegisterLocationListener(this);
        mClient.stopLocation();
    }

    public void saveLocation(LocationBean bean){
        SPrefUtil.Function.putData("LOCATION",bean);
    }

    public LocationBean getLocation(){
        return (LocationBean) GsonUtil.Str2Bean((String)SPrefUtil.Function.getData("LOCATION"),LocationBean.class);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    public void isLoginOk(final OnLoginComplete loginComplete){
        // A null or empty token opens login with no server call, and loginComplete is not called.
        if (kingData.getData("TOKEN") == null || kingData.getData("TOKEN").isEmpty()){
            ToastInfo("请登录");
            startAnimActivity(LoginActivity.class);
        }else{
            // check token
            CallServer.Post("user/checktoken", new MyTokenParam(), BaseBean.class, new xCallback() {
                @Override
                public void onSuccess(String what, Object result) {
                    BaseBean baseBean = (BaseBean) result;
                    // Only code 200 runs onFinish; any other code shows the server message and
                    // opens LoginActivity.
                    if(baseBean.getCode() == SUCCESS)
                        loginComplete.onFinish();
                    else {
                        ToastInfo(baseBean.getMsg());
                        startAnimActivity(LoginActivity.class);
                    }
                }

                @Override
                public void onStart(String what) {

                }

                @Override
                public void onFinished(String what) {

                }
            });
        }
    }
}
