/*
 * Lists the users the current user has invited. init sets the title and posts a "user/group"
 * request that carries only MyTokenParam. onSuccess stores the GroupBean in bean and then either
 * builds the list or shows the no-data view. RecordAdapter keeps only a row count and reads each
 * row from bean.getData() when it is drawn, so bean and the count passed to the adapter must
 * describe the same list.
 */
package com.zenbenex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.GroupBean;
import com.zenbenex.net.param.MyTokenParam;
import com.rentania.jack.Android.KingAdapter;

public class InvitationRecordActivity extends BaseActivity {
    private GroupBean bean;
    private ListView mListLv;
    private RecordAdapter adapter;
    private static String TAG="record";
    @Override
    protected int loadLayout() {
        return R.layout.activity_invitation_record;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("邀请记录");
        getList();
    }
    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "user/group":
                // This is the field the adapter reads from. Replacing it and then calling initList
                // is how a new response reaches the rows.
                bean= (GroupBean) result;
                if (bean.getCode()==SUCCESS){
                    if (bean.getData().size()>0){
                        showContent();
                        // The adapter is only told the row count; the rows themselves come from
                        // bean.
                        initList(bean.getData().size());
                    }else {
                        showNoData("没有记录", R.mipmap.icon_nodata,null);
                    }
                }else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    /**
     * 初始化组队列表
     */
    private void initList(final int size) {
        // The first call builds and attaches the adapter. Any later call only passes the new size,
        // because the rows already come from the shared bean.
        if (adapter==null){
            adapter=new RecordAdapter(size,R.layout.item_ay_invitation);
            mListLv.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged(size);
        }
        //listview点击事件
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }
    private class RecordAdapter extends KingAdapter{
        RecordAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public Object newHolder() {
            return new RecordViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            RecordViewHolder vh= (RecordViewHolder) holder;
            GroupBean.DataBean dataBean=bean.getData().get(position);
            vh.mNameTv.setText(dataBean.getUsername());
            // Levels "1", "2" and "3" map to the ordinary, gold and diamond member labels. Any
            // other value leaves the label text untouched.
            switch (dataBean.getLevel()){
                case "1":
                    vh.mLevelTv.setText("(普通会员)");
                    break;
                case "2":
                    vh.mLevelTv.setText("(黄金会员)");
                    break;
                case "3":
                    vh.mLevelTv.setText("(钻石会员)");
                    break;
            }
            // The phone number is prefixed with a fixed registered-phone label. The time is shown
            // as the raw created_time string.
            vh.mPhoneTv.setText("注册手机号："+dataBean.getPhone());
            vh.mTimeTv.setText(dataBean.getCreated_time());
        }
    }
    //item控件映射
    private class RecordViewHolder {
        private String TAG="record";
        private TextView mNameTv;
        private TextView mLevelTv;
        private TextView mPhoneTv;
        private TextView mTimeTv;

    }
    /**
     * 获取列表
     */
    private void getList() {
        // No input beyond MyTokenParam is sent. The response is handled in the "user/group" branch
        // of onSuccess.
        Post("user/group",new MyTokenParam(), GroupBean.class);
    }
}
