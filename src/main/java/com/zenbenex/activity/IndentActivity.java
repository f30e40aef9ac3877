/*
 * Shows an order list under a row of five status tabs. The intent's id extra picks the starting
 * tab and also seeds the single OrderFragment added in init. Later tab clicks do not swap
 * fragments; instead they post an OrderEvent carrying the selected position over EventBus.
 */
package com.zenbenex.activity;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.OrderEvent;
import com.zenbenex.fragment.OrderFragment;
import com.rentania.jack.Widget.FlycoTableLayout.CommonTabLayout;
import com.rentania.jack.Widget.FlycoTableLayout.listener.CustomTabEntity;
import com.rentania.jack.Widget.FlycoTableLayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class IndentActivity extends BaseActivity {
    private static String TAG = "indent";
    private CommonTabLayout mTabCt;
    private int id;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    protected String[] mTitles = {"全部", "待付款", "待处理", "待评价", "已取消"};

    @Override
    protected int loadLayout() {
        return R.layout.activity_indent;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("订单");
        initView();
        // A missing extra gives 0, the first title. The value serves both as a tab position and,
        // as a string, as the fragment's argument, so it should be an index into mTitles.
        id = getIntent().getIntExtra("id", 0);
        // This runs after initView, so the tab data is already set when the position is selected.
        mTabCt.setCurrentTab(id);
        getSupportFragmentManager().beginTransaction().add(R.id.ay_indent_fragment_rl, OrderFragment.newInstance(String.valueOf(id))).commit();
    }

    private void initView() {
        for (int i = 0; i < mTitles.length; i++) {
            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    // No icon resource is supplied, so the tabs are identified by title alone.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        mTabCt.setTabData(mTabEntities);
        mTabCt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabCt.setCurrentTab(position);
                // Every selection is broadcast with its position, and the fragment created in init
                // stays in place.
                EventBus.getDefault().post(new OrderEvent(position));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }
}
