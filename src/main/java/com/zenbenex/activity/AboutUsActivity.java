/*
 * Shows app information. init posts "index/abourt", and onSuccess fills the version, weixin, phone
 * and email views from the reply, or toasts the reply's message when its code is not SUCCESS. The
 * reply is kept in aboutUsBean so that a later tap on the phone row can dial the number it holds.
 */
package com.zenbenex.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.AboutUsBean;

/**
 * @描述：关于我们
 */

public class AboutUsActivity extends BaseActivity {

    private static String TAG = "about";
    private TextView mVersionTv;
    private TextView mWeTv;
    private TextView mTelTv;
    private TextView mEmailTv;
    private LinearLayout nTelLl;
    private AboutUsBean aboutUsBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("关于我们");
        // onSuccess picks out this reply by switching on the same "index/abourt" string.
        Post("index/abourt", null, AboutUsBean.class);
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "index/abourt":
                aboutUsBean = (AboutUsBean) result;
                if (aboutUsBean.getCode() == SUCCESS) {
                    // The version label is the prefix followed by the version number. For example,
                    // a version_num of 1.2 shows as 版本1.2.
                    mVersionTv.setText("版本" + aboutUsBean.getData().getVersion().getVersion_num());
                    mWeTv.setText(aboutUsBean.getData().getWeixin());
                    mTelTv.setText(aboutUsBean.getData().getTel());
                    mEmailTv.setText(aboutUsBean.getData().getEmail());
                } else {
                    ToastInfo(aboutUsBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_about_tel_ll:
                // the phone number is only known once the about info has loaded
                if (aboutUsBean != null && aboutUsBean.getData() != null) {
                    callPhone(aboutUsBean.getData().getTel(), this);
                }
                break;
        }
    }
}
