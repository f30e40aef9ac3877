/*
 * Base class that copies the stored TOKEN value into each instance when it is created, so later
 * token changes do not reach existing objects.
 */
package com.zenbenex.net.param;

import com.rentania.jack.Android.KingApplication;

/**
 * 需要token的请求基类
 */

public class MyTokenParam {

    private String token = KingApplication.getDataManager().getData("TOKEN");
}
