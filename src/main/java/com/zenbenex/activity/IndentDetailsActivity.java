/*
 * Shows one order, fetched by the id passed in the launching Intent, and lets the user pay,
 * review, withdraw or delete it. init registers with EventBus and posts an "order/info" request.
 * The reply reaches onSuccess, which stores the bean, rebuilds the service list, and sets the
 * status text and which buttons show from the order status. Payment and comment events trigger the
 * same request again, so the page reloads after those screens act on the order. Delete and
 * withdraw replies post their own events for other listeners, and a delete also closes this page.
 */
package com.zenbenex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.CancelOrDelEvent;
import com.zenbenex.event.CommentEvent;
import com.zenbenex.event.PaySuccessEvent;
import com.zenbenex.event.QuitOrderEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.OrderDetailsBean;
import com.zenbenex.net.param.OrderCancelParam;
import com.zenbenex.net.param.OrderDetailsParam;
import com.zenbenex.net.param.QuitIndentParam;
import com.zenbenex.wxapi.WXPayEntryActivity;
import com.google.zxing.WriterException;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Utils.PictureUtil;
import com.rentania.jack.Utils.PixelUtil;
import com.rentania.jack.Widget.NoScrollListView;
import com.rentania.jack.ZxingCode.zxing.encode.EncodingHandler;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndentDetailsActivity extends BaseActivity {
    private static String TAG = "indent";
    private TextView nCancelTv, nPayNow, nDelTv, nProviseTv, nQuitTv, nEvaTv, mPayTv, mCarTv, mStateTv, mNameTv, mPhoneTv, mNumTv, mTimeTv, mStorenameTv, mServicetimeTv, mAddressTv, mNumcodeTv, mMemberTv, mOrigTv, mTelTv, mIscheckedTv;
    private LinearLayout mCancelLl, nCheckingLl;
    private String indent_id;
    /**
     * detailsBean holds the latest "order/info" reply whatever its code, while data is replaced
     * only when that reply succeeds; the adapter and the review click both read detailsBean.
     */
    private OrderDetailsBean detailsBean;
    private OrderDetailsBean.DataBean data;
    private NoScrollListView mListLv;
    private ImageView mIconIv, mQrcodeIv, mOkIv;
    private int status;
    /**
     * Created on the first successful load and reused afterwards, so later reloads only pass it a
     * new row count.
     */
    private ServiceAdapter adapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_indent_details;
    }

    @Override
    protected void init() {
        super.init();
        // Paired with the unregister in onDestroy so the bus drops its reference to this page once
        // it is destroyed.
        EventBus.getDefault().register(this);
        initTitle("订单详情");
        // Every request and both outgoing Intents send this id as the order id.
        indent_id = getIntent().getStringExtra("indent_id");
        getDetails();
    }

    /**
     * Delivered on the main thread because the reload ends in view updates; it refetches the order
     * so status and buttons match the paid state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(PaySuccessEvent pEvent) {
        Log.e("-->", "支付成功。。。。。。");
        getDetails();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CommentEvent pEvent) {
        Log.e("-->", "评价过后。。。。。。");
        getDetails();
    }

    /**
     * Replies are dispatched by the key passed to Post, so each case pairs with one request made
     * in this class.
     */
    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "order/info":
                detailsBean = (OrderDetailsBean) result;
                if (detailsBean.getCode() == SUCCESS) {
                    data = detailsBean.getData();
                    // Only the row count goes to the adapter; rows are read back from detailsBean
                    // by position, so detailsBean must already hold this reply before initList
                    // runs.
                    int num = detailsBean.getData().getOrder_service().size();
                    initList(num);
                    mPayTv.setText("¥" + detailsBean.getData().getMoney());
                    mCarTv.setText(detailsBean.getData().getCar_info());
                    // Status picks the visible actions: 1 shows the cancel/pay row, 2 the withdraw
                    // button, 3 the review button, and 4 and 5 the delete button. For example,
                    // status 2 with is_accept 0 shows "等待门店处理订单", hides the check row and leaves
                    // only withdraw visible. Any other status value leaves the previous visibility
                    // and text unchanged.
                    switch (data.getStatus()) {
                        case 1:
                            mCancelLl.setVisibility(View.VISIBLE);
                            nEvaTv.setVisibility(View.GONE);
                            nDelTv.setVisibility(View.GONE);
                            nQuitTv.setVisibility(View.GONE);
                            nCheckingLl.setVisibility(View.GONE);
                            mStateTv.setText("待付款");
                            break;
                        case 2:
                            if (data.getIs_accept() == 1) {
                                mStateTv.setText("门店已经接受订单");
                                nCheckingLl.setVisibility(View.VISIBLE);
                            } else {
                                mStateTv.setText("等待门店处理订单");
                                nCheckingLl.setVisibility(View.GONE);
                            }
                            mCancelLl.setVisibility(View.GONE);
                            nEvaTv.setVisibility(View.GONE);
                            nDelTv.setVisibility(View.GONE);
                            nQuitTv.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            mStateTv.setText("待评价");
                            mCancelLl.setVisibility(View.GONE);
                            nEvaTv.setVisibility(View.VISIBLE);
                            nDelTv.setVisibility(View.GONE);
                            nQuitTv.setVisibility(View.GONE);
                            nCheckingLl.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            mStateTv.setText("订单已取消");
                            mCancelLl.setVisibility(View.GONE);
                            nEvaTv.setVisibility(View.GONE);
                            nDelTv.setVisibility(View.VISIBLE);
                            nQuitTv.setVisibility(View.GONE);
                            nCheckingLl.setVisibility(View.GONE);
                            break;
                        case 5:
                            mStateTv.setText("订单已完成");
                            mCancelLl.setVisibility(View.GONE);
                            nEvaTv.setVisibility(View.GONE);
                            nDelTv.setVisibility(View.VISIBLE);
                            nQuitTv.setVisibility(View.GONE);
                            nCheckingLl.setVisibility(View.VISIBLE);
                            break;
                    }
                    mNameTv.setText(data.getName());
                    mPhoneTv.setText(data.getPhone());
                    mNumTv.setText(data.getOrder_num());
                    mTimeTv.setText(data.getCreated_time());
                    mStorenameTv.setText(data.getShop_name());
                    mServicetimeTv.setText(data.getServer_time());
                    status = data.getStatus();
                    mNumcodeTv.setText(data.getCheck_code());
                    // is_check values other than 0 or 1 keep the earlier text, and mOkIv is only
                    // ever made visible here, never hidden again.
                    if (data.getIs_check() == 0) mIscheckedTv.setText("未验核");
                    if (data.getIs_check() == 1) {
                        mIscheckedTv.setText("已验核");
                        mOkIv.setVisibility(View.VISIBLE);
                    }
                    PictureUtil.GlideCircle(data.getShop_image(), mIconIv);
                    // The QR content is the check code with an "xj_" prefix, so check code 123456
                    // encodes "xj_123456".
                    create2Code("xj_" + data.getCheck_code(), mQrcodeIv);
                } else ToastInfo(detailsBean.getMsg());
                break;
            case "order/del":
                BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode() == SUCCESS) {
                    ToastInfo(baseBean.getMsg());
                    // The event is posted before animFinsh so listeners hear of the deletion
                    // before this page closes.
                    EventBus.getDefault().post(new CancelOrDelEvent());
                    animFinsh();
                } else ToastInfo(baseBean.getMsg());
                break;
            // Reply to the withdraw button; on success it posts QuitOrderEvent, but the page stays
            // open and does not reload the order itself.
            case "order/cancel":
                BaseBean baseBean1 = (BaseBean) result;
                if (baseBean1.getCode() == SUCCESS) {
                    ToastInfo(baseBean1.getMsg());
                    EventBus.getDefault().post(new QuitOrderEvent());
                } else ToastInfo(baseBean1.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * The first call builds the adapter with the count and row layout and attaches it; later calls
     * hand the new count to the existing adapter instead of creating another.
     */
    private void initList(int num) {
        if (adapter == null) {
            adapter = new ServiceAdapter(num, R.layout.item_ay_create_indent);
            mListLv.setAdapter(adapter);
        } else adapter.notifyDataSetChanged(num);
    }


    @Override
    protected void onClickSet(int id) {
        switch (id) {
            // The cancel and delete buttons both go through cancelOrDelOrder, which sends the same
            // "order/del" request.
            case R.id.ay_indent_cancel_tv:
                cancelOrDelOrder();
                break;
            case R.id.ay_indent_pay_now:
                // Opens the pay screen with type "order" and this order id; this page refreshes
                // when a PaySuccessEvent arrives.
                Intent intent = new Intent(this, WXPayEntryActivity.class);
                intent.putExtra("type", "order");
                intent.putExtra("order_id", indent_id);
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_from_in, R.anim.bottom_from_out);
                break;
            case R.id.ay_indent_del_tv:
                cancelOrDelOrder();
                break;
            case R.id.ay_indent_eva_tv:
                Intent evaIntent = new Intent(this, ProviseActivity.class);
                evaIntent.putExtra("order_id", indent_id);
                // The review button is shown only for status 3, which is set after a successful
                // load, so detailsBean holds order data by the time this runs.
                evaIntent.putExtra("shop_id", detailsBean.getData().getShop_id());
                startActivity(evaIntent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.ay_indent_quit_tv:
                Post("order/cancel", new QuitIndentParam(indent_id), BaseBean.class);
                break;
            default:
                break;
        }
    }

    /**
     * KingAdapter is given only a row count and a layout; newHolder supplies an empty holder and
     * padData fills one row.
     */
    private class ServiceAdapter extends KingAdapter {

        ServiceAdapter(int size, int resId) {
            super(size, resId);
        }

        @Override
        public Object newHolder() {
            return new ServiceViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
            // The position indexes the order_service list of the current detailsBean, so the count
            // passed to initList must match that list's size.
            OrderDetailsBean.DataBean.OrderServiceBean serviceBean = detailsBean.getData().getOrder_service().get(position);
            viewHolder.mNameTv.setText(serviceBean.getService_name());
            viewHolder.mPriceTv.setText("¥" + serviceBean.getPrice());
        }
    }

    private class ServiceViewHolder {
        private String TAG = "service";
        private TextView mNameTv, mPriceTv;
    }

    /**
     * Encodes the text at a size of 162 dp converted to pixels and shows the result. On either
     * encoding exception it prints the trace, leaves the image view as it was and returns null.
     */
    private Bitmap create2Code(String code, ImageView view) {
        Bitmap bitmap = null;
        try {
            bitmap = EncodingHandler.create2Code(code, PixelUtil.dp2px(162));
            view.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void cancelOrDelOrder() {
        Post("order/del", new OrderCancelParam(indent_id), BaseBean.class);
    }

    /**
     * Called from init and from both event handlers, so every reload replaces the whole page
     * state.
     */
    private void getDetails() {
        Post("order/info", new OrderDetailsParam(indent_id), OrderDetailsBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
