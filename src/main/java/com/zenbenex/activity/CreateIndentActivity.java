/*
 * Builds and submits an order for a store's selected wash services. init reads the service list,
 * wash flag, ids, base price and store info from kingData, fills the price labels and service
 * list, and preloads the default contact and car from the saved user info. EventBus handlers for
 * coupon, contact and car events update the shared fields peopleName, peoplePhone, carId,
 * coupon_id and totalPrice. That is why the activity registers in init and unregisters in
 * onDestroy. The confirm click validates those fields and posts "order/make"; on success it opens
 * IndentDetailsActivity with the returned order id and closes this screen.
 */
package com.zenbenex.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.base.OnLoginComplete;
import com.zenbenex.event.ChooseCarEvent;
import com.zenbenex.event.ChooseContactEvent;
import com.zenbenex.event.CouponEvent;
import com.zenbenex.event.DelPeopleEvent;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.bean.OrderBean;
import com.zenbenex.net.bean.StoreDetailsBean;
import com.zenbenex.net.param.OrderMakeParam;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Time.view.TimePickerView;
import com.rentania.jack.Utils.GsonUtil;
import com.rentania.jack.Widget.NoScrollListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建订单
 */
public class CreateIndentActivity extends BaseActivity {

    private static String TAG = "create";
    private ImageView mSiconIv;
    private TextView mSnameTv;
    private NoScrollListView mIndentLv;
    private TextView mOrigTv;
    private TextView mPriceTv;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mTelTv;
    private TextView mStorenameTv;
    private TextView mMycarinfoTv;
    private TextView mTimeTv;
    private TextView mPayTv;
    private LinearLayout nChooseLl;
    private LoginBean.DataBean dataBean;
    private LinearLayout nContactLl;
    private LinearLayout nMycarLl;
    private LinearLayout nTimeLl;
    private LinearLayout nSureLl;
    /**
     * Null until the saved user car or a ChooseCarEvent supplies it; isInputError blocks the order
     * while it is null.
     */
    private String carId;
    /**
     * Stays null until the picker reports a selection, which isInputError checks before
     * submitting.
     */
    private String time = null;
    private String peopleName;
    private String peoplePhone;
    private ServiceAdapter adapter;
    /**
     * The adapter indexes this list by position at bind time, so its size must match the count
     * given to initList.
     */
    private List<StoreDetailsBean.DataBean.ServiceBean.WashSetBean> washSetBeans;
    private String isWash;
    private String ids;
    /**
     * Null unless a CouponEvent arrived, and passed to OrderMakeParam as it is.
     */
    private String coupon_id;
    private TextView mCouponTv;
    private double price;
    private double totalPrice;
    private TimePickerView checkTime;

    @Override
    protected int loadLayout() {
        return R.layout.activity_createindent;
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        initTitle("确认订单");
        // The parsed result is cast to a List of WashSetBean.
        washSetBeans = (List<StoreDetailsBean.DataBean.ServiceBean.WashSetBean>) GsonUtil
                .Str2Bean(kingData.getData("BOSE_LIST"), StoreDetailsBean.DataBean.ServiceBean
                        .WashSetBean.class);
        isWash = kingData.getData("IS_WASH");
        ids = kingData.getData("IDS");
        // BOSE_PRICE must hold numeric text; Double.valueOf throws for null or non-numeric input.
        price = Double.valueOf(kingData.getData("BOSE_PRICE"));
        totalPrice = price;
        // isWash must be non-null; the coupon row is shown only when it is "1".
        if(isWash.equals("1")) {
            nChooseLl.setVisibility(View.VISIBLE);
        } else {
            nChooseLl.setVisibility(View.GONE);
        }
        // The first display uses the default double text, so 30 shows as "¥30.0", unlike the
        // two-decimal format used after a coupon is chosen.
        mPayTv.setText("¥" + totalPrice);
        mPriceTv.setText("¥" + price);
        GlideCircle(kingData.getData("STORE_IMG"), mSiconIv);
        mSnameTv.setText(kingData.getData("STORE_NAME"));
        if (washSetBeans != null && washSetBeans.size() > 0) {
            initList(washSetBeans.size());
        }
        dataBean = getUserInfo();
        LoginBean.DataBean.UserContactBean user_contact = dataBean.getUser_contact();
        // A contact without a name is treated as absent, leaving peopleName null.
        if (user_contact != null && user_contact.getName() != null) {
            peopleName = user_contact.getName();
            peoplePhone = user_contact.getPhone();
            mNameTv.setText(peopleName);
            mPhoneTv.setText(peoplePhone);
        }
        LoginBean.DataBean.UserCarBean user_car = dataBean.getUser_car();
        if (user_car != null && user_car.getId() != null) {
            carId = user_car.getId();
            mMycarinfoTv.setText(user_car.getLine_name() + "(" + user_car.getPlate_num() + ")");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CouponEvent event) { // 选择优惠券之后
        Log.e("-->", "选择完优惠券。。。。。。");
        mCouponTv.setText(event.getName());
        coupon_id = event.getId();
        // The total is rebuilt from scratch by summing the prices of services whose id is not "0".
        // For example, services priced "20" (id "5") and "15" (id "0") give 20.0, shown as
        // "¥20.00".
        totalPrice = 0.00;
        // The null check in the loop condition makes a missing list give a total of 0.00.
        for (int i = 0; washSetBeans != null && i < washSetBeans.size(); i++) {
            if (!washSetBeans.get(i).getId().equals("0")) {
                totalPrice = totalPrice + Double.valueOf (washSetBeans.get(i).getPrice());
            }
        }
        // "#0.00" always prints two decimals and at least one integer digit, so 0.5 becomes
        // "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        mPayTv.setText("¥" + df.format(totalPrice));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(DelPeopleEvent event) { // 删除联系人之后
        Log.e("-->", "删除联系人之后。。。。。。");
        // 如果当前的联系人信息就是被删除的
        if (peopleName != null && peopleName.equals(event.getName())) {
            peopleName = "";
            peoplePhone = "";
            mNameTv.setText("");
            mPhoneTv.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ChooseContactEvent event) { // 选择联系人之后
        Log.e("-->", "选择联系人之后。。。。。。");
        peopleName = event.getName();
        peoplePhone = event.getPhone();
        mNameTv.setText(peopleName);
        mPhoneTv.setText(peoplePhone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ChooseCarEvent event) { // 选择我的爱车信息之后
        Log.e("-->", "选择我的爱车信息之后。。。。。。");
        mMycarinfoTv.setText(event.getName() + "(" + event.getCount() + ")");
        carId = event.getId();
    }
    @Override
    public void onSuccess(String what, Object result) {
        OrderBean bean;
        switch (what) {
            case "order/make":
                bean = (OrderBean) result;
                if (bean.getCode() == SUCCESS) {
                    // The order id is turned into text for the "indent_id" extra.
                    String order_id = String.valueOf(bean.getData().getOrder_id());
                    Intent intent = new Intent(this, IndentDetailsActivity.class);
                    intent.putExtra("indent_id", order_id);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    animFinsh();
                } else if (bean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        switch (id) {
            case R.id.ay_create_contact_ll:
                kingData.putData("CHOOSE_TYPE", "1");
                startAnimActivity(ContactActivity.class);
                break;
            case R.id.ay_create_choose_ll:
                // Coupon choice needs a login; onCancel does nothing, so cancelling leaves the
                // coupon unchanged.
                isLoginOk(new OnLoginComplete() {
                    @Override
                    public void onFinish() {
                        startAnimActivity(ChooseCouponActivity.class);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.ay_create_mycar_ll:
                Intent intent = new Intent(this, MyCarActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.ay_create_time_ll:
                // A new picker is built on each click, so it always opens at the current time.
                chooseTime();
                checkTime.show();
                break;
            case R.id.ay_create_sure_ll:
                if (!isInputError()) {
                    // TIME is stored again here, so shared data holds the time actually submitted.
                    kingData.putData("TIME", time);
                    Post("order/make", new OrderMakeParam(kingData.getData("STORE_ID"),
                            coupon_id, carId, time, peopleName, peoplePhone, isWash, ids), OrderBean
                            .class);
                }
                break;
        }
    }

    private void initList(int count) {
        // The first call creates the adapter with the count; later calls only refresh it with the
        // new count.
        if (adapter == null) {
            adapter = new ServiceAdapter(count, R.layout.item_ay_create_indent);
            mIndentLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(count);
        }
    }

    private class ServiceAdapter extends KingAdapter {

        ServiceAdapter(int size, int resource) {
            super(size, resource);
        }

        @Override
        public void padData(int position, Object holder) {
            ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
            // washSetBeans is read at bind time, so changes to the list show after a refresh.
            StoreDetailsBean.DataBean.ServiceBean.WashSetBean bean = washSetBeans.get(position);
            viewHolder.mNameTv.setText(bean.getService_name());
            viewHolder.mPriceTv.setText("¥" + bean.getPrice());
        }

        @Override
        public Object newHolder() {
            return new ServiceViewHolder();
        }
    }

    private class ServiceViewHolder {
        private String TAG = "service";
        private TextView mNameTv;
        private TextView mPriceTv;
    }

    private void chooseTime() {
        // 时间选择器
        checkTime = new TimePickerView(this, TimePickerView.Type.ALL);
        // 初始为当前时间
        checkTime.setTime(new Date());
        checkTime.setCyclic(false);
        checkTime.setCancelable(true);
        //时间选择后回调
        checkTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                time = getTime(date);
                mTimeTv.setText(time);
                kingData.putData("TIME", time);
            }
        });
    }

    /**
     * 日期转换成字符串
     */
    private String getTime(Date date) {
        // Keeps year, month, day and hour only, so minutes are dropped from the submitted time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH时");
        return format.format(date);
    }

    private boolean isInputError() {
        boolean flag = true;
        // Checks the visible label text rather than the fields, so labels cleared by
        // DelPeopleEvent fail here.
        if (KingText(mNameTv).isEmpty()) {
            ToastInfo("联系人不能为空");
        } else if (KingText(mPhoneTv).isEmpty()) {
            ToastInfo("联系人号码不能为空");
        } else if (carId == null) {
            ToastInfo("请添加爱车");
        } else if (time == null) {
            ToastInfo("请添加洗车时间");
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in init, so the handlers stop once the screen is gone.
        EventBus.getDefault().unregister(this);
    }
}
