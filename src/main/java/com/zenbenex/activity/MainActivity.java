/*
 * Main screen that hosts three tabs (home, store, user) in one content container and switches
 * between them by hiding every existing fragment and then adding or showing the chosen one in a
 * single transaction. Tab clicks and StoreEvent posts both go through setSelectTab. init registers
 * the activity with EventBus, and onDestroy unregisters it. init also opens the home tab and
 * starts a Baidu update check. Back press finishes the activity only when it is pressed twice
 * within one second.
 */
package com.zenbenex.activity;

import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.StoreEvent;
import com.zenbenex.fragment.HomeFragment;
import com.zenbenex.fragment.StoreFragment;
import com.zenbenex.fragment.UserFragment;
import com.rentania.jack.Utils.UltimateBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    private static String TAG="main";
    private LinearLayout nIndexLl;
    private ImageView mIndexIv;
    private TextView mIndexTv;
    private RelativeLayout nStoreRl;
    private ImageView mStoreIv;
    private TextView mStoreTv;
    private LinearLayout nInfoLl;
    private ImageView mInfoIv;
    private TextView mInfoTv;
    private HomeFragment homeFragment;
    private StoreFragment storeFragment;
    private UserFragment userFragment;
    private FragmentManager fm;
    /**
     * Replaced by a new transaction on every setSelectTab call, so it is only valid inside that
     * call.
     */
    private FragmentTransaction ft;
    @Override
    protected int loadLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitleBarColor(int titleBarDark, int lightTitleBarColor) {
        // Both color arguments are ignored; the bar is set up only through setImmersionBar(false).
        UltimateBar ultimateBar=new UltimateBar(this);
        ultimateBar.setImmersionBar(false);
    }

    @Override
    protected void init() {
        super.init();
        //注册EventBus
        EventBus.getDefault().register(this);
        // setSelectTab reads the tab text and image views, so they must already be bound when init
        // reaches this call.
        setSelectTab(0);

        //检测版本更新
        BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback(), true);
    }
    //检测升级的回调
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback{

        @Override
        public void onNoUpdateFound() {
            //当检测到无版本更新时会触发回调该方法
            Log.e("-->","当检测到无版本更新时会触发回调该方法");
        }

        @Override
        public void onCheckComplete() {
            Log.e("-->","无版本更新或者用户关闭版本更新提示框或者用户点击了升级下载");
        }
    }
    //定义接收方法,在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(StoreEvent bean) {
        Log.e("-->","切换到门店。。。。。。");
        // ThreadMode.MAIN delivers the event on the UI thread, where the fragment transaction in
        // setSelectTab has to run.
        setSelectTab(1);

    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId){
            case R.id.ay_main_index_ll:
                setSelectTab(0);
                break;
            case R.id.ay_main_store_rl:
                setSelectTab(1);
                break;
            case R.id.ay_main_info_ll:
                setSelectTab(2);
                break;
        }
    }

    /**
     * 选中tab
     * @param i
     */
    public void setSelectTab(int i) {
        // Each fragment is created and added once, then kept in its field, so switching back later
        // only shows it and keeps its state.
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Hiding every fragment first leaves only the selected one visible; an index other than
        // 0–2 leaves everything hidden and every tab greyed.
        hideFragment(ft);
        // clearColor resets the three labels but only the home and info icons, which is why case 1
        // changes only the store text color.
        clearColor();
        switch (i){
            case 0:
                //选中首页
                if (homeFragment==null){
                    homeFragment=new HomeFragment();
                    ft.add(R.id.ay_main_content_fl,homeFragment);
                }else {
                    ft.show(homeFragment);
                }
                mIndexTv.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
                mIndexIv.setImageResource(R.mipmap.ic_index_two);
                break;
            case 1:
                //选中门店
                if (storeFragment==null){
                    storeFragment=new StoreFragment();
                    ft.add(R.id.ay_main_content_fl,storeFragment);
                }else {
                    ft.show(storeFragment);
                }
                mStoreTv.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
                break;
            case 2:
                //选中我的
                if (userFragment==null){
                    userFragment=new UserFragment();
                    ft.add(R.id.ay_main_content_fl,userFragment);
                }else {
                    ft.show(userFragment);
                }
                mInfoTv.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
                mInfoIv.setImageResource(R.mipmap.ic_info_two);
                break;
        }
        // This allows the commit even after state has been saved, for example when an event
        // arrives while paused, rather than throwing, but the change may be lost if the activity
        // is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     * @param ft
     */
    private void hideFragment(FragmentTransaction ft) {
        if (homeFragment!=null){
            ft.hide(homeFragment);
        }
        if (storeFragment!=null){
            ft.hide(storeFragment);
        }
        if (userFragment!=null){
            ft.hide(userFragment);
        }
    }

    /**
     * 颜色重置
     */
    private void clearColor() {
        //字体颜色
        mIndexTv.setTextColor(ContextCompat.getColor(mContext,R.color.minor_text));
        mStoreTv.setTextColor(ContextCompat.getColor(mContext,R.color.minor_text));
        mInfoTv.setTextColor(ContextCompat.getColor(mContext,R.color.minor_text));
        //图片
        mIndexIv.setImageResource(R.mipmap.ic_index_one);
        mInfoIv.setImageResource(R.mipmap.ic_info_one);
    }

    //连续两次点击退出，标记
    private long mHits[] = new long[2];
    @Override
    public void onBackPressed() {
        // The array keeps the last two press times. For example, presses at 5000 ms and 5600 ms
        // give [5000, 5600], and 5000 >= 4600 finishes the activity. Presses at 5000 ms and 6200
        // ms fail because 5000 < 5200, so the toast is shown instead.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if ((mHits[0] >= (SystemClock.uptimeMillis() - 1000))) {
            finish();
        }else{
            Toast.makeText(mContext,"再按一次退出",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroy() {
        // Unregistering here matches the register call in init, so EventBus stops delivering
        // StoreEvent to a destroyed activity.
        super.onDestroy();
        //注销注册
        EventBus.getDefault().unregister(this);
    }
}
