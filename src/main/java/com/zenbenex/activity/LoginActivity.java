/*
 * Shows two tabs, a password fragment and a message-code fragment, inside the container
 * ay_login_content_fl. init builds icon-less tab entries from mTitles and lists the two fragments
 * in the same order. It then hands both lists to CommonTabLayout, which adds the fragments hidden
 * and shows the one for the selected tab.
 */
package com.zenbenex.activity;

import android.support.v4.app.Fragment;

import com.rentania.jack.Widget.FlycoTableLayout.CommonTabLayout;
import com.rentania.jack.Widget.FlycoTableLayout.listener.CustomTabEntity;
import com.rentania.jack.Widget.FlycoTableLayout.listener.OnTabSelectListener;
import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.fragment.MsgLoginFragment;
import com.zenbenex.fragment.PwLoginFragment;

import java.util.ArrayList;

/**
 * 登录界面：密码登录与验证码登录两个标签
 */
public class LoginActivity extends BaseActivity {
    private String TAG = "login";
    /**
     * Has to be bound to the tab bar in the layout before init reaches setTabData.
     */
    private CommonTabLayout mTabCt;
    private String[] mTitles = {"密码登录", "验证码登录"};

    @Override
    protected int loadLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("登录");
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
        // The order must match mTitles, because tabs and fragments are paired by index.
        fragments.add(new PwLoginFragment());
        fragments.add(new MsgLoginFragment());
        mTabCt.setTabData(tabs, this, R.id.ay_login_content_fl, fragments);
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
