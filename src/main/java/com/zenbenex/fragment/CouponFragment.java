/*
 * Shows the coupons of one type in a list. The type comes in through the fragment arguments set by
 * newInstance. init reads the type and posts a "user/coupon" request. onSuccess keeps the returned
 * CouponBean in a field and either builds the list or shows an empty state. The adapter reads that
 * same field by position to fill each row, so the bean must be stored before initList runs.
 */
package com.zenbenex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseFragment;
import com.zenbenex.net.bean.CouponBean;
import com.zenbenex.net.param.CouponParam;
import com.rentania.jack.Android.KingAdapter;

public class CouponFragment extends BaseFragment {

    private ListView mListLv;
    /**
     * Argument key shared by newInstance, which writes the type, and init, which reads it back.
     */
    private static final String PARAM = "param";
    private String type;
    private static String TAG = "coupon";
    /**
     * Last successful response. CouponAdapter.padData reads its data list directly, so rows always
     * reflect the most recently stored bean.
     */
    private CouponBean couponBean;
    private CouponAdapter adapter;

    /**
     * The type string is placed in the arguments Bundle rather than a field, so init can read it
     * back from getArguments.
     */
    public static Fragment newInstance(String oneParam) {
        CouponFragment couponFragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, oneParam);
        couponFragment.setArguments(args);
        return couponFragment;
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void init() {
        super.init();
        // getArguments is only non-null when the fragment was built through newInstance.
        type = getArguments().getString(PARAM);
        Log.e("-->", "========" + type);
        Post("user/coupon", new CouponParam(type), CouponBean.class);
    }

    @Override
    public void onSuccess(String what, Object data) {
        switch (what) {
            case "user/coupon":
                couponBean = (CouponBean) data;
                // A non-success code only toasts the server message and leaves any list already
                // shown untouched.
                if (couponBean.getCode() == SUCCESS) {
                    // An empty data list shows the "no coupons" placeholder instead of building an
                    // adapter with zero rows.
                    if (couponBean.getData().size() > 0) {
                        showContent();
                        initList(couponBean.getData().size());
                    } else {
                        showNoData("没有优惠券",R.mipmap.icon_nodata,null);

                    }
                } else {
                    ToastInfo(couponBean.getMsg());
                }
                break;

        }
    }


    /**
     * The adapter is created and attached once; later responses only pass the new row count to the
     * existing adapter, whose rows then read the updated couponBean.
     */
    private void initList(int size) {
        if (adapter == null) {
            adapter = new CouponAdapter(size, R.layout.item_ay_coupon_order);
            mListLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }

    }

    private class CouponAdapter extends KingAdapter {

        private CouponAdapter(int listSize, int layoutId) {
            super(listSize, layoutId);
        }

        @Override
        public Object newHolder() {
            return new CouponViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            final CouponViewHolder viewHolder = (CouponViewHolder) holder;
            // position indexes the current couponBean data, so it must stay within the size given
            // to the adapter.
            CouponBean.DataBean bean = couponBean.getData().get(position);
            viewHolder.mTitleTv.setText(bean.getName());
            viewHolder.mTimeTv.setText(bean.getEnd_time());
            // Status "1" gets the first background and the unused label. "2" and "3" share the
            // second background and differ only in label (used or expired). Any other status sets
            // neither.
            switch (bean.getStatus()) {
                case "1":
                    viewHolder.mTitleBg.setBackgroundResource(R.mipmap.cou_bg_one);
                    viewHolder.mStateTv.setText("未使用");
                    break;
                case "2":
                    viewHolder.mTitleBg.setBackgroundResource(R.mipmap.cou_bg_two);
                    viewHolder.mStateTv.setText("已使用");
                    break;
                case "3":
                    viewHolder.mTitleBg.setBackgroundResource(R.mipmap.cou_bg_two);
                    viewHolder.mStateTv.setText("已过期");
                    break;
            }
        }
    }

    private class CouponViewHolder {
        private LinearLayout mTitleBg;
        private TextView mTitleTv;
        private TextView mTimeTv;
        private TextView mStateTv;
        private String TAG = "coupon";
    }
}
