/*
 * Payment-success screen: it gives the base activity its layout, sets the title after the base
 * setup runs, and closes with an animation when the back button is clicked.
 */
package com.zenbenex.activity;

import android.widget.Button;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;

/**
 * description:支付成功
 */
public class PaySucActivity extends BaseActivity {
    private Button nBackBt;
    private String TAG="make";
    @Override
    protected int loadLayout() {
        return R.layout.activity_paysuc;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("支付成功");
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId){
           // Only the back button is handled; clicks from any other view id do nothing.
           case R.id.ay_make_back_bt:
               animFinsh();
               break;
        }
    }
}
