/*
 * Sends HTTP GET and POST requests through the xUtils client and hands each reply, parsed into a
 * given bean class, to an xCallback. Each request first checks the network state and stops with a
 * toast when there is none. Otherwise it builds the URL from BASE_URL, calls onStart, sends the
 * request and forwards success and finish to the callback under the tag "what". Post turns a
 * bean's fields into body parameters by reflection and switches to multipart when a file is
 * present.
 */
package com.rentania.jack.Internet.user_method;

import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.Internet.user_interface.xCallback;
import com.rentania.jack.Service.Network;
import com.rentania.jack.Utils.CodeUtil;
import com.rentania.jack.Utils.GsonUtil;
import com.rentania.jack.Utils.LogCat;
import com.rentania.jack.Utils.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CallServer {
    private static final String TAG = "Http-";
    private static final String POST = "Post";
    private static final String GET = "Get";
    /**
     * Read by getUrl on every request as a format pattern, so a change applies to the next
     * request.
     */
    public static String BASE_URL = "";

    /**
     * 服务器请求数据
     *
     * @param actionKey 请求的地址
     * @param clazz     返回的Bean类型
     * @param callback  回调接口
     */
    public static void Get(final String actionKey, final Class clazz, final xCallback callback) {
        // The address doubles as the request tag, so the callback receives the URL key as what.
        CallServer.Get(actionKey, actionKey, clazz, callback);
    }

    /**
     * 服务器请求数据
     *
     * @param what      请求类型
     * @param actionKey 请求的地址
     * @param clazz     返回的Bean类型
     * @param callback  回调接口
     */
    public static void Get(final String what, String actionKey, final Class clazz, final xCallback callback) {

        // With no network this returns before onStart, so the callback gets neither onStart nor
        // onFinished.
        if (KingApplication.getNetManager().getNetworkState() == Network.NETWORN_NONE) {
            ToastUtil.ToastInfo("请检查您的网络");
            return;
        }

        RequestParams params = new RequestParams(getUrl(actionKey));
        LogCat.i(TAG + GET, what + ":url-->" + getUrl(actionKey));
        callback.onStart(what);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogCat.i(TAG + GET, what + ":response-->" + CodeUtil.decodeUnicode(result));
                // The body is parsed into clazz, and the tag lets one callback tell several
                // requests apart.
                callback.onSuccess(what, GsonUtil.Str2Bean(result, clazz));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback is not passed the error or the exception; the user only sees a
                // toast.
                LogCat.e(TAG + GET, what + "请求出现了未知网络错误");
                ToastUtil.ToastSystemInfo("网络未知错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogCat.e(TAG + GET, what + "请求被取消了");
            }

            @Override
            public void onFinished() {
                callback.onFinished(what);
            }
        });
    }

    /**
     * 服务器发送数据
     *
     * @param actionKey 行为，当前网络请求的URL
     * @param javaBean  有包含属性的JavaBean
     * @param clazz     请求后在成功方法中返回JavaBean的类型
     * @param callback  回调接口 包含onStart、onSuccess、onFinished
     */
    public static void Post(final String actionKey, final Object javaBean, final Class clazz, final xCallback callback) {
        // As with Get, the address is also the tag.
        CallServer.Post(actionKey, actionKey, javaBean, clazz, callback);
    }

    /**
     * 服务器发送数据
     *
     * @param what      请求类型
     * @param actionKey 行为，当前网络请求的URL
     * @param javaBean  有包含属性的JavaBean
     * @param clazz     请求后在成功方法中返回JavaBean的类型
     * @param callback  回调接口 包含onStart、onSuccess、onFinished
     */
    public static void Post(final String what, String actionKey, final Object javaBean, final Class clazz, final xCallback callback) {

        if (KingApplication.getNetManager().getNetworkState() == Network.NETWORN_NONE) {
            ToastUtil.ToastInfo("请检查您的网络");
            return;
        }

        RequestParams params = new RequestParams(getUrl(actionKey));

        LogCat.i(TAG + POST, what + ":url-->" + getUrl(actionKey));

        // A null bean adds no body parameters, but the request is still sent.
        if (javaBean != null) {

            Class<?> cls = javaBean.getClass();

            // Only the immediate superclass's declared fields are read, before the bean's own;
            // fields of classes further up are not sent, and a bean extending Object skips this
            // step.
            if (!cls.getSuperclass().getName().equals("java.lang.Object")) {
                Field[] fields = cls.getSuperclass().getDeclaredFields();

                for (int i = 0; i < fields.length; i++) {
                    Field f = fields[i];
                    f.setAccessible(true);
                    try {
                        // A field named $change is skipped. The type tests compare Class.toString
                        // text, which is "class [Ljava.io.File;" for a File array.
                        if (!f.getName().equals("$change"))
                            if (String.valueOf(f.getType()).equals("class [Ljava.io.File;")) {
                                File[] files = (File[]) f.get(javaBean);
                                for (int j = 0; files != null && j < files.length; j++) {
                                    // Each element becomes an indexed parameter: a field photos
                                    // holding two files sends photos[0] and photos[1]. A null or
                                    // empty array adds nothing and leaves multipart off.
                                    params.addBodyParameter(f.getName() + "[" + j + "]", files[j]);
                                params.setMultipart(true);
                                }
                            } else if (String.valueOf(f.getType()).equals("class java.io.File")) {
                                File file = (File) f.get(javaBean);
                                params.addBodyParameter(f.getName(), file);
                                // A null file is still added as a parameter, but only a non-null
                                // one turns on multipart.
                                if (file != null) params.setMultipart(true);
                            } else {
                                LogCat.e(f.getType() + "");
                                // Other values are sent as String.valueOf text, or null when
                                // unset; an int 3 becomes "3".
                                params.addBodyParameter(f.getName(), f.get(javaBean) == null ? null : String.valueOf(f.get(javaBean)));
                            }
                    } catch (Exception e) {
                        // A failure on one field is printed and the loop moves on, so the
                        // remaining fields are still added.
                        e.printStackTrace();
                    }
                }
            }

            // The bean's own fields follow the same rules as the superclass fields above.
            Field[] field = cls.getDeclaredFields();

            for (int i = 0; i < field.length; i++) {
                Field f = field[i];
                f.setAccessible(true);
                try {
                    if (!f.getName().equals("$change"))
                        if (String.valueOf(f.getType()).equals("class [Ljava.io.File;")) {
                            File[] files = (File[]) f.get(javaBean);
                            for (int j = 0; files != null && j < files.length; j++) {
                                params.addBodyParameter(f.getName() + "[" + j + "]", files[j]);
                                params.setMultipart(true);
                            }
                        } else if (String.valueOf(f.getType()).equals("class java.io.File")) {
                            File file = (File) f.get(javaBean);
                            params.addBodyParameter(f.getName(), file);
                            if (file != null) params.setMultipart(true);
                        } else {
                            LogCat.e(f.getType() + "");
                            params.addBodyParameter(f.getName(), f.get(javaBean) == null ? null : String.valueOf(f.get(javaBean)));
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // onStart runs only after all parameters are built, right before sending.
        callback.onStart(what);
        LogCat.i(TAG + POST, what + ":request-->" + GsonUtil.Bean2Str(javaBean));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogCat.i(TAG + POST, what + ":resqonse-->" + CodeUtil.decodeUnicode(result));
                callback.onSuccess(what, GsonUtil.Str2Bean(result, clazz));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogCat.e(TAG + POST, what + "请求出现了未知网络错误");
                ToastUtil.ToastSystemInfo("网络未知错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogCat.e(TAG + POST, what + "请求被取消了");
            }

            @Override
            public void onFinished() {
                callback.onFinished(what);
            }
        });
    }

    public static String getUrl(String action) {
        // BASE_URL is the format pattern with the action as its only argument; a pattern ending in
        // "/%s" with action "login" ends in "/login".
        return String.format(BASE_URL, action);
    }
}
