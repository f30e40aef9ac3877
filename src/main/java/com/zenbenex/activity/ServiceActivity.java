/*
 * Requests support contact details from "index/sever" when the screen opens and shows the WeChat,
 * email and two phone values from the response. Tapping either phone row calls the number stored
 * from that response.
 */
package com.zenbenex.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.ServiceBean;

public class ServiceActivity extends BaseActivity {


    private TextView tv_wechat, tv_email, tv_phone1, tv_phone2;
    private RelativeLayout rl_callphone1,rl_callphone2;
    private static String TAG = "service";
    /**
     * Null until a successful response arrives, so a tap before then passes null to callPhone.
     */
    private String tel1;
    private String tel2;

    @Override
    protected int loadLayout() {
        return R.layout.activity_service;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("客服");
        // The request is sent before initView looks up the text views, and loadData later writes
        // into them.
        Post("index/sever", null, ServiceBean.class);
        initView();
    }

    private void initView() {
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
        tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
        rl_callphone1 = (RelativeLayout) findViewById(R.id.ay_service_phone1_rl);
        // The second phone row, handled in onClick as the tel2 case.
        rl_callphone2 = (RelativeLayout) findViewById(R.id.ay_service_phone1_r2);
        rl_callphone1.setOnClickListener(this);
        rl_callphone2.setOnClickListener(this);
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "index/sever":
                ServiceBean bean = (ServiceBean) result;
                if (bean.getCode() == SUCCESS) {
                    loadData(bean);
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    private void loadData(ServiceBean bean) {
        tv_wechat.setText(bean.getData().getWeixin());
        tv_email.setText(bean.getData().getEmail());
        tv_phone1.setText(bean.getData().getTel1());
        tv_phone2.setText(bean.getData().getTel2());
        // The numbers are kept apart from the text views so onClick can dial them without reading
        // the labels back.
        tel1 = bean.getData().getTel1();
        tel2 = bean.getData().getTel2();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ay_service_phone1_rl:
                callPhone(tel1, ServiceActivity.this);
                break;
            case R.id.ay_service_phone1_r2:
                callPhone(tel2, ServiceActivity.this);
                break;
        }
    }
}
