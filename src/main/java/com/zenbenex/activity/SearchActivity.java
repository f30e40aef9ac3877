/*
 * Keeps a search history, newest first and without repeated keywords, in cacheStore, and saves it
 * as JSON under "CacheStore" so it survives restarts. Entries are added when the user searches
 * here and when ResultActivity posts a HistoryStoreBean over EventBus. A tapped entry moves to the
 * front. Searching or tapping stores the keyword under "KEY_WORDS" and opens ResultActivity. init
 * registers with EventBus and onDestroy unregisters, so events are received only while the screen
 * exists.
 */
package com.zenbenex.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.HistoryStoreBean;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity {


    private ImageView nBackIv;
    private String TAG = "search";
    private EditText mEditEt;
    private ListView mListLv;
    private View footer;
    private HistoryAdapter historyAdapter;
    /**
     * Row i of the list is cacheStore.get(i). Index 0 is the newest entry.
     */
    private List<HistoryStoreBean> cacheStore = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        // The clear-history footer is inflated once and then added or removed by initHistoryList
        // as the row count changes.
        footer = getLayoutInflater().inflate(R.layout.item_clear_history, null);
        TextView nClearTv = (TextView) footer.findViewById(R.id.ay_search_clear_tv);
        nClearTv.setOnClickListener(this);
        initView();

        if (kingData.getData("CacheStore") != null) {
            cacheStore = (List<HistoryStoreBean>) GsonUtil.Str2Bean(kingData.getData("CacheStore"),HistoryStoreBean.class);
        }
        // A null or empty parse result shows no rows and no footer.
        if (cacheStore != null && cacheStore.size() > 0) {
            initHistoryList(cacheStore.size());
        } else {
            initHistoryList(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(HistoryStoreBean bean) {
        Log.e("-->","添加历史。。。。。。");
        // The entry is inserted at the front before de-duplication, so if the keyword was already
        // present the older copy is the one removed.
        cacheStore.add(0, bean);
        removeExistElem();
        initHistoryList(cacheStore.size());
    }

    private void initView() {
        mEditEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HistoryStoreBean storeBean = new HistoryStoreBean(kingData.getData("Latitude")
                            , kingData.getData("Longitude"), kingData.getData("CITYCODE"),
                            KingText(mEditEt));
                    cacheStore.add(0, storeBean);
                    removeExistElem();
                    initHistoryList(cacheStore.size());
                    // ResultActivity reads this key in its init to run the search.
                    kingData.putData("KEY_WORDS", KingText(mEditEt));
                    startAnimActivity(ResultActivity.class);
                    return true;
                }
                return false;
            }
        });
    }

    private void initHistoryList(int size) {
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(size, R.layout.item_ft_city_choose);
            mListLv.setAdapter(historyAdapter);
        } else {
            historyAdapter.notifyDataSetChanged(size);
        }
        if (size > 0) {
            // The count check keeps the footer from being added twice across repeated calls.
            if (mListLv.getFooterViewsCount() == 0) mListLv.addFooterView(footer);
        } else {
            mListLv.removeFooterView(footer);
        }
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mEditEt.setText(cacheStore.get(i).getKeywords());
                kingData.putData("KEY_WORDS", cacheStore.get(i).getKeywords());
                // The result screen is opened first, and then the tapped entry moves to the front
                // and the list is saved and redrawn.
                startAnimActivity(ResultActivity.class);
                removeToFirst(cacheStore.get(i));
                Log.e("-->","=================="+cacheStore.size());
                initHistoryList(cacheStore.size());
            }
        });
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_search_back_iv:
                animFinsh();
                break;
            case R.id.ay_search_clear_tv:
                // Clears the saved copy and the in-memory list together, so the history stays
                // empty after a restart.
                kingData.remove("CacheStore");
                if (cacheStore != null) {
                    cacheStore.clear();
                }
                initHistoryList(0);
                break;
        }
    }

    private class HistoryAdapter extends KingAdapter {

        HistoryAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public void padData(int position, Object object) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) object;
            viewHolder.mCityTv.setText(cacheStore.get(position).getKeywords());
        }

        @Override
        public Object newHolder() {
            return new HistoryViewHolder();
        }
    }


    private class HistoryViewHolder {
        private TextView mCityTv;
        private String TAG = "city";
    }

    /**
     * Moves the entry to index 0 and keeps the others in their order. For example, tapping c in
     * [a, b, c] gives [c, a, b]. The new order is then saved.
     */
    private void removeToFirst(HistoryStoreBean storeBean) {
        List<HistoryStoreBean> tempList = new ArrayList<>();
        tempList.add(storeBean);
        cacheStore.remove(storeBean);
        tempList.addAll(cacheStore);
        cacheStore.clear();
        cacheStore.addAll(tempList);
        kingData.putData("CacheStore", GsonUtil.Bean2Str(cacheStore));
    }

    /**
     * For each entry, removes every later entry with an equal keyword, so only the earliest
     * (newest) copy stays. For example, [x, y, x] becomes [x, y]. The result is saved.
     */
    private void removeExistElem(){
        HistoryStoreBean tempBean;
        for (int i = 0;i < cacheStore.size();i ++ ){
            tempBean = cacheStore.get(i);
            for (int j = i + 1;j < cacheStore.size(); j ++ ){
                if (cacheStore.get(j).getKeywords().equals(tempBean.getKeywords())){
                    cacheStore.remove(j);
                }
            }
        }
        kingData.putData("CacheStore", GsonUtil.Bean2Str(cacheStore));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
