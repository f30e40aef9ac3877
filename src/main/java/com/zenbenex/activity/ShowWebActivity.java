/*
 * Shows a web page with a title picked by the "WEB_TYPE" value. "1" opens the more-intro page with
 * the "STORE_SPEAK" id, "2" opens a message detail page with the token and "MESSAGE_ID", "3" opens
 * the fixed level-intro page, and "4" loads "BANNER_URL" as it is. Leaving a type "2" page with
 * back posts ReadMsgEvent.
 */
package com.zenbenex.activity;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.ReadMsgEvent;
import com.rentania.jack.Internet.user_method.CallServer;

import org.greenrobot.eventbus.EventBus;

public class ShowWebActivity extends BaseActivity {


    private static String TAG = "show";
    private WebView mWebWv;
    private String type;
    private String showUrl;
    private String title;

    @Override
    protected int loadLayout() {
        return R.layout.activity_show_web;
    }

    @Override
    protected void init() {
        super.init();
        type = kingData.getData("WEB_TYPE");
        // A null "WEB_TYPE" makes this String switch throw NullPointerException. Any unlisted
        // value leaves title and showUrl null.
        switch (type) {
            case "1":
                title = "更多说明";
                showUrl = CallServer.getUrl("view/more-intro") + "?id=" + kingData.getData("STORE_SPEAK");
                break;
            case "2":
                title = "消息详情";

                                showUrl = CallServer.getUrl("view/message-info")
                                        + "?token=" + getToken() + "&message_id=" + kingData.getData("MESSAGE_ID");
                break;
            case "3":
                title = "会员说明";
                showUrl = CallServer.getUrl("view/level-intro");
                break;
            case "4":
                title = "详情";
                showUrl = kingData.getData("BANNER_URL");
                break;
        }
        Log.e("-->", "==========" + title);
        initTitle(title);
        showWeb(showUrl);
    }

    /**
     * 用webview显示
     *
     * @param url 要显示的url地址
     */
    private void showWeb(String url) {
        mWebWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http", which includes https, load in this same WebView.
                // Every URL is reported as handled, so other schemes are neither opened here nor
                // passed to another app.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        WebSettings webSettings = mWebWv.getSettings();

        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
//允许在js中打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
//是否允许WebView访问内容Uri的内容
        webSettings.setAllowContentAccess(true);
//设置保存密码
        webSettings.setSavePassword(true);
//设置保存表单数据
        webSettings.setSaveFormData(true);
//设置启动地理位置
        webSettings.setGeolocationEnabled(true);
//为地理位置设置数据库路径
        webSettings.setGeolocationDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
//设置启动DOM存储API
        webSettings.setDomStorageEnabled(true);

        mWebWv.requestFocus();
        mWebWv.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        switch (type){
            // Only the message detail type posts ReadMsgEvent, and it does so after the back press
            // has been handled by the superclass.
            case "2":
                EventBus.getDefault().post(new ReadMsgEvent());
                break;
        }
    }
}
