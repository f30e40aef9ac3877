/*
 * Shows the current user's point records, as income or as expense, chosen by the INTEGRAL_TYPE
 * value read from kingData. init sets the title from that value and posts an "integral/index"
 * request that carries it. onSuccess keeps the IntegralDetailBean in listBean and then builds or
 * refreshes the list. OutAdapter holds only a row count, and padData reads each row straight from
 * listBean, so listBean must be set before any row is drawn.
 */
package com.zenbenex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.IntegralDetailBean;
import com.zenbenex.net.param.IntegralParam;
import com.rentania.jack.Android.KingAdapter;

public class IntegralOutcomeActivity extends BaseActivity{
    private static String TAG="integral";
    private ListView mListLv;
    private OutAdapter adapter;
    private IntegralDetailBean listBean;
    private String type;

    @Override
    protected int loadLayout() {
        return R.layout.activity_integral_outcome;
    }

    @Override
    protected void init() {
        super.init();
        // The same type string picks the title here and is sent to the server in getList. A value
        // other than "1" or "2" leaves the title unset but is still sent with the request.
        type=kingData.getData("INTEGRAL_TYPE");
        switch (type){
            case "1":
                initTitle("积分收入");
                break;
            case "2":
                initTitle("积分支出");
                break;
        }
        getList();
    }
    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "integral/index":
                // Kept in a field because padData reads rows from it long after this callback
                // returns.
                listBean= (IntegralDetailBean) result;
                if (listBean.getCode()==SUCCESS){
                    // An empty record list shows the no-data view instead of the list. A
                    // non-success code only shows the server message and leaves the view as it
                    // was.
                    if (listBean.getData().size()>0){
                        showContent();
                        initList(listBean.getData().size());
                    }else {
                        showNoData("没有积分记录", R.mipmap.icon_nodata,null);
                    }
                }else {
                    ToastInfo(listBean.getMsg());
                }
                break;
        }
    }
    /**
     * 初始化积分列表
     */
    private void initList(final int size) {
        // The adapter is created once. Later responses only pass it the new row count, and the
        // rows are then re-read from the replaced listBean.
        if (adapter==null){
            adapter=new OutAdapter(size, R.layout.item_ay_integral_out);
            mListLv.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged(size);
        }
        //列表点击事件
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }
    private class OutAdapter extends KingAdapter{

        OutAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public Object newHolder() {
            return new OutViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            OutViewHolder vh= (OutViewHolder) holder;
            // The position indexes listBean's current data, so the size given to the adapter must
            // match that list.
            IntegralDetailBean.DataBean dataBean=listBean.getData().get(position);
            vh.mNameTv.setText(dataBean.getName());
            vh.mTimeTv.setText(dataBean.getCreated_time());
            vh.mCountTv.setText(dataBean.getNumber());
        }
    }
    //item控件映射
    private class OutViewHolder {
        private String TAG="out";
        private TextView mNameTv;
        private TextView mTimeTv;
        private TextView mCountTv;



    }

    /**
     * 获取列表
     */
    private void getList() {
        Post("integral/index",new IntegralParam(type), IntegralDetailBean.class);
    }
}
