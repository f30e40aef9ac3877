/*
 * Recharge screen: init asks index/recharge with RechargeParam("0") for the card list, and
 * CardAdapter shows each card's name and price. Tapping a row opens WXPayEntryActivity with type
 * "recharge" and that card's id. The adapter keeps only a row count; padData and the click
 * listener read cards from the shared bean field by position, so bean is replaced before the count
 * is refreshed.
 */
package com.zenbenex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentania.jack.Android.KingAdapter;
import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.RechargeBean;
import com.zenbenex.net.param.RechargeParam;
import com.zenbenex.wxapi.WXPayEntryActivity;

/**
 * 充值：选择会员卡后去支付
 */
public class RechargeActivity extends BaseActivity {
    private String TAG = "recharge";
    private ListView mListLv;
    private RechargeBean bean;
    private CardAdapter adapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("充值");
        Post("index/recharge", new RechargeParam("0"), RechargeBean.class);
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, WXPayEntryActivity.class);
                intent.putExtra("type", "recharge");
                // Row index i picks the card in the same order padData shows them.
                intent.putExtra("card_type", bean.getData().get(i).getId());
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_from_in, R.anim.bottom_from_out);
            }
        });
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "index/recharge":
                bean = (RechargeBean) result;
                if (bean.getCode() == SUCCESS) {
                    // The first success creates the adapter; later ones keep it and pass only the
                    // new row count.
                    if (adapter == null) {
                        adapter = new CardAdapter(bean.getData().size(), R.layout.item_ay_recharge);
                        mListLv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged(bean.getData().size());
                    }
                } else if (bean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    /**
     * Creates CardViewHolder objects and fills one from bean's card at the given position.
     */
    private class CardAdapter extends KingAdapter {
        CardAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public Object newHolder() {
            return new CardViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            CardViewHolder vh = (CardViewHolder) holder;
            RechargeBean.DataBean card = bean.getData().get(position);
            vh.mNameTv.setText(card.getName());
            // Price text prefixed with ¥ as received.
            vh.mPriceTv.setText("¥" + card.getPrice());
        }
    }

    /**
     * Holds the name and price TextViews of one row.
     */
    private class CardViewHolder {
        private String TAG = "card";
        private TextView mNameTv, mPriceTv;
    }
}
