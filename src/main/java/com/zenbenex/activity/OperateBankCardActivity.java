/*
 * Shows one bank card, read as JSON from kingData under "BANK_DETAIL", with only its last three
 * digits visible, and unbinds it with "user/del-bank". On success it posts UnBindEvent and closes.
 * A TOKEN code opens LoginActivity, and any other code shows the server message.
 */
package com.zenbenex.activity;

import android.widget.Button;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.UnBindEvent;
import com.zenbenex.net.bean.BankBean;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.param.UnBondParam;
import com.rentania.jack.Utils.GsonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * description:我的银行卡-操作
 */
public class OperateBankCardActivity extends BaseActivity {
    private static String TAG="operate";
    private TextView nNameTv,nNumTv;
    private Button nBindBt;
    private BankBean.DataBean.BankListBean bean;
    @Override
    protected int loadLayout() {
        return R.layout.activity_operatebankcard;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("我的银行卡");
        bean=(BankBean.DataBean.BankListBean)GsonUtil.Str2Bean(kingData.getData("BANK_DETAIL"),BankBean.DataBean.BankListBean.class);
       // When parsing gives null, the name and number fields keep their layout text.
       if(bean!=null) {
           nNameTv.setText(bean.getBank_name());
           String string=bean.getBank_num();
           // Keeps the last three characters, so "6222001234" shows as
           // "****\t****\t****\t****\t234"; the number needs at least three characters.
           String sub = string.substring(string.length()-3, string.length());
           nNumTv.setText("****\t****\t****\t****\t" + sub);
       }
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "user/del-bank":
                BaseBean baseBean=(BaseBean)result;
                if(baseBean.getCode()==SUCCESS) {
                    ToastInfo(baseBean.getMsg());
                    // Posting before animFinsh lets subscribed screens react to the unbind while
                    // this one closes.
                    EventBus.getDefault().post(new UnBindEvent());
                    animFinsh();
                } else  if(baseBean.getCode()==TOKEN){
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }
    @Override
    protected void onClickSet(int viewId) {
        switch (viewId){
            case R.id.ay_operate_bind_bt:
                // Sends the id of the parsed card; the reply returns through onSuccess under the
                // same "user/del-bank" key.
                Post("user/del-bank", new UnBondParam(bean.getId()), BaseBean.class);
                break;
        }
    }
}
