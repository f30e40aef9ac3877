/*
 * Drives the home screen: a city label, a banner carousel, a store list, an unread-message dot and
 * a title bar that fades in as the page scrolls. init registers with EventBus, shows the stored
 * city, requests "index/index" and "index/get-message", and installs the scroll listener. The
 * index response fills bannerList and shopListBeans. The banner and list callbacks later index
 * into these by position. EventBus events for city choice, login and unread messages re-issue the
 * matching requests. onDestroy unregisters from EventBus.
 */
package com.zenbenex.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.zenbenex.R;
import com.zenbenex.activity.CityActivity;
import com.zenbenex.activity.MessageActivity;
import com.zenbenex.activity.MyCarActivity;
import com.zenbenex.activity.PopularizeActivity;
import com.zenbenex.activity.RechargeActivity;
import com.zenbenex.activity.SearchActivity;
import com.zenbenex.activity.ShowWebActivity;
import com.zenbenex.activity.StoreDetailsActivity;
import com.zenbenex.base.BaseFragment;
import com.zenbenex.base.OnLoginComplete;
import com.zenbenex.event.CityChooseEvent;
import com.zenbenex.event.LoginEvent;
import com.zenbenex.event.MsgNotRedEvent;
import com.zenbenex.event.StoreEvent;
import com.zenbenex.net.bean.IndexBean;
import com.zenbenex.net.bean.LocationBean;
import com.zenbenex.net.bean.ShopListBean;
import com.zenbenex.net.bean.UnReadMsgBean;
import com.zenbenex.net.param.IndexParam;
import com.zenbenex.net.param.MyTokenParam;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Utils.PixelUtil;
import com.rentania.jack.Widget.Gradationscroll.GradationScrollView;
import com.rentania.jack.Widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements BGABanner.Adapter<ImageView, String>
        , BGABanner.Delegate<ImageView, String> {

    private static String TAG = "home";
    private LinearLayout nSearchLl;
    private ImageView nMessageIv;
    private LinearLayout nWarshcarLl;
    private LinearLayout nRechargeLl;
    private LinearLayout nMycarLl;
    private LinearLayout nPopularizeLl;
    private NoScrollListView mListLv;
    private ImageView mMsgIv;
    /**
     * Image URLs fed to the banner, kept in the same order as bannerList so a banner position maps
     * back to its entry.
     */
    private List<String> imgList = new ArrayList<>();
    private StoreAdapter mStoreAdapter;
    private LocationBean locationBean;
    private TextView nAddressTv;
    /**
     * Filled only by a successful index response; the banner click handler reads it by position.
     */
    private List<IndexBean.DataBean.BannerBean> bannerList;
    /**
     * Filled only by a successful index response; the store adapter and the list click listener
     * both read it by position.
     */
    private List<ShopListBean> shopListBeans;
    private GradationScrollView mScrollSv;
    private LinearLayout mBgLl;
    private BGABanner mImgBanner;
    private LinearLayout nMoreLl;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        super.init();
        mListLv.setFocusable(false);
        // Registration here is paired with unregister in onDestroy; the three onMoonEvent handlers
        // receive events only while registered.
        EventBus.getDefault().register(this);
        locationBean = getLocation();
        // Only the city label comes from the stored location; getIndex takes its coordinates and
        // city code from kingData.
        nAddressTv.setText(locationBean.getCity());
        getIndex();
        requestMsg();
        initTitleChange();
    }

    private void initTitleChange() {
        // Scroll distance over which the title fades in: 150dp converted to pixels for the current
        // screen.
        int overHeight = PixelUtil.dp2px(150);
        mScrollSv.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int scrollY, int oldx, int oldy) {
                // 在onScrollChanged，根据scrollY控制alpha
                if (scrollY <= 0) {   //设置标题的背景颜色
                    mBgLl.setBackgroundColor(Color.argb(0, 250, 92, 77));
                } else if (scrollY > 0 && scrollY <= overHeight) { //滑动距离小于banner图的高度时，背景透明度渐变
                    // Alpha grows linearly with scroll. With overHeight 450px and scrollY 225,
                    // scale is 0.5 and alpha 127.5, which the cast truncates to 127.
                    float scale = (float) scrollY / overHeight;
                    float alpha = (255 * scale);
                    // Alpha is capped at 229 inside the fade range, reached once scrollY passes
                    // about 90% of overHeight. Past overHeight the colour jumps to fully opaque.
                    if (alpha > 229) {
                        mBgLl.setBackgroundColor(Color.argb(229, 250, 92, 77));
                    } else {
                        mBgLl.setBackgroundColor(Color.argb((int) alpha, 250, 92, 77));
                    }
                } else { //滑动到banner下面设置普通颜色
                    mBgLl.setBackgroundColor(Color.argb(255, 250, 92, 77));
                }
            }
        });

    }

    /**
     * EventBus picks among the overloaded onMoonEvent methods by parameter type. A city choice
     * reloads the index for the city now stored under LOCATION_CITY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CityChooseEvent event) {
        Log.e("-->", "选择完城市。。。。。。");
        nAddressTv.setText(kingData.getData("LOCATION_CITY"));
        getIndex();
    }

    /**
     * After a login the unread count is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(LoginEvent event) {
        Log.e("-->", "登录成功。。。。。。");
        requestMsg();
    }

    /**
     * Re-fetches the unread count, so the dot tracks the server's current count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MsgNotRedEvent event) {
        Log.e("-->", "未读消息。。。。。。");
        requestMsg();
    }

    @Override
    public void onSuccess(String what, Object data) {
        switch (what) {
            // The store list is rebuilt before the banner. imgList is cleared first so repeated
            // index loads replace the banner images instead of appending to them.
            case "index/index":
                IndexBean indexBean = (IndexBean) data;
                if (indexBean.getCode() == SUCCESS) {
                    bannerList = indexBean.getData().getBanner();
                    shopListBeans = indexBean.getData().getShop();
                    initList(shopListBeans.size());
                    imgList.clear();
                    if (bannerList.size() > 0) {
                        for (int i = 0; i < bannerList.size(); i++) {
                            imgList.add(bannerList.get(i).getImage());
                        }
                    }
                    initBanner();


                } else {
                    ToastInfo(indexBean.getMsg());
                }
                break;
            case "index/get-message":
                UnReadMsgBean bean = (UnReadMsgBean) data;
                if (bean.getCode() == SUCCESS) {
                    // The dot shows only when data is present and the count string is not exactly
                    // "0"; a null payload or a failed request hides it.
                    if (bean.getData() != null && !bean.getData().getCount().equals("0")) {
                        mMsgIv.setVisibility(View.VISIBLE);
                    } else {
                        mMsgIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mMsgIv.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    private void initBanner() {
        // Passing this as adapter and delegate makes the banner call back into fillBannerItem for
        // each image and onBannerItemClick on taps.
        mImgBanner.setData(imgList, null);
        mImgBanner.setAdapter(this);
        mImgBanner.setDelegate(this);
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        // Loads the URL into the banner page, cropped to fill it, with the default image shown
        // while loading and on failure.
        Glide.with(this)
                .load(model)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .dontAnimate()
                .centerCrop()
                .into(itemView);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // url_type "1" opens that banner's store; "2" opens the web page at its URL. Any other
        // value ignores the tap.
        switch (bannerList.get(position).getUrl_type()) {
            case "1":
                Intent intent = new Intent(getContext(), StoreDetailsActivity.class);
                // The image is stored in kingData before the activity starts, so the details
                // screen can read it under STORE_IMG alongside the id extra.
                kingData.putData("STORE_IMG", bannerList.get(position).getImage());
                intent.putExtra("id", bannerList.get(position).getShop_id());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "2":
                // WEB_TYPE and BANNER_URL are written to kingData before the web activity starts.
                kingData.putData("WEB_TYPE", "4");
                kingData.putData("BANNER_URL", bannerList.get(position).getUrl());
                startAnimActivity(ShowWebActivity.class);
                break;
        }
    }


    @Override
    protected void onClickSet(int resId) {
        switch (resId) {
            case R.id.ft_home_more_ll:
                // "More" and the wash-car entry below both post the same StoreEvent instead of
                // opening an activity here.
                EventBus.getDefault().post(new StoreEvent());
                break;
            case R.id.ft_home_address_tv:
                startAnimActivity(CityActivity.class);
                break;
            case R.id.ft_home_search_ll:
                startAnimActivity(SearchActivity.class);
                break;
            case R.id.ft_home_message_iv:
                // Entries wrapped in isLoginOk open their screen only in onFinish; onCancel does
                // nothing, so the tap is dropped.
                isLoginOk(new OnLoginComplete() {
                    @Override
                    public void onFinish() {
                        startAnimActivity(MessageActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.ft_home_warshcar_ll:
                EventBus.getDefault().post(new StoreEvent());
                break;
            case R.id.ft_home_recharge_ll:
                isLoginOk(new OnLoginComplete() {
                    @Override
                    public void onFinish() {
                        startAnimActivity(RechargeActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_home_mycar_ll:

                isLoginOk(new OnLoginComplete() {
                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(getContext(), MyCarActivity.class);
                        // My-car screen is opened with type "1" and the same slide transition as
                        // the other store screens.
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }

                    @Override
                    public void onCancel() {

                    }
                });


                break;
            case R.id.ft_home_popularize_ll:
                isLoginOk(new OnLoginComplete() {
                    @Override
                    public void onFinish() {
                        startAnimActivity(PopularizeActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
        }
    }


    private void initList(int size) {
        if (mStoreAdapter == null) {
            mStoreAdapter = new StoreAdapter(size, R.layout.item_ft_home_list);
            mListLv.setAdapter(mStoreAdapter);
        } else {
            mStoreAdapter.notifyDataSetChanged(size);
        }
        // The listener is set on every call. It reads shopListBeans when the tap happens, so it
        // always uses the latest list.
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Image is stored under STORE_IMG before the store details activity starts, as for
                // the banner route.
                kingData.putData("STORE_IMG", shopListBeans.get(position).getImage());
                Intent intent = new Intent(getContext(), StoreDetailsActivity.class);
                intent.putExtra("id", shopListBeans.get(position).getId());
                HomeFragment.this.startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }


    private class StoreAdapter extends KingAdapter {

        private StoreAdapter(int listSize, int layoutId) {
            super(listSize, layoutId);
        }

        @Override
        public Object newHolder() {
            return new StoreViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            StoreViewHolder viewHolder = (StoreViewHolder) holder;
            ShopListBean bean = shopListBeans.get(position);
            Glide(bean.getImage(), viewHolder.mImgIv);
            viewHolder.mNameTv.setText(bean.getName());
            // stars must be a numeric string, since Float.valueOf throws on anything else. The
            // same string is shown with a points suffix.
            viewHolder.mStarRb.setRating(Float.valueOf(bean.getStars()));
            viewHolder.mCountTv.setText(bean.getStars() + "分");
            viewHolder.mAddressTv.setText(bean.getAddress());
            viewHolder.mDistanceTv.setText("距离" + bean.getDistance());
            // Each badge is shown only when its flag is "1"; otherwise it is GONE and takes no
            // space in the row.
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
    }

    private class StoreViewHolder {
        private String TAG = "store";
        private ImageView mImgIv;
        private TextView mNameTv;
        private ImageView mGoldIv;
        private ImageView mDiamondIv;
        private RatingBar mStarRb;
        private TextView mCountTv;
        private TextView mAddressTv;
        private TextView mDistanceTv;
    }

    private void getIndex() {
        // Location parameters come from kingData, so a city change stored there is picked up on
        // the next call.
        Post("index/index", new IndexParam(kingData.getData("Latitude"),
                kingData.getData("Longitude"),
                kingData.getData("CITYCODE")), IndexBean.class);
    }

    private void requestMsg() {
        // Response arrives in onSuccess under "index/get-message" and sets the dot.
        Post("index/get-message", new MyTokenParam(), UnReadMsgBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to this fragment and keep calling
        // its handlers.
        EventBus.getDefault().unregister(this);
    }

}
