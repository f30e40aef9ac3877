/*
 * Runs the launch screen: it asks for storage and fine-location permissions, then takes one of two
 * paths depending on a stored first-launch flag. On later launches it shows a welcome layout and a
 * delayed handler message opens MainActivity after 1.5 seconds. On the first launch it shows a
 * three-image banner whose enter button appears only on the last image. That button leads on only
 * after location has been granted, and it then clears the flag so later launches take the welcome
 * path. A granted location permission starts location updates, which onLocationChanged writes into
 * kingData.
 */
package com.zenbenex.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.LocationBean;
import com.rentania.jack.Android.Dialog.CustomDialog;
import com.rentania.jack.Utils.SPrefUtil;
import com.rentania.jack.Utils.UltimateBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 导航界面
 */
public class SplashActivity extends BaseActivity {

    private BGABanner mBannerBa;

    private Button nEnterBt;

    /**
     * Starts at -1, which no page position matches, so the first scroll callback always sets the
     * enter button's visibility.
     */
    private int tempPosition = -1;

    private static String TAG = "guide";

    /**
     * Set on back press so that a delayed message still queued does not open MainActivity after
     * the user has left.
     */
    private boolean isFinish;

    /**
     * Becomes true only when ACCESS_FINE_LOCATION is granted; the storage grant alone leaves it
     * false.
     */
    private boolean isAgree;

    private RxPermissions rxPermission;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message is sent only from the welcome path, with delay 1500 ms, so this
            // navigation happens at most once per launch unless the user backs out first.
            if (!isFinish) {
                startAnimActivity(MainActivity.class);
                finish();
            }
        }
    };

    @Override
    protected int loadLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initTitleBarColor(int backColor, int fontStyle) {
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setImmersionBar(false);
    }

    @Override
    protected void init() {
        super.init();
        //获取权限
        applyPermissions();
        // The flag defaults to true when unset, so a fresh install shows the banner; it becomes
        // false only after the enter button succeeds.
        if (!SPrefUtil.Function.getData(SPrefUtil.Key.ISFIRST, true)) {//非首次启动时显示欢迎界面
            View inflate = View.inflate(mContext, R.layout.activity_welcome, null);
            setContentView(inflate);
            handler.sendEmptyMessageDelayed(0,1500);
        } else {
            mBannerBa.setData(new int[]{R.mipmap.one, R.mipmap.two, R.mipmap.three});
            mBannerBa.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires many times per swipe, so visibility changes only when
                    // the reported position differs from the last one.
                    if (tempPosition != position) {
                        tempPosition = position;
                        // Index 2 is the third and last of the three images set above; every other
                        // position hides the button.
                        if (position == 2) {
                            nEnterBt.setVisibility(View.VISIBLE);
                        } else {
                            nEnterBt.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    //动态申请权限
    private void applyPermissions() {
        if (rxPermission == null) {
            rxPermission = new RxPermissions(this);
        }
        // requestEach emits one Permission result per requested permission, so accept runs
        // separately for storage and for location.
        rxPermission
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
// 用户已经同意该权限
                            Log.e("-->", permission.name + " is granted.");
                            // Only the location grant starts location and unlocks the enter
                            // button; a storage grant is just logged.
                            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
                                startLocation();
                                isAgree = true;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.e("-->", permission.name + " is denied. More info should be provided.");
                        } else {
// 用户拒绝了该权限，并且选中『不再询问』
                            Log.e("-->", permission.name + " is denied.");
                            CustomDialog.Builder cleanBuilder = new CustomDialog.Builder(SplashActivity.this);
                            cleanBuilder.setTitle("友情提示");
                            cleanBuilder.setMessage("app缺少权限，请点击设置权限打开所需权限");
                            cleanBuilder.setNegativeButton("取消", null);
                            cleanBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialogInterface, int i) {
                                            // Opens this app's system details page, where the user
                                            // can re-enable a permission denied with "never ask
                                            // again".
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivityForResult(intent, 0);
                                            dialogInterface.dismiss();
                                        }
                                    });
                            cleanBuilder.create().show();

                        }
                    }
                });
    }


    @Override
    protected void onClickSet(int view_id) {
        switch (view_id) {
            case R.id.ay_guide_enter_bt:
                // Without the location grant, pressing enter repeats the permission request
                // instead of leaving, and the first-launch flag stays unchanged.
                if (isAgree) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.ISFIRST, false);
                    //跳转到主页
                    startAnimActivity(MainActivity.class);
                    finish();
                } else {
                    applyPermissions();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // finish and the flag update both run on the main thread, so the handler cannot run
        // between them and see the old value.
        isFinish = true;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location is ignored; a non-zero error code takes the failure branch.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                LocationBean bean = new LocationBean();
                bean.setContent(aMapLocation);
                saveLocation(bean);
                // The city code, city name and raw coordinates are stored under fixed keys; on
                // failure only LOCATION_CITY is overwritten, with a failure text.
                kingData.putData("CITYCODE", bean.getCity_code());
                kingData.putData("LOCATION_CITY", bean.getCity());
                kingData.putData("Latitude", aMapLocation.getLatitude());
                kingData.putData("Longitude", aMapLocation.getLongitude());
                Log.e("-->","=========="+bean.getLatitude()+":===" + bean.getLongitude());
            } else {
                stopLocation();
                kingData.putData("LOCATION_CITY", "定位失败");
                ToastInfo("定位失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a queued navigation to MainActivity
        // cannot fire after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
