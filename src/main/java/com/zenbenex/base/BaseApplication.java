/*
 * On start, sets the server base URL from a string resource and builds one location client that is
 * shared through getLocClient. The client is configured for a single high-accuracy, GPS-first fix
 * that includes address data.
 */
package com.zenbenex.base;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.Internet.user_method.CallServer;
import com.zenbenex.R;

/**
 * 应用入口：接口地址与共用的定位客户端
 */
public class BaseApplication extends KingApplication {
    private static AMapLocationClient mLocClient;

    @Override
    public void onCreate() {
        super.onCreate();
        CallServer.BASE_URL = getString(R.string.base_url);
        mLocClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocClient.setLocationOption(option);
    }

    public static AMapLocationClient getLocClient() {
        // Null until onCreate has run.
        return mLocClient;
    }
}
