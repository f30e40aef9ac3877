/*
 * Hosts three fragments behind a tab bar whose entries come from parallel title and icon arrays.
 * loadLayout fills the fragment list, and init registers for EventBus events, builds the tabs and
 * starts an update check. Each tab change records the new and previous positions in static fields
 * and then calls an optional OnTabSelector. A StoreEvent switches to the second tab, and onDestroy
 * undoes the event registration.
 */
package com.zenbenex.activity;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.rentania.jack.Widget.FlycoTableLayout.CommonTabLayout;
import com.rentania.jack.Widget.FlycoTableLayout.listener.CustomTabEntity;
import com.rentania.jack.Widget.FlycoTableLayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {
    private static String TAG = "main";
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so the current and previous tab positions are shared across instances and readable
     * from other classes; both start at the first tab.
     */
    public static int index = 0;
    public static int lastIndex = 0;
    private CommonTabLayout mTabCtl;
    /**
     * texts, select and notSelect are read by the same index in addTab, so they need equal lengths
     * and the same order as the fragments.
     */
    protected String[] texts = {"首页", "门店", "个人"};
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    protected int[] select = {R.mipmap.homepage_p2x, R.mipmap.shop_p2x, R.mipmap.body_p2x};
    protected int[] notSelect = {R.mipmap.homepage_n2x, R.mipmap.shop_n2x, R.mipmap.body_n2x};
    private OnTabSelector listener;
    /**
     * Uptime stamps of the last two back presses, oldest first; both start at zero.
     */
    private long[] mHits = new long[2];

    @Override
    protected void initTitleBarColor(int color, int alpha) {
        UltimateBar mUltimateBar = new UltimateBar(this);
        mUltimateBar.setImmersionBar(false);
    }

    @Override
    protected int loadLayout() {
        // initFragment appends to the existing field rather than starting a new list, so a second
        // call would leave six fragments.
        fragments = initFragment();
        return R.layout.activity_home;
    }

    @Override
    protected void init() {
        super.init();
        // Paired with the unregister in onDestroy; without this registration onMoonEvent is never
        // delivered.
        EventBus.getDefault().register(this);
        addTab();
        // The callback passed here only logs when the check completes or finds no update.
        BDAutoUpdateSDK.uiUpdateAction(HomeActivity.this, new MyUICheckUpdateCallback(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(StoreEvent pEvent) {
        Log.e("-->", "切换到门店。。。。。。");
        // Position 1 is the store fragment, following the order in initFragment.
        mTabCtl.setCurrentTab(1);
    }

    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
            Log.e("-->", "无版本更新或者用户关闭版本更新提示框或者用户点击了升级下载");
        }

        @Override
        public void onNoUpdateFound() {
            Log.e("-->", "当检测到无版本更新时会触发回调该方法");
        }
    }

    public ArrayList<Fragment> initFragment() {
        fragments.add(new HomeFragment());
        fragments.add(new StoreFragment());
        fragments.add(new UserFragment());
        return fragments;
    }

    interface OnTabSelector {
        void onTabSelect();
    }

    public void setListener(OnTabSelector listener) {
        this.listener = listener;
    }

    private void addTab() {
        for (int i = 0; i < texts.length; i++) {
            // Copy of the loop counter, so each anonymous entity keeps its own index.
            final int finalI = i;
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return texts[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return select[finalI];
                }

                @Override
                public int getTabUnselectedIcon() {
                    return notSelect[finalI];
                }
            });
        }
        // Tab positions line up with fragment positions because tabs and fragments are built in
        // the same order.
        mTabCtl.setTabData(tabs, this, R.id.ay_main_content_fl, fragments);
        mTabCtl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The old position is saved before index is overwritten, so lastIndex holds the
                // tab that was just left.
                lastIndex = index;
                index = position;
                mTabCtl.setCurrentTab(index);
                // The listener gets no arguments, so it can learn the new position only from the
                // static index.
                if (listener != null) listener.onTabSelect();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // exit only when back is pressed twice within one second
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        // Example: presses at 5000 and 5600 ms leave mHits as {5000, 5600}, and 5000 >= 4600
        // finishes. A first press leaves zero or an old stamp in mHits[0], so only the toast
        // shows.
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
            // finish is called instead of super.onBackPressed, so the default back handling never
            // runs.
            finish();
        } else {
            Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
