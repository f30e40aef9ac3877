/*
 * Shows one store's details, fetched by the shop id passed in the launching intent, and lets the
 * user pick services and go on to place an order. After the "shop/detail" request returns in
 * onSuccess, the response fills the header, banner, comment list and two checkable service lists,
 * and each of those lists reads its rows straight from activity fields by position. Tapping a
 * service row flips its checked flag and recomputes the running count, price, id string and wash
 * flag, which the second tap of the wash button hands to the order screen once login completes.
 * Scrolling fades the title bar in, and a bottom sheet opens an installed map app at the shop's
 * position.
 */
package com.zenbenex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.base.OnLoginComplete;
import com.zenbenex.net.bean.ShopListBean;
import com.zenbenex.net.bean.StoreDetailsBean;
import com.zenbenex.net.param.StoreDetailsParams;
import com.zenbenex.widget.BDToGPS;
import com.zenbenex.widget.ImagPagerUtil;
import com.zenbenex.widget.OpenApp;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Utils.PixelUtil;
import com.rentania.jack.Utils.UltimateBar;
import com.rentania.jack.Widget.Gradationscroll.GradationScrollView;
import com.rentania.jack.Widget.NoScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StoreDetailsActivity extends BaseActivity implements BGABanner.Adapter<ImageView, String>,
        BGABanner.Delegate<ImageView, String> {

	private static String TAG = "store";

	private TextView nNameTv,nDistanceTv,mSalenumTv,mStatesTv,mTimeTv,nAddressTv;

	private TextView nTelTv;

	private ImageView nCloseIv;

	private View nCloseV;

	private BGABanner mImgBanner;

	private NoScrollListView mListLv;

	private CommAdapter adapter;
	private ImageView mGoldIv,mDiamondIv;
	private TextView mScoreTv;

	private RatingBar mStarRb;

	private LinearLayout nWashLl,nConsultLl,nBottomLl;

	private StoreDetailsBean storeDetailsBean;

	private ShopListBean store;

	private String shopId;
	private TextView mWashTv;

	private LinearLayout nVipLl, nVipcloseLl,nChooseitemLl;

	private View nVipcloseV;

	private TextView mChooseTv;

	private List<StoreDetailsBean.DataBean.CommentListBean> comment_list = new ArrayList<>();

	private LinearLayout nCoverLl;

	private LinearLayout mChooseLl;

	private List<StoreDetailsBean.DataBean.ServiceBean.WashSetBean> shopServices,washSetBeans;
	private NoScrollListView mTopLv;
	private CoverAdapter mTopAdapter;
	private NoScrollListView mBottomLv;

	private LinearLayout mTitleLl;

	private GradationScrollView mScrollSv;

	private LinearLayout nGothereLl;

	private String storePhone;

	private CoverTwoAdapter mBottomAdapter;

	private LinearLayout nVipdeclareLl, nMoredecLl,nMorecomLl;

	/**
	 * True while the service-picking panel is shown; the wash button label, the close views and
	 * the back key all keep it in step with that panel's visibility.
	 */
	private boolean isOpen;

	/**
	 * Checked entries from both service lists, rebuilt by getTotalPrice and passed to the order
	 * screen; it holds the same bean objects the adapters toggle.
	 */
	private List<StoreDetailsBean.DataBean.ServiceBean.WashSetBean> totalList;

	@Override
	protected int loadLayout() {
		return R.layout.activity_storedatails;
	}

	@Override
	protected void initTitleBarColor(int statusBackResource, int titleBackResour) {
		UltimateBar bar = new UltimateBar(this);
		bar.setImmersionBar(false);
	}

	@Override
	protected void initTitleBar(RelativeLayout nRootRl, TextView nGoBackTv, ImageView nRightIv, TextView nTitleTv,
			ImageView nHasMessageIv, TextView nRightTv) {
		nRootRl.setBackgroundColor(getResources().getColor(R.color.transparent));
		nTitleTv.setTextColor(Color.WHITE);
	}

	/**
	 * The detail request is sent only when the intent carries an "id" extra; without it the screen
	 * keeps its empty layout.
	 */
	@Override
	protected void init() {
		super.init();
		initTitle("门店详情");

		initImageLoader();
		initTitleChange();

		shopId = getIntent().getStringExtra("id");
		if (shopId!=null) {
			getDetail();
		}
	}

	/**
	 * Maps scroll offset to title-bar alpha over the first 100dp. For example, at half that height
	 * the scale is 0.5, alpha is 127.5 and 127 is used. Alpha reaches the 229 cap at about 90% of
	 * the height, and past the full height it jumps to 255.
	 */
	private void initTitleChange() {
		final int height = PixelUtil.dp2px(100);
		mScrollSv.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {

				if (y <= 0) {
					mTitleLl.setBackgroundColor(Color.argb(0, 250, 92, 77));
				} else if (y > 0 && y <= height) {// fade the title bar in over the first 100dp, capped at 229
					float scale = (float) y / height;
					float alpha = (255 * scale);
					if (alpha>229) {
						mTitleLl.setBackgroundColor(Color.argb(229, 250, 92, 77));
					}else {
						mTitleLl.setBackgroundColor(Color.argb((int) alpha, 250, 92, 77));
					}

				} else {
					mTitleLl.setBackgroundColor(Color.argb(255, 250, 92, 77));
				}

			}
		});
	}

	/**
	 * Both close views and the wash button share one reset sequence: hide the panel, restore the
	 * label and clear isOpen.
	 */
	@Override
	protected void onClickSet(int id) {
		switch (id) {
			case R.id.ay_store_close_v:
				mChooseLl.setVisibility(View.GONE);
				mWashTv.setText("洗车");
				isOpen = false;
				break;
			case R.id.ay_store_close_iv:
				mChooseLl.setVisibility(View.GONE);
				mWashTv.setText("洗车");
				isOpen = false;
				break;
			case R.id.ay_store_consult_ll:
				callPhone(storePhone,this);
				break;
			// Two-stage button: the first tap only opens the panel, and the second tap submits
			// once something is selected.
			case R.id.ay_store_wash_ll:
				if (isOpen) {
					// Both totals are zero until a row is checked, and again after every selection
					// is cleared, so this blocks an empty order. It also ensures getTotalPrice has
					// run and set ids, isWash and totalList before they are read below.
					if (totalCount == 0&&totalPrice==0) {
						ToastInfo("请选择服务项目");
						return;
					}
					isLoginOk(new OnLoginComplete() {
						@Override
						public void onFinish() {
							// Removes the trailing comma that getTotalPrice leaves, so "3,7,"
							// becomes "3,7"; only shop-service ids are in this string, never
							// wash-set ids.
							kingData.putData("IDS", ids.toString().length()>0?ids.toString().substring(0, ids.toString().length() - 1):"");
							kingData.putData("IS_WASH",isWash);
							kingData.putData("STORE_ID",storeDetailsBean.getData().getShop().getId());
							kingData.putData("STORE_NAME",storeDetailsBean.getData().getShop().getName());
							kingData.putData("BOSE_LIST", totalList);
							kingData.putData("BOSE_PRICE",totalPrice);
							startAnimActivity(CreateIndentActivity.class);
							mChooseLl.setVisibility(View.GONE);
							mWashTv.setText("洗车");
							isOpen = false;
						}

						@Override
						public void onCancel() {

						}
					});
				} else {
					mChooseLl.setVisibility(View.VISIBLE);
					mWashTv.setText("确认项目");
					isOpen = true;
				}

				break;
			case R.id.ay_store_gothere_ll:
				showDialog();

				break;
			case R.id.ay_store_vipdeclare_ll:
				kingData.putData("WEB_TYPE", "3");
				startAnimActivity(ShowWebActivity.class);
				break;
			case R.id.ay_store_moredec_ll:
				kingData.putData("WEB_TYPE", "1");
				kingData.putData("STORE_SPEAK", shopId);
				startAnimActivity(ShowWebActivity.class);
				break;
			// Opens the full comment list with the shop id and the number of comments already
			// loaded here.
			case R.id.ay_store_morecom_ll:
				Intent intent=new Intent(this, CommentListActivity.class);
				intent.putExtra("shop_id",shopId);
				intent.putExtra("size",comment_list.size());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
		}

	}
	/**
	 * Each map option converts the shop's stored latitude and longitude with a different BDToGPS
	 * routine before use: gcj2WGSExactly for the first, gcj2BD09 for the second. The coordinates
	 * are read from the loaded detail response and parsed with Double.valueOf, which throws on
	 * non-numeric text.
	 */
	public void showDialog() {
		final BottomSheetDialog dialog = new BottomSheetDialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_bottom, null);
		TextView gao = (TextView) view.findViewById(R.id.gao_tv);
		TextView bai = (TextView) view.findViewById(R.id.bai_tv);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		gao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				double[] doubles = BDToGPS.gcj2WGSExactly(Double.valueOf(storeDetailsBean.getData().getShop().getLat()),
						Double.valueOf(storeDetailsBean.getData().getShop().getLng()));
				// Launches navigation only if that map app's package is installed, otherwise shows
				// a toast; the sheet is dismissed either way.
				if (OpenApp.isInstallByRead("com.autonavi.minimap")) {
					OpenApp.goToNaviActivity(mActivity, "test", null, String.valueOf(doubles[0]),
							String.valueOf(doubles[1]), "1", "2");

				} else {
					ToastInfo("请安装高德地图");
				}

				dialog.dismiss();
			}
		});
		bai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				double[] baiDu = BDToGPS.gcj2BD09(Double.valueOf(storeDetailsBean.getData().getShop().getLat()),
						Double.valueOf(storeDetailsBean.getData().getShop().getLng()));
				if (OpenApp.isInstallByRead("com.baidu.BaiduMap")) {
					Intent i1 = new Intent();
					// The second map app is opened through its own URI scheme with the converted
					// latitude,longitude pair as the location.
					i1.setData(Uri.parse(
							"baidumap://map/geocoder?location=" + baiDu[0] + "," + baiDu[1]));
					startActivity(i1);
				} else {
					ToastInfo("请安装百度地图");
				}
				dialog.dismiss();
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Results arrive keyed by the request path that getDetail posted.
	 */
	@Override
	public void onSuccess(String what, Object result) {
		switch (what) {
			case "shop/detail":
				storeDetailsBean = (StoreDetailsBean) result;
				if (storeDetailsBean.getCode() == SUCCESS) {
					// Each field is assigned before its list is built, because the adapters read
					// comment_list, washSetBeans and shopServices by position rather than holding
					// their own copies.
					comment_list = storeDetailsBean.getData().getComment_list();
					initList(comment_list.size());
					washSetBeans = storeDetailsBean.getData().getService().getWash_set();
					shopServices = storeDetailsBean.getData().getService().getShop_service();
					// The banner is configured only when the shop has at least one image, so an
					// empty list leaves it unset.
					if (storeDetailsBean.getData().getShop().getBanner().size() > 0) {
						imgList.addAll(storeDetailsBean.getData().getShop().getBanner());
						initBanner();
					}

					// Counts passed to the adapters must equal the list sizes, since padData
					// indexes the lists directly.
					initTopList(washSetBeans.size());
					initBottomList(shopServices.size());
					storePhone = storeDetailsBean.getData().getShop().getTel();
					loadData();
				} else {
					ToastInfo(storeDetailsBean.getMsg());
				}
				break;
		}
	}

	/**
	 * Banner URLs; fillBannerItem receives each one as its model.
	 */
	private List<String> imgList = new ArrayList<>();

	private void initBanner() {
		mImgBanner.setData(imgList, null);
		mImgBanner.setAdapter(this);
		mImgBanner.setDelegate(this);
	}

	/**
	 * Loads each banner image with Glide, showing the default image while loading and on error.
	 */
	@Override
	public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
		Glide.with(this).load(model).placeholder(R.drawable.default_image).error(R.drawable.default_image)
				.dontAnimate().centerCrop().into(itemView);
	}

	@Override
	public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {

	}

	/**
	 * The adapter is created once; later calls only tell it the new row count.
	 */
	private void initList(int count) {
		if (adapter == null) {
			adapter = new CommAdapter(count, R.layout.item_ay_more_comment);
			mListLv.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged(count);
		}
	}

	private void loadData() {
		nNameTv.setText(storeDetailsBean.getData().getShop().getName());
		nDistanceTv.setText(storeDetailsBean.getData().getShop().getDistance());
		mSalenumTv.setText(storeDetailsBean.getData().getShop().getSale_num() + "笔");
		// Badges and the open/closed text compare the flags with the string "1"; any other value
		// hides the badge or shows the closed text.
		if (storeDetailsBean.getData().getShop().getIs_gold().equals("1")) {
			mGoldIv.setVisibility(View.VISIBLE);
		} else {
			mGoldIv.setVisibility(View.GONE);
		}
		if (storeDetailsBean.getData().getShop().getIs_diamonds().equals("1")) {
			mDiamondIv.setVisibility(View.VISIBLE);
		} else {
			mDiamondIv.setVisibility(View.GONE);
		}
		mScoreTv.setText(storeDetailsBean.getData().getShop().getStars() + "分");
		// The star score arrives as a string and is parsed to a float for the rating bar, while
		// the text view shows it as received.
		mStarRb.setRating(Float.valueOf(storeDetailsBean.getData().getShop().getStars()));
		nAddressTv.setText(storeDetailsBean.getData().getShop().getAddress());
		if (storeDetailsBean.getData().getShop().getServer_status().equals("1")) {
			mStatesTv.setText("正在营业");
		} else {
			mStatesTv.setText("暂停营业");
		}
		mTimeTv.setText(storeDetailsBean.getData().getShop().getWork_time());
	}

	private class CommAdapter extends KingAdapter {

		CommAdapter(int count, int holderId) {
			super(count, holderId);
		}

		/**
		 * Binds one comment, building a fresh image-grid adapter for it each time. Any cell tap
		 * opens the pager over all of that comment's images, whichever cell was tapped.
		 */
		@Override
		public void padData(final int position, Object holder) {
			CommViewHolder viewHolder = (CommViewHolder) holder;
			final StoreDetailsBean.DataBean.CommentListBean listBean = comment_list.get(position);
			viewHolder.mNameTv.setText(listBean.getNickname());
			GlideCircle(listBean.getPoster(),viewHolder.mImgIv);
			viewHolder.mStarRb.setRating(Float.valueOf(listBean.getStars()));
			viewHolder.mCountTv.setText(listBean.getStars() + "分");
			viewHolder.mTimeTv.setText(listBean.getCreated_time());
			viewHolder.mCommTv.setText(listBean.getContent());
			viewHolder.imgAdapter=new ImgAdapter(listBean.getImage().size(),R.layout.item_comment_img,position);
			viewHolder.mGridGv.setAdapter(viewHolder.imgAdapter);
			viewHolder.mGridGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ImagPagerUtil imagePagerUtil = new ImagPagerUtil(StoreDetailsActivity.this,
							listBean.getImage());
					imagePagerUtil.setContentText("");
					imagePagerUtil.show();
				}
			});

		}

		@Override
		public Object newHolder() {
			return new CommViewHolder();
		}
	}

	private class CommViewHolder {

		private String TAG = "comm";

		private TextView mNameTv, mCountTv, mTimeTv, mCommTv;

		private RatingBar mStarRb;

		private ImageView  mImgIv;

		private ImgAdapter imgAdapter;

		private GridView mGridGv;

	}
	/**
	 * Binds the thumbnails of one comment; mPosition is that comment's index in comment_list, and
	 * the grid position picks the image within it.
	 */
	private class ImgAdapter extends KingAdapter{

		private int  mPosition;

		ImgAdapter(int count, int holderId,int position) {
			super(count, holderId);
			mPosition=position;
		}

		@Override
		public void padData(int position, Object holder) {
			ImgViewHolder mViewHolder = (ImgViewHolder) holder;
			Glide( comment_list.get(mPosition).getImage().get(position),mViewHolder.mImgIv);
		}

		@Override
		public Object newHolder() {
			return new ImgViewHolder();
		}
	}
	private class ImgViewHolder{

		private String TAG = "img";

		private ImageView mImgIv;

	}
	private class CoverAdapter extends KingAdapter {

		CoverAdapter(int count, int holderId) {
			super(count, holderId);
		}

		/**
		 * Tapping anywhere on the row flips the bean's checked flag, recomputes every total and
		 * redraws the list so the checkbox shows the new state. The checkbox itself is only set
		 * from the bean here.
		 */
		@Override
		public void padData(int position, Object holder) {
			CoverViewHolder viewHolder = (CoverViewHolder) holder;
			final StoreDetailsBean.DataBean.ServiceBean.WashSetBean setBean = washSetBeans.get(position);
			viewHolder.mCheckCb.setChecked(setBean.getChecked());
			viewHolder.mTitleTv.setText(setBean.getService_name());
			viewHolder.mPriceTv.setText("¥"+setBean.getPrice());
			viewHolder.mOutLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.e("-->", "===============" +setBean.getChecked());
					if (setBean.getChecked()) {
						setBean.setChecked(false);
					} else {
						setBean.setChecked(true);
					}
					getTotalPrice();
					mTopAdapter.notifyDataSetChanged(washSetBeans.size());
				}
			});
		}

		@Override
		public Object newHolder() {
			return new CoverViewHolder();
		}
	}

	private class CoverViewHolder {

		private String TAG = "cover";

		private LinearLayout mOutLl;

		private CheckBox mCheckCb;

		private TextView mPriceTv,mTitleTv;
	}private class CoverTwoAdapter extends KingAdapter {

		CoverTwoAdapter(int count, int holderId) {
			super(count, holderId);
		}

		/**
		 * Same toggle logic as CoverAdapter, but over shopServices, refreshing the bottom list.
		 */
		@Override
		public void padData(int position, Object holder) {
			TwoViewHolder viewHolder = (TwoViewHolder) holder;
			final StoreDetailsBean.DataBean.ServiceBean.WashSetBean setBean = shopServices.get(position);
			viewHolder.mCheckCb.setChecked(setBean.getChecked());
			viewHolder.mTitleTv.setText(setBean.getService_name());
			viewHolder.mPriceTv.setText("¥"+setBean.getPrice());
			viewHolder.mOutLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.e("-->", "===============" +setBean.getChecked());
					if (setBean.getChecked()) {
						setBean.setChecked(false);
					} else {
						setBean.setChecked(true);
					}
					getTotalPrice();

					mBottomAdapter.notifyDataSetChanged(shopServices.size());
				}
			});
		}

		@Override
		public Object newHolder() {
			return new TwoViewHolder();
		}
	}

	private class TwoViewHolder {

		private String TAG = "cover";

		private LinearLayout mOutLl;

		private CheckBox mCheckCb;

		private TextView mPriceTv,mTitleTv;
	}

	/**
	 * Like initList: the adapter is built on the first call and only re-counted afterwards;
	 * initBottomList does the same for the bottom list.
	 */
	private void initTopList(int count) {
		if (mTopAdapter == null) {
			mTopAdapter = new CoverAdapter(count, R.layout.item_ay_store_cover);
			mTopLv.setAdapter(mTopAdapter);
		} else {
			mTopAdapter.notifyDataSetChanged(count);
		}
	}private void initBottomList(int count) {
		if (mBottomAdapter== null) {
			mBottomAdapter = new CoverTwoAdapter(count, R.layout.item_ay_store_cover);
			mBottomLv.setAdapter(mBottomAdapter);
		} else {
			mBottomAdapter.notifyDataSetChanged(count);
		}
	}
	/**
	 * Running selection totals, reset and rebuilt by getTotalPrice on every toggle.
	 */
	private int totalCount;
	private double totalPrice;
	/**
	 * Recomputes everything from the current checked flags instead of adjusting the totals by one
	 * item, so toggles cannot drift out of step.
	 */
	private void getTotalPrice() {
		ids = new StringBuffer();
		isWash = "0";
		totalCount = 0;
		totalPrice = 0;
		totalList=new ArrayList<>();
		for (int i = 0; i < washSetBeans.size(); i++) {
			if (washSetBeans.get(i).getChecked()) {
				totalCount += 1;
				// The sum is rounded to two decimals half-up after each addition. For example,
				// with prices 0.1 and 0.2 the double sum 0.30000000000000004 becomes 0.3, and 12.5
				// plus 8.35 gives 20.85.
				totalPrice += Double.valueOf(washSetBeans.get(i).getPrice());
				totalPrice=new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				totalList.add(washSetBeans.get(i));
				// A checked wash-set entry with id "0" marks the order as including a wash;
				// wash-set ids are otherwise not collected.
				if ("0".equals(washSetBeans.get(i).getId())) {
					isWash = "1";
				}
			}
		}
		for (int i = 0; i < shopServices.size(); i++) {
			if (shopServices.get(i).getChecked()) {
				totalCount += 1;
				totalPrice += Double.valueOf(shopServices.get(i).getPrice());
				totalPrice=new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				totalList.add(shopServices.get(i));
				// Each id is followed by a comma; the caller strips the last one.
				ids.append(shopServices.get(i).getId() + ",");
			}
		}

		mChooseTv.setText("已选" + totalCount + "项，共¥" + totalPrice);
	}

	/**
	 * Configures the global Universal Image Loader instance: lower thread priority, MD5-named disk
	 * cache files and last-in-first-out loading, so the newest requests are served first.
	 */
	public void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mAppContext)
				.threadPriority(Thread.NORM_PRIORITY - 2) // 设置线程的优先级
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())// 设置磁盘缓存文件名称
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Sends the shop id with the device's current latitude and longitude; the response comes back
	 * through onSuccess as a StoreDetailsBean.
	 */
	private void getDetail() {
		Post("shop/detail", new StoreDetailsParams(shopId, getLocation().getLatitude(),getLocation().getLongitude()), StoreDetailsBean.class);
	}
	private String isWash;
	private StringBuffer ids;
	/**
	 * While the service panel is open, back closes the panel instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (isOpen) {
			mChooseLl.setVisibility(View.GONE);
			mWashTv.setText("洗车");
			isOpen = false;
		}else {
			super.onBackPressed();
		}
	}
}
