/*
 * Second step of adding a card. The user enters a holder name and a card number, and the number is
 * sent to "user/get-bank-name". On success, the resolved bank name and both inputs are stored in
 * kingData before AddBankCardTActivity opens; a TOKEN reply sends the user to LoginActivity
 * instead. The activity listens for AddBankEvent so that it closes once the card has been bound in
 * the next step.
 */
package com.zenbenex.activity;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.AddBankEvent;
import com.zenbenex.net.bean.BankNameBean;
import com.zenbenex.net.param.BankNameParam;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述：添加银行卡第二步
 */

public class AddBankCardSActivity extends BaseActivity {
    private EditText mNameEt;
    private EditText mNumEt;
    private Button nNextBt;
    private static String TAG = "add";
    private String cardNum;

    @Override
    protected int loadLayout() {
        return R.layout.activity_addbankcards;
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        initTitle("添加银行卡");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AddBankEvent addBankEvent) {
        Log.e("-->", "绑定银行卡后。。。。。。");
        animFinsh();
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "user/get-bank-name":
                BankNameBean bankNameBean = (BankNameBean) result;
                if (bankNameBean.getCode() == SUCCESS) {
                    // AddBankCardTActivity reads these three keys in its init. The inputs are read
                    // again at reply time, so any edits made while the request was pending are
                    // what get stored.
                    kingData.putData("ADD_BANK_NAME", bankNameBean.getData().getBank_name());
                    kingData.putData("ADD_PEOPLE_NAME", KingText(mNameEt));
                    kingData.putData("ADD_BANK_NUM", KingText(mNumEt));
                    startAnimActivity(AddBankCardTActivity.class);
                } else if (bankNameBean.getCode() == TOKEN) {
                    ToastInfo(bankNameBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bankNameBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_add_next_bt:
                if (!inputError()) {
                    checkNum();
                }
                break;
        }
    }

    /**
     * Returns true and toasts the first missing field, checking the name before the number. It
     * returns false only when both fields are non-empty.
     */
    public boolean inputError() {
        boolean result = true;
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("请输入姓名");
        } else if (KingText(mNumEt).isEmpty()) {
            ToastInfo("请输入卡号");
        } else {
            result = false;
        }
        return result;
    }

    private void checkNum() {
        Post("user/get-bank-name", new BankNameParam(KingText(mNumEt)), BankNameBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so this destroyed screen no longer receives
        // AddBankEvent.
        EventBus.getDefault().unregister(this);
    }
}
