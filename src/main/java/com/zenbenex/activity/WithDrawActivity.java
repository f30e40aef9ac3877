/*
 * Shows a withdrawal-complete screen, supplying its layout, setting its title on init, and closing
 * with animFinsh when the finish button is clicked.
 */
package com.zenbenex.activity;

import android.widget.Button;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;

public class WithDrawActivity extends BaseActivity {


    private static String TAG = "with";

    private Button nFinishBt;

    @Override
    protected int loadLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("提现完成");
    }

    @Override
    protected void onClickSet(int id) {
        // Only the finish button id is handled here; any other id does nothing.
        switch (id){

            case R.id.ay_with_finish_bt:
                animFinsh();
                break;
        }

    }
}
