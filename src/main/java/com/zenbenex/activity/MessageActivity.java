/*
 * Shows the user's message list in pages, with pull-to-refresh, load-more and a mark-all-read
 * action. getList resets currentPage to 1 and requests the first page, whose response replaces
 * messageBean. getNextList raises the page number, and its response is appended to messageBean's
 * list, which the adapter rows and the click handler both read by index. A refresh, a ReadMsgEvent
 * and a successful mark-all-read all reload through getList. The EventBus registration made in
 * init is undone in onDestroy, and leaving with back posts a MsgNotRedEvent.
 */
package com.zenbenex.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.MsgNotRedEvent;
import com.zenbenex.event.ReadMsgEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.MessageBean;
import com.zenbenex.net.param.MessageParam;
import com.zenbenex.net.param.MyTokenParam;
import com.rentania.jack.Android.Dialog.CustomDialog;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity {
    private String TAG="message";
    private ListView mListLv;
    private MessAdapter adapter;
    private XRefreshView mRefreshRv;
    /**
     * The page last requested. It is 1 after every full reload, is raised before each load-more
     * request and is lowered again when that request fails.
     */
    private int currentPage=1;
    /**
     * Holds the merged list of every page loaded since the last reload. Adapter rows and item
     * clicks both index into it.
     */
    private MessageBean messageBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initTitleBar(RelativeLayout mTitleLayout, TextView mIteTv, ImageView mLeftIv, TextView mTitleTv, ImageView mRightIv, TextView mRightTv) {
        // The right-hand title text becomes the mark-all-read button, which asks for confirmation
        // before posting anything.
        mRightTv.setText("全标为已读");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出对话框
                showMyDialog();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        //注册EventBus
        EventBus.getDefault().register(this);
        initTitle("消息通知");
        getList();
        // Both gestures are enabled from the start. Load-more is switched off later only when a
        // page comes back empty.
        mRefreshRv.setPullLoadEnable(true);
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getNextList();
            }
        });

    }
    //定义接收方法,在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ReadMsgEvent bean) {
        Log.e("-->","消息看完详情之后。。。。。。");
        getList();
    }
    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "message/index":
                mRefreshRv.stopRefresh();
                // A fresh first page turns load-more back on, since an earlier empty page may have
                // turned it off.
                mRefreshRv.setPullLoadEnable(true);
                messageBean= (MessageBean) result;
                if (messageBean.getCode()==SUCCESS){
                    if (messageBean.getData().getMessage_list().size()>0){
                        showContent();
                        initList(messageBean.getData().getMessage_list().size());
                    }else {
                        showNoData("没有消息", R.drawable.icon_nodata,null);
                    }
                }else {
                    ToastInfo(messageBean.getMsg());
                }
                break;
            case "message/indexpage":
                mRefreshRv.stopLoadMore();
                MessageBean bean= (MessageBean) result;
                if (bean.getCode()==SUCCESS){
                    if (bean.getData().getMessage_list().size()>0){
                        mRefreshRv.setPullLoadEnable(true);
                        // New rows are appended to the first page's list, so this branch needs
                        // messageBean already set by a "message/index" response. The adapter is
                        // then given the combined size; for example, 10 loaded rows plus 10 new
                        // ones gives initList(20).
                        messageBean.getData().getMessage_list().addAll(bean.getData().getMessage_list());
                        initList(messageBean.getData().getMessage_list().size());
                    }else {
                        // An empty page means there is nothing more to load, so pulling up stays
                        // disabled until the next full reload.
                        mRefreshRv.setPullLoadEnable(false);
                    }
                }else {
                    // Undoes the increment from getNextList so the next load-more asks for the
                    // same page again. For example, a failed page 3 leaves currentPage at 2.
                    currentPage--;
                    ToastInfo(bean.getMsg());
                }
                break;
            case "message/read":
                BaseBean baseBean= (BaseBean) result;
                if (baseBean.getCode()==SUCCESS){
                    // Once every message is marked read, the list is reloaded so the unread
                    // markers disappear.
                    getList();
                }else if (baseBean.getCode()==TOKEN){
                    ToastInfo(baseBean.getMsg());
                    // A TOKEN code shows the server message and then opens the login screen.
                    startAnimActivity(LoginActivity.class);
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }

    }

    /**
     * 数据列表
     */
    private void initList(final int size) {
        if (adapter==null){
            adapter=new MessAdapter(size, R.layout.item_ay_mess);
            mListLv.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged(size);
        }
        //列表点击事件
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // WEB_TYPE "2" and the clicked message's id are stored in kingData before
                // ShowWebActivity opens. Position i indexes the merged list, so it still matches
                // after pages are appended.
                kingData.putData("WEB_TYPE","2");
                kingData.putData("MESSAGE_ID",messageBean.getData().getMessage_list().get(i).getId());
                startAnimActivity(ShowWebActivity.class);
            }
        });
    }
    private class MessAdapter extends KingAdapter{
        MessAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public Object newHolder() {
            return new MessViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            MessViewHolder vh= (MessViewHolder) holder;
            MessageBean.DataBean.MessageListBean listBean=messageBean.getData().getMessage_list().get(position);
            vh.mTitleTv.setText(listBean.getTitle());
            vh.mTimeTv.setText(listBean.getCreated_time());
            // Only an is_read value of "1" hides the unread marker; any other value shows it.
            if (listBean.getIs_read().equals("1")){
                vh.mStateIv.setVisibility(View.GONE);
            }else {
                vh.mStateIv.setVisibility(View.VISIBLE);
            }
        }
    }
    //item控件映射
    private class MessViewHolder {
        private String TAG="mess";
        private ImageView mStateIv;
        private TextView mTimeTv;
        private TextView mTitleTv;

    }
    /**
     * 弹出提示框，是否全标为已读
     */
    private void showMyDialog() {
        CustomDialog.Builder ibuilder = new CustomDialog.Builder(this);
        ibuilder.setTitle("温馨提示");
        ibuilder.setMessage("是否将所有消息标记为已读");
        ibuilder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request is sent. The result comes back
                        // through the "message/read" branch of onSuccess.
                        dialog.dismiss();
                        //上报数据
                        Post("message/read",new MyTokenParam(), BaseBean.class);
                    }
                });
        ibuilder.setNegativeButton("取消", null);
        CustomDialog dialog = ibuilder.create();
        dialog.show();
    }
    /**
     * 获取消息列表
     */
    private void getList(){
        // Because of this reset, a pull-to-refresh after several load-more pages starts again from
        // page 1, and its response replaces the merged list.
        currentPage=1;
        Post("message/index",new MessageParam(currentPage), MessageBean.class);
    }
    /**
     * 获取下一页
     */
    private void getNextList() {
        currentPage++;
        // The first string is the key onSuccess switches on. It sends next-page results to the
        // append branch instead of the replace branch used for "message/index".
        Post("message/indexpage", "message/index",new MessageParam(currentPage), MessageBean.class);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //在退出之前，需要刷新“我的”里边的消息未读提示图标
        EventBus.getDefault().post(new MsgNotRedEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销注册
        EventBus.getDefault().unregister(this);
    }
}
