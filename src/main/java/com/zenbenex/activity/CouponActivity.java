/*
 * Shows three tabs, each backed by its own CouponFragment inside the container
 * ay_coupon_content_fl. init builds icon-less tab entries from mTitles and creates one fragment
 * per title. It then hands both lists to CommonTabLayout, which adds the fragments hidden and
 * shows the one for the selected tab.
 */
package com.zenbenex.activity;

import android.support.v4.app.Fragment;

import com.rentania.jack.Widget.FlycoTableLayout.CommonTabLayout;
import com.rentania.jack.Widget.FlycoTableLayout.listener.CustomTabEntity;
import com.rentania.jack.Widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.fragment.CouponFragment;

import java.util.ArrayList;

/**
 * 我的优惠券：未使用、已使用、已过期三个标签
 */
public class CouponActivity extends BaseActivity {
    private String TAG = "coupon";
    /**
     * Has to be bound to the tab bar in the layout before init reaches setTabData.
     */
    private CommonTabLayout mTabCt;
    private String[] mTitles = {"未使用", "已使用", "已过期"};

    @Override
    protected int loadLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("我的优惠券");
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (final String title : mTitles) {
            tabs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    // 0 means no icon is drawn above the title.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Fragments receive the arguments "1" to "3" in the same order as the tabs.
        for (int i = 1; i <= mTitles.length; i++) {
            fragments.add(CouponFragment.newInstance(String.valueOf(i)));
        }
        mTabCt.setTabData(tabs, this, R.id.ay_coupon_content_fl, fragments);
        mTabCt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // This runs after the layout has already switched to this position, so it repeats
                // the same show and hide.
                mTabCt.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }
}
