/*
 * Shows a paged list of shops that match a search keyword, lets the user search again from the
 * edit box, and opens a shop's detail screen on tap. getList requests page 1 under the tag
 * "shop/index", and getNextList requests the next page under "shop/indexpage". onSuccess handles
 * the two tags differently. A first-page result replaces shopBean, and each later page is appended
 * to shopBean's list. Both then call initList with the new row count. The adapter reads its rows
 * from shopBean, and the item click listener reads from shop_list.
 */
package com.zenbenex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.HistoryStoreBean;
import com.zenbenex.net.bean.ShopBean;
import com.zenbenex.net.bean.ShopListBean;
import com.zenbenex.net.param.ShopParam;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ResultActivity extends BaseActivity {

    private ImageView nBackIv;
    private EditText mEditEt;
    private XRefreshView mRefreshRv;
    private ListView mListLv;
    private StoreAdapter mStoreAdapter;
    private LinearLayout mNoDate;
    private static String TAG = "result";
    private ShopBean shopBean;
    /**
     * Page number sent with each request. getList resets it to 1, getNextList increments it, and a
     * failed later-page response decrements it so the next load-more asks for the same page again.
     */
    private int currentPage;
    /**
     * Starts as the "KEY_WORDS" value saved by the search screen and is replaced by the edit box
     * text on each keyboard search.
     */
    private String keyWords;
    /**
     * First-page shop list. The item click listener indexes it by row position.
     */
    private List<ShopListBean> shop_list;

    @Override
    protected int loadLayout() {
        return R.layout.activity_result;
    }

    @Override
    protected void init() {
        super.init();
        // The keyword must be read before the first getList, because every ShopParam carries it.
        keyWords = kingData.getData("KEY_WORDS");
        getList();
        mRefreshRv.setPullLoadEnable(true);
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1 rather than reloading the current
                // page.
                getList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getNextList();
            }
        });

        mEditEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key is handled. Returning false for any other action leaves that
                // action to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = KingText(mEditEt);
                    HistoryStoreBean storeBean = new HistoryStoreBean(kingData.getData("Latitude")
                            , kingData.getData("Longitude"), kingData.getData("CITYCODE"),keyWords);
                    // Posts the search as a history entry, which SearchActivity receives through
                    // its subscriber, before the new first page is requested.
                    EventBus.getDefault().post(storeBean);
                    getList();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId){
            case R.id.ay_result_back_iv:
                animFinsh();
                break;
        }
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "shop/index":
                mRefreshRv.stopRefresh();
                // Load-more is re-enabled here because an earlier empty later page turns it off.
                mRefreshRv.setPullLoadEnable(true);
                shopBean = (ShopBean) result;
                if (shopBean.getCode() == SUCCESS) {
                    shop_list = shopBean.getData().getShop_list();
                    // An empty result shows the mNoDate placeholder, and initList(0) clears the
                    // rows left from a previous search.
                    if (shop_list.size()>0){
                        mNoDate.setVisibility(View.GONE);
                        initList(shopBean.getData().getShop_list().size());
                    }else {
                        mNoDate.setVisibility(View.VISIBLE);
                        initList(0);
                    }

                } else {
                    ToastInfo(shopBean.getMsg());
                }
                break;

            case "shop/indexpage":
                mRefreshRv.stopLoadMore();
                ShopBean bean = (ShopBean) result;
                if (bean.getCode() == SUCCESS) {
                    if (bean.getData().getShop_list().size() > 0) {
                        mRefreshRv.setPullLoadEnable(true);
                        // The new page is added to shopBean's list, so the count passed on covers
                        // every loaded row. For example, 10 rows already shown plus 10 new ones
                        // gives initList(20).
                        shopBean.getData().getShop_list().addAll(bean.getData().getShop_list());
                        initList(shopBean.getData().getShop_list().size());
                    } else {
                        // An empty later page means no more results, so load-more stays off until
                        // a first-page response turns it back on.
                        mRefreshRv.setPullLoadEnable(false);
                    }
                } else {
                    // Undoes getNextList's increment so the failed page is not skipped.
                    currentPage--;
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    /**
     * Creates the adapter on the first call and afterwards only tells it the new row count. The
     * click listener is set again on every call.
     */
    private void initList(int size) {
        if (mStoreAdapter == null) {
            mStoreAdapter = new StoreAdapter(size, R.layout.item_ft_store_list);
            mListLv.setAdapter(mStoreAdapter);
        } else {
            mStoreAdapter.notifyDataSetChanged(size);
        }
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The shop image is saved under "STORE_IMG" for the detail screen, alongside the
                // extras passed in the intent.
                kingData.putData("STORE_IMG",shop_list.get(position).getImage());
                startTargetActivity(StoreDetailsActivity.class, shop_list.get(position).getId(),
                        shop_list.get(position).getLat(),shop_list.get(position).getLng(),shop_list.get(position).getName(),shop_list.get(position));
            }
        });
    }

    /**
     * Passes id, lat, lng and name as string extras and the whole shop as a Serializable under
     * "shop".
     */
    private void startTargetActivity(Class cl, String id, String lat, String lng, String name, ShopListBean shop) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop",shop);
        Intent intent = new Intent(mContext, cl);
        intent.putExtra("id", id);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Rows are built with newHolder and filled by padData for each position, up to the size given
     * to the constructor or to notifyDataSetChanged.
     */
    private class StoreAdapter extends KingAdapter {

        StoreAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public void padData(int position, Object object) {
            StoreViewHolder viewHolder = (StoreViewHolder) object;
            // Reads from shopBean's list, so the size given to the adapter must never exceed that
            // list's length.
            ShopListBean bean = shopBean.getData().getShop_list().get(position);
            Glide(bean.getImage(), viewHolder.mImgIv);
            viewHolder.mNameTv.setText(bean.getName());
            // Stars arrive as a string. A non-numeric value makes Float.valueOf throw
            // NumberFormatException.
            viewHolder.mStarRb.setRating(Float.valueOf(bean.getStars()));
            viewHolder.mCountTv.setText(bean.getStars() + "分");
            viewHolder.mSaleTv.setText("月销量" +bean.getSale_num());
            viewHolder.mAddressTv.setText(bean.getAddress());
            viewHolder.mDistanceTv.setText(bean.getDistance());
            // Each badge is shown only when its flag is exactly "1". Both branches set visibility,
            // so a row never keeps another shop's badge state.
            if (bean.getIs_gold().equals("1")){
                viewHolder.mGoldIv.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mGoldIv.setVisibility(View.GONE);
            }
            if (bean.getIs_diamonds().equals("1")){
                viewHolder.mDiamondIv.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mDiamondIv.setVisibility(View.GONE);
            }
        }

        @Override
        public Object newHolder() {
            return new StoreViewHolder();
        }
    }

    private class StoreViewHolder {
        private TextView mNameTv;
        private ImageView mImgIv;
        private RatingBar mStarRb;
        private TextView mCountTv;
        private TextView mSaleTv;
        private TextView mDistanceTv;
        private TextView mAddressTv;
        private String TAG = "store";
        private ImageView mGoldIv;
        private ImageView mDiamondIv;
    }

    private void getList() {
        // The reset comes before the request so the param carries page 1.
        currentPage = 1;
        Post("shop/index", new ShopParam(
                        kingData.getData("Latitude"),
                        kingData.getData("Longitude"),
                        kingData.getData("CITYCODE"),
                        null, null, currentPage,keyWords),
                ShopBean.class);
    }

    private void getNextList() {
        currentPage++;
        // The response comes back to onSuccess tagged "shop/indexpage", which keeps appended pages
        // apart from first-page replacements.
        Post("shop/indexpage", "shop/index", new ShopParam(
                        kingData.getData("Latitude"),
                        kingData.getData("Longitude"),
                        kingData.getData("CITYCODE"),
                        null, null, currentPage,keyWords),
                ShopBean.class);
    }
}
