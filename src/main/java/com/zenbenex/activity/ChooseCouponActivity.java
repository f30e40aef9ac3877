/*
 * Lists the coupons returned by the "order/choose-coupon" request and lets the user pick one. init
 * posts the request, and onSuccess stores the CouponBean in a field. The row adapter and the item
 * click listener both read that field by position, so a tapped row and the coupon it reports come
 * from the same list. A tap posts a CouponEvent with the chosen coupon's id and name on the
 * default EventBus and then closes the screen.
 */
package com.zenbenex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.CouponEvent;
import com.zenbenex.net.bean.CouponBean;
import com.zenbenex.net.param.MyTokenParam;
import com.rentania.jack.Android.KingAdapter;

import org.greenrobot.eventbus.EventBus;

public class ChooseCouponActivity extends BaseActivity {
    private static String TAG  = "choose";
    private CouponAdapter adapter;
    /**
     * Holds the latest response and is replaced on every "order/choose-coupon" result; padData and
     * the click listener index into its data list.
     */
    private CouponBean couponBean;
    private ListView mListLv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_choosecoupon;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("选择优惠券");
        Post("order/choose-coupon", new MyTokenParam(), CouponBean.class );
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "order/choose-coupon":
                couponBean = (CouponBean) result;
                // Only a SUCCESS code touches the list; any other code just toasts the server
                // message.
                if (couponBean.getCode() == SUCCESS){
                    if (couponBean.getData().size() > 0){
                        showContent();
                        initList(couponBean.getData().size());
                    }else{
                        showNoData("没有可用优惠券", R.drawable.icon_nodata, null);
                    }
                }else {
                    ToastInfo(couponBean.getMsg());
                }
                break;
        }
    }

    private void initList(int size) {
        // The adapter is built once and later calls only pass the new row count, because rows read
        // their data from couponBean rather than from the adapter.
        if (adapter == null){
            adapter = new CouponAdapter(size, R.layout.item_ay_coupon_order);
            mListLv.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged(size);
        }

        // The listener is set again on every call, but it looks up couponBean at tap time, so it
        // always uses the current response.
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                EventBus.getDefault().post(new CouponEvent(couponBean.getData().get(position).getId(), couponBean.getData().get(position).getName()));
                animFinsh();
            }
        });
    }

    private class CouponAdapter extends KingAdapter{

        CouponAdapter(int count, int layout) {
            super(count, layout);
        }

        @Override
        public void padData(int position, Object holder) {
            CouponViewHolder h = (CouponViewHolder) holder;
            CouponBean.DataBean dataBean = couponBean.getData().get(position);
            h.mTimeTv.setText(dataBean.getEnd_time());
            // Only a status of exactly "1" gets the first label; any other value, including null,
            // gets the second.
            if ("1".equals(dataBean.getStatus())){
                h.mStateTv.setText("未使用");
            }else {
                h.mStateTv.setText("已使用");
            }

        }

        @Override
        public Object newHolder() {
            return new CouponViewHolder();
        }
    }

    private class CouponViewHolder{
        private String TAG = "coupon";
        private TextView mTimeTv;
        private TextView mStateTv;

    }
}
