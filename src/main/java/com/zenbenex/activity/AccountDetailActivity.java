/*
 * Lists the user's account bill entries. init posts "user/bill" with a MyTokenParam, and onSuccess
 * stores the reply in billBean, then shows either the list or an empty-state message. The adapter
 * is given only a row count. Each row reads its entry from the shared billBean by position, so
 * billBean must be replaced before the adapter is told the new size.
 */
package com.zenbenex.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.UserBillBean;
import com.zenbenex.net.param.MyTokenParam;
import com.rentania.jack.Android.KingAdapter;

/**
 * @描述：账户明细
 */

public class AccountDetailActivity extends BaseActivity {
    private static String TAG = "detail";
    private ListView mListLv;
    private DetailAdapter adapter;
    /**
     * DetailAdapter.padData reads rows from this field by index. It is overwritten by every reply,
     * including ones whose code is not SUCCESS.
     */
    private UserBillBean billBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("账户明细");
        getList();
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "user/bill":
                billBean = (UserBillBean) result;
                if (billBean.getCode() == SUCCESS) {
                    // An empty list shows the no-data view and does not touch the adapter, so an
                    // existing adapter keeps its old count.
                    if (billBean.getData().getBill_list().size() > 0) {
                        showContent();
                        initList(billBean.getData().getBill_list().size());
                    } else {
                        showNoData("没有明细", R.mipmap.icon_nodata, null);
                    }
                } else {
                    ToastInfo(billBean.getMsg());
                }
                break;
        }
    }

    /**
     * The adapter is created on the first load. Later loads only pass it the new count, so the
     * ListView keeps the same adapter instance across reloads.
     */
    private void initList(int size) {
        if (adapter == null) {
            adapter = new DetailAdapter(size, R.layout.item_ay_account_detail);
            mListLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }

    }

    private void getList() {
        Post("user/bill", new MyTokenParam(), UserBillBean.class);
    }

    private class DetailAdapter extends KingAdapter {

        DetailAdapter(int maxCount, int item) {
            super(maxCount, item);
        }

        @Override
        public void padData(int pos, Object viewHolder) {
            DetailViewHolder holder = (DetailViewHolder) viewHolder;
            // pos stays below the count handed to the adapter, and that count was taken from this
            // same list.
            UserBillBean.DataBean.BillListBean bean = billBean.getData().getBill_list().get(pos);
            holder.mTitleTv.setText(bean.getBill_type());
            holder.mMoneyTv.setText(bean.getMoney());
            holder.mTimeTv.setText(bean.getCreated_time());

        }

        @Override
        public Object newHolder() {
            return new DetailViewHolder();
        }
    }

    private class DetailViewHolder {
        private TextView mTitleTv;
        private TextView mMoneyTv;
        private TextView mTimeTv;
        private String TAG = "detail";
    }
}
