/*
 * Lists the user's bound bank cards. A tap either opens that card's detail screen or posts the
 * card as a ChooseBankEvent and closes, depending on the BANK_TYPE value read from kingData in
 * init. The list is fetched with "user/bank-list" in init and again whenever an AddBankEvent or
 * UnBindEvent arrives on the main thread. The EventBus registration made in init is undone in
 * onDestroy. The reply's card list is kept in bankListBeans, which both the adapter rows and the
 * click listener index by position. The add button opens AddBankCardSActivity.
 */
package com.zenbenex.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.AddBankEvent;
import com.zenbenex.event.ChooseBankEvent;
import com.zenbenex.event.UnBindEvent;
import com.zenbenex.net.bean.BankBean;
import com.zenbenex.net.param.MyTokenParam;
import com.rentania.jack.Android.KingAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述：已添银行卡列表
 */

public class AddBankCardFActivity extends BaseActivity {

    private static String TAG = "add";
    private ListView mListLv;
    private BankAdapter adapter;
    private BankBean bankBean;
    private List<BankBean.DataBean.BankListBean> bankListBeans;
    /**
     * A value of "1" makes a tap open the detail screen, and "2" makes it post a ChooseBankEvent
     * and close. Any other value makes a tap do nothing.
     */
    private String bankType;
    private LinearLayout mNoDate;
    private Button nAddBt;

    @Override
    protected int loadLayout() {
        return R.layout.activity_bankcardf;
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        initTitle("添加银行卡");
        bankType = kingData.getData("BANK_TYPE");
        getList();
    }

    /**
     * Refetches the list after a card is bound on another screen, so the new card appears here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AddBankEvent addBankEvent) {
        Log.e("-->", "绑定银行卡后。。。。。。");
        getList();
    }

    /**
     * Refetches the list after a card is unbound, so the removed card drops out of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(UnBindEvent hobbyEvent) {
        Log.e("-->", "解绑银行卡后。。。。。。");
        getList();
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "user/bank-list":
                bankBean = (BankBean) result;
                if (bankBean.getCode() == SUCCESS) {
                    bankListBeans = bankBean.getData().getBank_list();
                    // With an empty list the adapter is still given a count of 0, so rows from an
                    // earlier load disappear while the no-data layout shows.
                    if (bankListBeans.size() > 0) {
                        mNoDate.setVisibility(View.GONE);
                        initList(bankListBeans.size());
                    } else {
                        mNoDate.setVisibility(View.VISIBLE);
                        initList(0);
                    }
                } else {
                    ToastInfo(bankBean.getMsg());
                }
                break;
        }
    }

    private void initList(int size) {
        if (adapter == null) {
            adapter = new BankAdapter(size, R.layout.item_ay_my_bank);
            mListLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }

        // The listener is set again on every load. It reads bankListBeans at tap time, so position
        // i refers to the latest list.
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                switch (bankType) {
                    case "1":
                        // Passes the chosen card object to OperateBankCardActivity through
                        // kingData under the key BANK_DETAIL.
                        kingData.putData("BANK_DETAIL", bankListBeans.get(i));
                        startAnimActivity(OperateBankCardActivity.class);
                        break;
                    case "2":
                        // Sends the card's name and id to any ChooseBankEvent subscriber, then
                        // closes this screen to return to it.
                        EventBus.getDefault().post(new ChooseBankEvent(bankListBeans.get(i).getBank_name(), bankListBeans.get(i).getId()));
                        animFinsh();
                        break;
                }
            }
        });

    }

    private class BankAdapter extends KingAdapter {

        BankAdapter(int maxCount, int item) {
            super(maxCount, item);
        }

        @Override
        public void padData(int pos, Object viewHolder) {
            BankViewHolder holder = (BankViewHolder) viewHolder;
            BankBean.DataBean.BankListBean bean = bankListBeans.get(pos);
            holder.mNameTv.setText(bean.getBank_name());
            // Shows only the last three characters of the card number. For example, a number
            // ending in 6789 shows as 789.
            holder.mNumTv.setText(bean.getBank_num().substring(bean.getBank_num().length() - 3, bean.getBank_num().length()));

        }

        @Override
        public Object newHolder() {
            return new BankViewHolder();
        }
    }

    private class BankViewHolder {
        private TextView mNameTv;
        private TextView mNumTv;
        private String TAG = "bank";

    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_add_add_bt:
                startAnimActivity(AddBankCardSActivity.class);
                break;
        }
    }

    /**
     * The request sends the session token through MyTokenParam. The reply comes back to onSuccess
     * under the same key.
     */
    private void getList() {
        Post("user/bank-list", new MyTokenParam(), BankBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
