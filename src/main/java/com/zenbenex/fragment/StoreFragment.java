/*
 * Shows a list of shops near the user that can be filtered by area and sorted, with pull-down
 * refresh and pull-up paging. At startup, init requests the area list and the first shop page
 * through Post. It also builds five fixed sort options. Replies come back to onSuccess keyed by
 * request name, and the matching adapter is created or resized. Tapping an area or sort entry sets
 * cityChoose or sortChoose and reloads page 1 with both filters. A CityChooseEvent from elsewhere
 * resets the area filter and reloads everything. The two dropdown panels are kept mutually
 * exclusive through the cityIsShow and sortIsShow flags.
 */
package com.zenbenex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.activity.StoreDetailsActivity;
import com.zenbenex.base.BaseFragment;
import com.zenbenex.event.CityChooseEvent;
import com.zenbenex.net.bean.AreaBean;
import com.zenbenex.net.bean.ShopBean;
import com.zenbenex.net.bean.ShopListBean;
import com.zenbenex.net.bean.Sort;
import com.zenbenex.net.param.AreaParam;
import com.zenbenex.net.param.ShopParam;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreFragment extends BaseFragment {
    public static String TAG = "store";

    // 控件
    private ListView mListLv, mCityLv, mSortLv;
    /**
     * Labels on the two dropdown headers; their color and arrow icon change as each panel opens or
     * closes.
     */
    private TextView mCityTv, mSortTv;
    private ImageView mCityIv, mSortIv;
    private View nBackV, nSortV;
    private RelativeLayout nCityRl, nSortRl;
    private LinearLayout nCityOut, nSortOut, mNoDate;
    private XRefreshView mRefreshRv;
    private CityAdapter mCityAdapter;
    private SortAdapter mSortAdapter;
    private StoreAdapter mStoreAdapter;

    // 定义数据
    private Sort sort;
    /**
     * Area id and sort id sent with every shop request. Null means no filter, which is the state
     * until the user picks one.
     */
    private String cityChoose, sortChoose;
    private List<Sort> sorts = new ArrayList<>();
    /**
     * Holds the page-1 response; later pages are appended into its shop list, which StoreAdapter
     * reads when binding rows.
     */
    private ShopBean shopBean;
    private AreaBean areaBean;
    /**
     * True while the matching dropdown panel is visible; onClickSet reads them to toggle panels
     * and to close the other one first.
     */
    private boolean cityIsShow, sortIsShow;
    private List<ShopListBean> shop_list;
    /**
     * Page last requested. getList resets it to 1, getNextList advances it, and a failed page load
     * steps it back.
     */
    private int currentPage = 1;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_store;
    }

    @Override
    protected void init() {
        // The EventBus registration here is paired with the unregister in onDestroy.
        super.init();
        EventBus.getDefault().register(this);
        getCity();
        initData();
        // Must run after initData, otherwise the sort adapter would be created with a count of 0.
        initSortList(sorts.size());
        getList();

        mRefreshRv.setPullLoadEnable(true);
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts from page 1 with the current filters.
                getList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getNextList();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CityChooseEvent event) {
        Log.e("-->","选择完城市。。。。。。");
        // The city was changed elsewhere, so the old area filter is dropped. The area list is then
        // refetched for the new CITYCODE before shops reload.
        mCityTv.setText(kingData.getData("LOCATION_CITY"));
        cityChoose = null;
        getCity();
        getList();
    }

    // 初始化sort数据
    private void initData() {
        // The ids "0" to "4" become sortChoose and are sent as the sort parameter; the titles fill
        // the sort dropdown and header.
        sort = new Sort("0", "默认排序");
        sorts.add(sort);
        sort = new Sort("1", "评分最高");
        sorts.add(sort);
        sort = new Sort("2", "离我最近");
        sorts.add(sort);
        sort = new Sort("3", "8.8元洗车");
        sorts.add(sort);
        sort = new Sort("4", "优惠券洗车");
        sorts.add(sort);
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            // 获取城市列表
            case "index/area":
                areaBean = (AreaBean) result;
                if (areaBean.getCode() == SUCCESS) {
                    initCityList(areaBean.getData().size());
                } else {
                    ToastInfo(areaBean.getMsg());
                }
                break;

            // 获取商家列表
            case "shop/index":
                // Stopped and re-enabled before checking the code, so a fresh first page always
                // clears any earlier end-of-list state.
                mRefreshRv.stopRefresh();
                mRefreshRv.setPullLoadEnable(true);
                shopBean = (ShopBean) result;
                if (shopBean.getCode() == SUCCESS) {
                    shop_list = shopBean.getData().getShop_list();
                    // An empty first page shows the no-data view and shrinks the adapter to 0
                    // rows, so no stale shops stay on screen.
                    if (shop_list.size() > 0) {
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
                ShopBean nextBean = (ShopBean) result;
                if (nextBean.getCode() == SUCCESS) {
                    // A non-empty page is appended and the adapter grows to the new total, e.g. 10
                    // + 10 = 20 rows. An empty page means the end, so pull-up is turned off until
                    // the next page-1 load re-enables it.
                    if (nextBean.getData().getShop_list().size() > 0) {
                        mRefreshRv.setPullLoadEnable(true);
                        shopBean.getData().getShop_list().addAll(nextBean.getData().getShop_list());
                        initList(shopBean.getData().getShop_list().size());
                    } else {
                        mRefreshRv.setPullLoadEnable(false);
                    }
                } else {
                    // Undo the increment from getNextList so the next pull-up asks for the same
                    // page again, e.g. page 3 fails, currentPage goes back to 2, and the retry
                    // requests 3.
                    currentPage--;
                    ToastInfo(nextBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            // 城市
            case R.id.ft_store_city_out:
                // Opening one panel hides the other first, so at most one dropdown is shown at a
                // time.
                if (!cityIsShow) {
                    if (sortIsShow) {
                        hideSort();
                    }
                    showCity();
                } else {
                    hideCity();
                }
                break;

            // sort
            case R.id.ft_store_sort_out:
                if (!sortIsShow) {
                    if (cityIsShow) {
                        hideCity();
                    }
                    showSort();
                } else {
                    hideSort();
                }
                break;

            // 相关隐藏
            case R.id.ft_store_back_v:
                hideCity();
                break;
            case R.id.ft_store_sort_v:
                hideSort();
                break;
        }
    }

    // 商家列表
    private void initList(int size) {
        // The adapter is built once; later calls only pass the new row count.
        if (mStoreAdapter == null) {
            mStoreAdapter = new StoreAdapter(size, R.layout.item_ft_store_list);
            mListLv.setAdapter(mStoreAdapter);
        } else {
            mStoreAdapter.notifyDataSetChanged(size);
        }

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The image is stored in kingData under STORE_IMG before the details screen opens.
                // The rest of the shop goes in the intent.
                kingData.putData("STORE_IMG",shop_list.get(position).getImage());
                startTargetActivity(StoreDetailsActivity.class, shop_list.get(position).getId(), shop_list.get(position).getLat(), shop_list.get(position).getLng(), shop_list.get(position).getName(), shop_list.get(position));
            }
        });
    }

    // 城市列表
    private void initCityList(int size) {
        if (mCityAdapter == null) {
            mCityAdapter = new CityAdapter(size, R.layout.item_ft_city_choose);
            mCityLv.setAdapter(mCityAdapter);
        } else {
            mCityAdapter.notifyDataSetChanged(size);
        }

        mCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // Position 0 clears the area filter so shops from the whole city are listed. Any
                // other position sends that entry's area id.
                if (i != 0) {
                    cityChoose = areaBean.getData().get(i).getArea_id();
                } else {
                    cityChoose = null;
                }
                mCityTv.setText(areaBean.getData().get(i).getName());
                // Choosing an entry reloads from page 1 and then closes the panel.
                getList();
                hideCity();
            }
        });
    }

    // sort列表
    private void initSortList(int size) {
        if (mSortAdapter == null) {
            mSortAdapter = new SortAdapter(size, R.layout.item_ft_city_choose);
            mSortLv.setAdapter(mSortAdapter);
        } else {
            mSortAdapter.notifyDataSetChanged(size);
        }

        mSortLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // sortChoose takes the option's id, and the header shows its title.
                sortChoose = sorts.get(i).getId();
                mSortTv.setText(sorts.get(i).getTitle());
                getList();
                hideSort();
            }
        });
    }

    // 获取城市列表
    private void getCity() {
        // Area list is requested for the city code saved in kingData. The reply is handled under
        // "index/area".
        Post("index/area", new AreaParam(kingData.getData("CITYCODE")), AreaBean.class);
    }

    // 获取列表
    private void getList() {
        currentPage = 1;
        // The final null is sent for the last ShopParam argument. Location and city code come from
        // kingData on every request, so updated values apply to the next load.
        Post("shop/index", new ShopParam(kingData.getData("Latitude"), kingData.getData("Longitude"), kingData.getData("CITYCODE"), cityChoose, sortChoose, currentPage, null), ShopBean.class);
    }

    // 获取下一页
    private void getNextList() {
        currentPage++;
        // The first string is the key that onSuccess handles as a page append. The second names
        // the same shop/index request used for page 1.
        Post("shop/indexpage", "shop/index", new ShopParam(kingData.getData("Latitude"), kingData.getData("Longitude"), kingData.getData("CITYCODE"), cityChoose, sortChoose, currentPage, null), ShopBean.class);
    }

    // 相关隐藏
    private void hideCity() {
        // Restores the closed look (grey text, collapsed arrow) and clears the flag so the next
        // header tap reopens the panel.
        nCityRl.setVisibility(View.GONE);
        mCityIv.setImageResource(R.mipmap.choose_n2x);
        mCityTv.setTextColor(Color.parseColor("#333333"));
        cityIsShow = false;
    }

    private void showCity() {
        // Sets the flag and the highlighted look (red text, open arrow) before showing the panel.
        cityIsShow = true;
        mCityIv.setImageResource(R.mipmap.arrow_p2x);
        mCityTv.setTextColor(Color.parseColor("#FA5A4C"));
        nCityRl.setVisibility(View.VISIBLE);
    }

    private void hideSort() {
        nSortRl.setVisibility(View.GONE);
        mSortIv.setImageResource(R.mipmap.choose_n2x);
        mSortTv.setTextColor(Color.parseColor("#333333"));
        sortIsShow = false;
    }

    private void showSort() {
        sortIsShow = true;
        mSortIv.setImageResource(R.mipmap.arrow_p2x);
        mSortTv.setTextColor(Color.parseColor("#FA5A4C"));
        nSortRl.setVisibility(View.VISIBLE);
    }

    // 列表adapter
    private class StoreAdapter extends KingAdapter {
        StoreAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public void padData(int position, Object object) {
            StoreViewHolder viewHolder = (StoreViewHolder) object;
            ShopListBean bean = shopBean.getData().getShop_list().get(position);
            Glide(bean.getImage(), viewHolder.mImgIv);
            viewHolder.mNameTv.setText(bean.getName());
            viewHolder.mStarRb.setRating(Float.valueOf(bean.getStars()));
            viewHolder.mCountTv.setText(bean.getStars() + "分");
            viewHolder.mSaleTv.setText("月销量" + bean.getSale_num());
            viewHolder.mAddressTv.setText(bean.getAddress());
            viewHolder.mDistanceTv.setText(bean.getDistance());

            // Gold and diamond badges show only when the flag equals "1"; any other value hides
            // them, which also resets reused rows.
            if (bean.getIs_gold().equals("1")) {
                viewHolder.mGoldIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mGoldIv.setVisibility(View.GONE);
            }

            if (bean.getIs_diamonds().equals("1")) {
                viewHolder.mDiamondIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mDiamondIv.setVisibility(View.GONE);
            }

        }

        @Override
        public Object newHolder() {
            return new StoreViewHolder();
        }
    }

    /**
     * Row holder whose views KingAdapter fills for item_ft_store_list; padData only reads them.
     */
    private class StoreViewHolder {
        private String TAG = "store";
        private TextView mNameTv, mCountTv, mSaleTv, mAddressTv, mDistanceTv;
        private RatingBar mStarRb;
        private ImageView mImgIv, mGoldIv, mDiamondIv;
    }

    // city adapter
    private class CityAdapter extends KingAdapter {
        CityAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public void padData(int position, Object object) {
            CityViewHolder viewHolder = (CityViewHolder) object;
            // Names come from the current areaBean at bind time, so a refetch followed by
            // notifyDataSetChanged shows the new city's areas.
            AreaBean.DataBean bean = areaBean.getData().get(position);
            viewHolder.mCityTv.setText(bean.getName());
        }

        @Override
        public Object newHolder() {
            return new CityViewHolder();
        }
    }

    private class CityViewHolder {
        private String TAG = "city";
        private TextView mCityTv;
    }

    /**
     * Reuses the city item layout and holder shape, showing each sort option's title.
     */
    private class SortAdapter extends KingAdapter {
        SortAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public void padData(int position, Object object) {
            SortViewHolder viewHolder = (SortViewHolder) object;
            viewHolder.mCityTv.setText(sorts.get(position).getTitle());
        }

        @Override
        public Object newHolder() {
            return new SortViewHolder();
        }
    }

    private class SortViewHolder {
        private String TAG = "city";
        private TextView mCityTv;
    }


    /**
     * 跳转页面,模式为手动传值
     *
     * @param activityClass 要跳转的Class
     */
    private void startTargetActivity(Class activityClass, String id, String lat, String lng, String name, ShopListBean shopBean) {
        // The whole shop bean goes into a Bundle as a Serializable under "shop", alongside the
        // separate id, lat, lng and name extras.
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop", shopBean);
        Intent intent = new Intent(getContext(), activityClass);
        intent.putExtra("id", id);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the parent teardown so CityChooseEvent is no longer delivered to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
