/*
 * Wallet screen with a balance tab and a deposit tab, from which the user withdraws to a bank card
 * after an SMS code check. init installs the amount filter, builds the tabs, reads the phone and
 * deposit from the saved login info and asks "user/getmember" for the balance and deposit flag.
 * Both onSuccess and the tab listener fill the amount text according to showType ("1" balance, "2"
 * deposit). A ChooseBankEvent supplies bankId. The code button posts "login/verify" and runs a
 * 60-second countdown, and the confirm button validates before posting "user/withdraw".
 */
package com.zenbenex.activity;

import android.os.CountDownTimer;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.base.OnLoginComplete;
import com.zenbenex.event.ChooseBankEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.bean.UserMemBean;
import com.zenbenex.net.param.MyTokenParam;
import com.zenbenex.net.param.VerifyParam;
import com.zenbenex.net.param.WithDrawParam;
import com.zenbenex.widget.CashierInputFilter;
import com.rentania.jack.Widget.FlycoTableLayout.CommonTabLayout;
import com.rentania.jack.Widget.FlycoTableLayout.listener.CustomTabEntity;
import com.rentania.jack.Widget.FlycoTableLayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    private static String TAG="my";
    private CommonTabLayout mTabCt;
    private LinearLayout nDetailLl;
    private LinearLayout nWithdrawLl;
    private TextView mMoneyTv;
    private TextView mWithdrawTv;
    private TextView mTipsTv;
    private LinearLayout mMoneyLl;
    private EditText mMoneyEt;
    private EditText mScEt;
    private TextView nScTv;
    private TextView nOkTv;
    /**
     * Filled in initView and handed to the tab layout by setTabData at the end of that method.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The array index matches the tab position: tab 0 maps to showType "1" and tab 1 to showType
     * "2".
     */
    protected String[] mTitles = {"余额", "押金"};
    /**
     * Phone number that the last code was requested for; together with the countdown label it
     * blocks repeat requests.
     */
    private String temp="";
    private CountDownTimer timer;
    /**
     * Decremented on each tick and put into the label, so after three ticks it reads "57s后重新发送";
     * onFinish resets it to 60.
     */
    private int time=60;
    /**
     * showType starts at "1", so the balance tab is the default; deposit comes from the saved
     * login info, while money and is_deposit come from "user/getmember".
     */
    private String phone,showType="1",money,is_deposit,bankId,deposit;
    private LoginBean.DataBean infoBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected void initTitleBar(RelativeLayout titleBg, TextView leftTv, ImageView leftIv, TextView titleTv, ImageView rightIv, TextView rightTv) {
        // This title button opens the card screen with BANK_TYPE "1", while the withdraw row opens
        // the same screen with "2".
        rightTv.setText("银行卡");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card screen opens only from the onFinish callback of isLoginOk; onCancel
                // does nothing.
                isLoginOk(new OnLoginComplete() {
                    @Override
                    public void onFinish() {
                        kingData.putData("BANK_TYPE","1");
                        startAnimActivity(AddBankCardFActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        // setFilters replaces any filters already on the amount field with CashierInputFilter
        // alone.
        InputFilter[] filters = {new CashierInputFilter()};
        mMoneyEt.setFilters(filters);
        initView();
        initTitle("我的钱包");
        infoBean=getUserInfo();
        // Read once here and never refreshed by "user/getmember"; the deposit tab shows it only
        // when is_deposit is "1".
        deposit=infoBean.getDeposit();
        phone=infoBean.getUser_info().getPhone();
        getInfo();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ChooseBankEvent event){
        Log.e("-->","选择完银行卡后。。。。。。");
        // This event is the only place bankId is set, so isInputError rejects every withdrawal
        // until a card has been chosen.
        bankId=event.getBankId();
        mWithdrawTv.setText(event.getBankName());
    }
    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "login/verify":
                BaseBean baseBean=(BaseBean)result;
                if(baseBean.getCode()==SUCCESS){
                    // The timer is created on the first successful code request and restarted on
                    // later ones; it ticks about once a second for 60 seconds.
                    if(timer==null) {
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                time--;
                                nScTv.setText(time + "s后重新发送");
                            }
                            @Override
                            public void onFinish() {
                                // Resetting the label to text containing "验证码" is what the code
                                // button checks to know that the countdown has ended.
                                time = 60;
                                nScTv.setText("获取验证码");
                            }
                        }.start();
                    }else {
                        timer.start();
                    }
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "user/withdraw":
                BaseBean bean=(BaseBean)result;
                if(bean.getCode()==SUCCESS){
                    ToastInfo(bean.getMsg());
                    // After a withdrawal succeeds, member info is fetched again so the shown
                    // balance updates, and WithDrawActivity is opened.
                    getInfo();
                    startAnimActivity(WithDrawActivity.class);
                }else {
                    ToastInfo(bean.getMsg());
               }
                break;
            case "user/getmember":
                 UserMemBean userMemBean=(UserMemBean)result;
                if(userMemBean.getCode()==SUCCESS){
                    money=userMemBean.getData().getMoney();
                    is_deposit=userMemBean.getData().getIs_deposit();
                    // Uses the same display rules as the tab listener, so the text matches
                    // whichever tab is current when the reply arrives.
                    switch (showType){
                        case "1":
                            mMoneyTv.setText("¥" + money);
                            mTipsTv.setText("(24小时内到账)");
                            break;
                        case "2":
                            // "1".equals also covers a null is_deposit; any value other than "1"
                            // shows ¥0.
                            if ("1".equals(is_deposit)) {
                                mMoneyTv.setText("¥" + deposit);
                            } else {
                                mMoneyTv.setText("¥0");
                            }
                            mTipsTv.setText("(押金随时提现24小时内到账)");
                            break;
                    }
                }else {
                    ToastInfo(userMemBean.getMsg());
                }
                break;
        }
    }

    private void initView() {
        mTabCt.setDividerColor(getResources().getColor(R.color.item_div_color));
        mTabCt.setDividerWidth(1);

        // finalI is copied per loop pass, so each anonymous entity returns its own title; both
        // icon getters return 0.
        for (int i = 0; i < mTitles.length; i++) {
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {

                @Override
                public String getTabTitle() {
                    return mTitles[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

        mTabCt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 or 1 falls back to the balance type "1".
                mTabCt.setCurrentTab(position);
                switch (position){
                    case 0:
                        showType="1";
                        break;
                    case 1:
                        showType="2";
                        break;
                    default:
                        showType="1";
                        break;
                }
                switch (showType){
                    case "1":
                        mMoneyTv.setText("¥" + money);
                        mTipsTv.setText("(24小时内到账)");
                        // The amount input is visible only on the balance tab; a deposit
                        // withdrawal always takes the whole deposit.
                        mMoneyLl.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        if ("1".equals(is_deposit)) {
                            mMoneyTv.setText("¥" + deposit);
                        } else {
                            mMoneyTv.setText("¥0");
                        }
                        mTipsTv.setText("(押金随时提现24小时内到账)");
                        mMoneyLl.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mTabCt.setTabData(mTabEntities);
    }
    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_my_detail_ll:
               isLoginOk(new OnLoginComplete() {
                   @Override
                   public void onFinish() {
                       startAnimActivity(AccountDetailActivity.class);
                   }

                   @Override
                   public void onCancel() {

                   }
               });
                break;
            case R.id.ay_my_withdraw_ll:
               isLoginOk(new OnLoginComplete() {
                   @Override
                   public void onFinish() {
                       kingData.putData("BANK_TYPE","2");
                       startAnimActivity(AddBankCardFActivity.class);
                   }

                   @Override
                   public void onCancel() {

                   }
               });
                break;

            case R.id.ay_my_sc_tv:
                // phone comes from the saved login info read in init; without it no code request
                // is sent.
                if(phone==null||phone.isEmpty()){
                    ToastInfo("获取手机号失败");
                    return;
                }
                // A request is refused while a countdown is running on the same phone; for
                // example, while the label reads "59s后重新发送" it lacks "验证码", and temp equals phone,
                // so the tap only toasts.
                if(!KingText(nScTv).contains("验证码")&&temp.equals(phone)){
                    ToastInfo("验证码已发送，请稍等");
                    return;
                }
                if(timer!=null) {
                    // Calling onFinish directly resets time to 60 and restores the label, and
                    // cancel then stops further ticks, so the next countdown starts from 60.
                    timer.onFinish();//重置倒计时显示
                    timer.cancel();//取消计时
                }
                temp=phone;
                getCode();
                break;
            case R.id.ay_my_ok_tv:
                switch (showType){
                    case "1":
                        // The balance path validates bank and code first, then sends the typed
                        // amount string as it is.
                        if(!isInputError()) {
                            if(!KingText(mMoneyEt).isEmpty()) {
                                withdraw(KingText(mMoneyEt));
                            }else {
                                ToastInfo("请输入提现金额");
                            }
                        }
                        break;
                    case "2":
                        // The deposit path sends the stored deposit string, and only when
                        // is_deposit is "1".
                        if ("1".equals(is_deposit)) {
                            if(!isInputError()) {
                                withdraw(deposit);
                            }
                        }else {
                            ToastInfo("您没有交过押金");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Toasts the first failed check and returns true, checking the bank card, then an empty code,
     * then a code length other than 6; for example, "12345" gives "验证码格式不对".
     */
    private boolean isInputError() {
        if(bankId==null||bankId.isEmpty()){
            ToastInfo("请选择提现到的银行卡");
            return true;
        }if(KingText(mScEt).isEmpty()){
            ToastInfo("验证码不能为空");
            return true;
        }if(KingText(mScEt).length()!=6){
            ToastInfo("验证码格式不对");
            return true;
        }
        return false;
    }

    private void getCode() {
        // The reply is matched in onSuccess by the "login/verify" key, which starts the countdown.
        Post("login/verify", new VerifyParam(phone,"5"), BaseBean.class);
    }
    private void getInfo() {
        Post("user/getmember", new MyTokenParam(), UserMemBean.class);
    }
    private void withdraw(String withdrawMoney) {
        // showType goes with the request and marks which tab the withdrawal is from: "1" for
        // balance, "2" for deposit.
        Post("user/withdraw", new WithDrawParam(bankId,KingText(mScEt),withdrawMoney,showType), BaseBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops ticks that would otherwise keep updating nScTv after the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
