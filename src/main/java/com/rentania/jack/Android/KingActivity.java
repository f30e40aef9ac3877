/*
 * Abstract base activity that fixes the screen to portrait, wires an optional shared title bar and
 * registers itself in the global activity map. It then runs init(), which binds views, tints the
 * status bar and calls showContent(). Runtime permissions are requested through mPermission and
 * answered by broadcasting a string key such as "4" + permissionId through kingData, so code that
 * registered a watcher under that key (photo pickers, phone calls) continues once access is
 * granted. Picked photos are compressed one at a time and handed to onPicResult. Network calls go
 * through CallServer with this activity as callback, showing and hiding a single loading dialog.
 */
package com.rentania.jack.Android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.rentania.jack.Android.Base.CutActivity;
import com.rentania.jack.Android.Dialog.CustomDialog;
import com.rentania.jack.Android.View.LayerActivity;
import com.rentania.jack.Internet.user_interface.xCallback;
import com.rentania.jack.Internet.user_method.CallServer;
import com.rentania.jack.KingConfig;
import com.rentania.jack.Picture.Compress.Luban;
import com.rentania.jack.Picture.PhotoPicker.PhotoPickerActivity;
import com.rentania.jack.Picture.PicShow.PicViewActivity;
import com.rentania.jack.R;
import com.rentania.jack.Utils.AndroidUtil;
import com.rentania.jack.Utils.FUtil;
import com.rentania.jack.Utils.LogCat;
import com.rentania.jack.Utils.PictureUtil;
import com.rentania.jack.Utils.PixelUtil;
import com.rentania.jack.Utils.ToastUtil;
import com.rentania.jack.Utils.UltimateBar;
import com.rentania.jack.Widget.ShimmerTextView;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述：封装一系列用于BaseActivity使用的方法
 * 1、6.0需要动态申请权限的部分封装
 * 2、初始化和初始化依赖View事件的封装
 * 3、ListView的中点击Item，依赖Data数据变化自动更新整个模块的封装
 */
public abstract class KingActivity extends LayerActivity implements View.OnClickListener, xCallback {

    //区分权限请求
    public static final int LOCATION = 1;
    /**
     * These codes serve both as requestPermissions request codes and as the leading digits of the
     * kingData watcher keys, e.g. CALLPHONE + permissionId gives "3" followed by the class name.
     */
    public static final int CAMERA = 2;
    public static final int CALLPHONE = 3;
    public static final int STORAGE = 4;
    private final String LOGTAG = "Jack-" + this.getClass().getSimpleName();
    /**
     * PICK_PHOTO and PICK_ICON are onActivityResult request codes; 1000 and 1001 stay clear of the
     * permission codes 1 to 4, so the two kinds of result never share a number.
     */
    private final int PICK_PHOTO = 1000;
    private final int PICK_ICON = 1001;
    //网络请求结果码与分页大小
    protected final int SUCCESS = 200;
    protected final int FAIL = 404;
    protected final int TOKEN = 2001;
    protected final int PAGESIZE = 10;
    //权限组件--通信
    protected Context mContext;
    /**
     * mAppContext and kingData are read from KingApplication when the instance is constructed,
     * before onCreate runs.
     */
    protected Context mAppContext = KingApplication.getAppContext();
    //运用全局变量，实现Listview中点击Item，依赖全局数据变化自动更新整个模块
    protected KingData kingData = KingApplication.getDataManager();
    //屏幕宽高
    protected int mScreenWidth = AndroidUtil.getScrenWidth();
    protected int mScreenHeight = AndroidUtil.getScrenHeight();
    //权限组件--标记
    protected String permissionId = this.getClass().getSimpleName();
    //权限组件--请求时的提示标记
    private String permissionTip = "";
    /**
     * mContext and mActivity both point at this instance once onCreate assigns them; until then
     * they are null.
     */
    protected Activity mActivity;
    //沉浸式标题栏
    protected UltimateBar ultimateBar;
    /**
     * Holds at most one loading dialog; showLoadingDialog replaces it, and dissLoadingDialog
     * dismisses it and sets the field back to null.
     */
    protected AlertDialog loadingDialog;
    //默认实现标题栏
    private TextView mTitleTv;
    /**
     * 压缩图片的临时集合
     */
    private ArrayList<String> mPicPathTemps;
    /**
     * 返回的图片集合(默认单张的图)
     */
    private ArrayList<String> mPicPaths = new ArrayList<String>();
    /**
     * Created on the first initList call and reused on every later call.
     */
    private ComAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置当前屏幕不随重力感应改变而旋转  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT：强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // mContext and mActivity are assigned after super.onCreate, so anything the superclass
        // runs in its own onCreate still sees them as null.
        mContext = this;
        mActivity = this;
        //基类封装默认标题栏
        try {
            RelativeLayout mTitleBgRl;
            ImageView mTitleLeftIv;
            TextView mTitleLeftTv;
            ImageView mTitleRightIv;
            TextView mTitleRightTv;
            // The title views are looked up in mRootView; a layout without them yields nulls, and
            // initTitleBar receives those nulls as they are.
            mTitleBgRl = FindViewById(R.id.com_title_bg_rl);
            mTitleLeftIv = FindViewById(R.id.com_title_left_iv);
            mTitleLeftTv = FindViewById(R.id.com_title_left_tv);
            mTitleRightIv = FindViewById(R.id.com_title_right_iv);
            mTitleRightTv = FindViewById(R.id.com_title_right_tv);
            mTitleTv = FindViewById(R.id.com_title);
            initTitleBar(mTitleBgRl, mTitleLeftTv, mTitleLeftIv, mTitleTv, mTitleRightIv, mTitleRightTv);

            // A missing title text view is turned into an exception on purpose, so the catch below
            // hides the title; an exception thrown by a subclass's initTitleBar takes the same
            // path.
            if (mTitleTv == null) {
                throw new NullPointerException();
            }

        } catch (Exception e) {
            LogCat.e(LOGTAG, "没有使用默认的标题系统");
            hideTitle();
        }

        try {
            //当前Activity的集合
            KingConfig.activities.put(mActivity.getClass().getName(), mActivity);
            LogCat.i("Activity.size()-->" + KingConfig.activities.size());
            //获取当前显示的Activity
            KingConfig.currentActivity = KingConfig.activities.get(AndroidUtil.getRunningActivityName());
            LogCat.i("currentActivity-->" + KingConfig.currentActivity.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init runs last, after the title bar and the global registration, so subclass setup in
        // F() and showContent() can rely on both.
        init();
    }

    /**
     * 初始化系统默认的标题栏---提供各个属性的初始化界面
     */
    protected void initTitleBar(RelativeLayout titleBg, TextView leftTv, ImageView leftIv, TextView titleTv, ImageView rightIv, TextView rightTv) {
        //完全自定义的标题栏
    }

    /**
     * 初始化标题信息
     */
    protected void initTitle(String text) {
        // The null check covers layouts without the default title, where onCreate left mTitleTv
        // unset.
        if (mTitleTv != null) {
            mTitleTv.setText(text);
        }

        //设置当前页面的的标题信息
        setOtherLayerTitle(text);
    }


    /*****************************************************************系统初始化模块******************************************************************/

    /**
     * 系统默认顺序模块实现初始化操作
     */
    protected void init() {
        //初始化变量事件的作用
        F();
        //初始化TitleBar的颜色
        initTitleBarColor(-1, -1);

        //初始化一些数据和控件等操作
        showContent();
    }

    /**
     * 初始化TitleBar颜色
     */
    protected void initTitleBarColor(int colorId, int alpha) {
        // A new UltimateBar is built on every call, so a subclass calling initTitleBarColor again
        // simply re-tints the status bar.
        ultimateBar = new UltimateBar(this);
        //设置状态栏的颜色
        int color = (colorId == -1) ? ContextCompat.getColor(this, R.color.main_color) : ContextCompat.getColor(this, colorId);
        int cuAlpha = (alpha >= 0) ? alpha : 0;
        ultimateBar.setColorStatusBar(color, cuAlpha);
    }


    /*****************************************************************权限请求模块******************************************************************/
    public void mPermission(int what, String tip) {
        // The tip is stored so onRequestPermissionsResult can rebuild the key the already-granted
        // branch sends. For STORAGE with tip "x" and permissionId "MainActivity", both paths
        // produce "4xMainActivity", because int + String concatenates.
        permissionTip = tip;
        // Only the four permission codes are handled; any other value does nothing, with no
        // request and no broadcast.
        switch (what) {
            case LOCATION:
                //动态请求权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION);
                } else {
                    //已经获取到了权限
                    kingData.sendBroadCast(what + tip + permissionId);
                }
                break;
            case CAMERA:
                //动态请求权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            CAMERA);
                } else {
                    //已经获取到了权限
                    kingData.sendBroadCast(what + tip + permissionId);
                }
                break;
            case CALLPHONE:
                //动态请求权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                            CALLPHONE);
                } else {
                    //已经获取到了权限,发送广播
                    kingData.sendBroadCast(what + tip + permissionId);
                }
                break;
            case STORAGE:
                //动态请求权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            STORAGE);
                } else {
                    //已经获取到了权限
                    kingData.sendBroadCast(what + tip + permissionId);
                }
                break;
        }
    }

    public void mPermission(int what) {
        // Clearing the tip keeps this overload's keys tip-free. A later permission result then
        // sends requestCode + "" + permissionId, the same "4MainActivity" form that watchers
        // registered with STORAGE + permissionId listen for.
        permissionTip = "";
        switch (what) {
            case LOCATION:
                //动态请求权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION);
                } else {
                    //已经获取到了权限
                    kingData.sendBroadCast(what + permissionId);
                }
                break;
            case CAMERA:
                //动态请求权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            CAMERA);
                } else {
                    //已经获取到了权限
                    kingData.sendBroadCast(what + permissionId);
                }
                break;
            case CALLPHONE:
                //动态请求权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                            CALLPHONE);
                } else {
                    //已经获取到了权限,发送广播
                    kingData.sendBroadCast(what + permissionId);
                }
                break;
            case STORAGE:
                //动态请求权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            STORAGE);
                } else {
                    //已经获取到了权限
                    kingData.sendBroadCast(what + permissionId);
                }
                break;
        }
    }

    /**
     * 动态请求权限接口的结果反馈
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry of grantResults is checked, since each request above asks for a
        // single permission; an empty array counts as a denial.
        switch (requestCode) {
            case LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被用户同意
                    LogCat.i("获取到了权限");
                    //发送广播
                    kingData.sendBroadCast(requestCode + permissionTip + permissionId);
                } else {
                    // For location and camera a denial only shows a toast; any watcher registered
                    // under the key is left in place.
                    ToastInfo("您拒绝了定位权限，您将不能使用相应的部分功能");
                }
                break;
            case CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被用户同意
                    LogCat.i("获取到了权限");
                    //发送广播
                    kingData.sendBroadCast(requestCode + permissionTip + permissionId);
                } else {
                    ToastInfo("您拒绝了开启照相权限权限，您将不能使用相应的部分功能");
                }
                break;
            case CALLPHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被用户同意
                    LogCat.i("获取到了权限");
                    //发送广播
                    kingData.sendBroadCast(requestCode + permissionTip + permissionId);
                } else {
                    ToastInfo("您拒绝了打电话权限，您将不能使用相应的部分功能");
                    // On denial the watcher registered by callPhone is removed, so nothing keeps
                    // waiting on this key after a refusal.
                    kingData.unregisterWatcher(requestCode + permissionTip + permissionId);
                }
                break;
            case STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被用户同意
                    LogCat.i("获取到了权限");
                    //发送广播
                    kingData.sendBroadCast(requestCode + permissionTip + permissionId);
                } else {
                    ToastInfo("您拒绝了访问存储的权限，您将不能使用相应的部分功能");
                    // As with phone calls, a storage denial removes the watcher queued by the
                    // picture-opening methods.
                    kingData.unregisterWatcher(requestCode + permissionTip + permissionId);
                }
                break;
        }
    }

    /*****************************************************************图片选择业务模块******************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    //判断是否有图片
                    if (data.getStringArrayListExtra("picker_result") == null) {
                        LogCat.i("没有选择任何图片");
                    } else {
                        // The loading dialog opened next stays up until onPicResult's default body
                        // dismisses it after the last image.
                        mPicPathTemps = data.getStringArrayListExtra("picker_result");
                        //压缩图片
                        showLoadingDialog("正在压缩图片，请稍后");
                        // mPicPaths is emptied first because zipFile inserts by index; leftover
                        // entries from an earlier pick would shift every position.
                        mPicPaths.clear();
                        zipFile(mPicPathTemps, 0);
                    }
                } else {
                    LogCat.i("没有选择任何图片");
                }
                break;
            case PICK_ICON:
                if (resultCode == RESULT_OK) {
                    //判断是否有图片
                    if (data.getStringArrayListExtra("picker_result") == null) {
                        LogCat.i("没有选择任何图片");
                    } else {
                        mPicPathTemps = data.getStringArrayListExtra("picker_result");
                        Intent intent = new Intent(mContext, CutActivity.class);
                        // Only the first chosen path is passed to CutActivity, which is started
                        // without a request code, so its outcome does not come back through
                        // onActivityResult.
                        intent.putExtra("imagePath", mPicPathTemps.get(0));
                        startActivity(intent);
                    }
                } else {
                    LogCat.i("没有选择任何图片");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 循环压缩文件
     */
    private void zipFile(final ArrayList<String> path, final int index) {
        // Compression runs one image at a time: each Luban callback starts the next index, and
        // onPicResult is called only when index reaches path.size(). With three paths the calls go
        // 0, 1, 2, then 3 triggers the result; an empty list calls onPicResult at once.
        if (index < path.size()) {
            LogCat.i("第" + (index + 1) + "张图片压缩:压缩前 -->" + new File(path.get(index)).length());
            Luban.from(mContext).
                    load(path.get(index)).
                    putGear(Luban.THIRD_GEAR).
                    setCompressListener(new Luban.OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            //将压缩数据反馈到结果集中
                            mPicPaths.add(index, file.getAbsolutePath());
                            LogCat.i("第" + (index + 1) + "张图片压缩:压缩后-->" + file.length());
                            zipFile(path, index + 1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            //压缩失败时返回原图
                            mPicPaths.add(index, path.get(index));
                            zipFile(path, index + 1);
                        }
                    }).launch();
        } else {
            //压缩完成后接口回调
            onPicResult(mPicPaths, path);
        }
    }

    /**
     * 图片压缩后的接口调用
     */
    protected void onPicResult(ArrayList<String> mPicPaths, ArrayList<String> currentPath) {
        //业务实现（结果返回，原路径返回）
        dissLoadingDialog();
    }

    /**
     * 打开图库选在一张图片进行截取
     */
    public Intent openSingleCutPic(Context mContext) {
        // mContext here is the parameter, which hides the field of the same name.
        final Intent intent = new Intent(mContext, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        //显示最大允许选择的图片数量
        intent.putExtra("max_num", 1);
        // Permission is checked against KingConfig.currentActivity, not this instance. If it is
        // not granted, a one-shot watcher is registered under STORAGE + permissionId before the
        // request, so the picker opens from the watcher when the grant broadcast arrives.
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //权限被用户同意
            startActivityForResult(intent, PICK_ICON);
        } else {
            //添加广播
            //灵活运用广播，授权失败，添加广播回调
            kingData.registerWatcher(STORAGE + permissionId, new KingData.KingCallBack() {
                @Override
                public void onChange() {
                    startActivityForResult(intent, PICK_ICON);
                    // The watcher removes itself after starting the picker, so a later storage
                    // grant does not open it again.
                    kingData.unregisterWatcher(STORAGE + permissionId);
                }
            });
            mPermission(STORAGE);
        }
        // The intent is returned whether the picker started now, will start later through the
        // watcher, or never starts.
        return intent;
    }

    /**
     * 打开图库选择一张图片
     */
    public Intent openSinglePicture() {
        // Same flow as openSingleCutPic, but the result comes back under PICK_PHOTO, so the chosen
        // image is compressed instead of cropped.
        final Intent intent = new Intent(mContext, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        //显示最大允许选择的图片数量
        intent.putExtra("max_num", 1);
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //权限被用户同意
            startActivityForResult(intent, PICK_PHOTO);
        } else {
            //添加广播
            //灵活运用广播，授权失败，添加广播回调
            kingData.registerWatcher(STORAGE + permissionId, new KingData.KingCallBack() {
                @Override
                public void onChange() {
                    startActivityForResult(intent, PICK_PHOTO);
                    kingData.unregisterWatcher(STORAGE + permissionId);
                }
            });
            mPermission(STORAGE);
        }
        return intent;
    }

    /**
     * 打开图库选择多张图片
     */
    public Intent openMutilPicture(int size) {
        // Unlike the single-picture methods, the intent is built on KingConfig.currentActivity.
        // select_mode 1 with max_num size lets the picker return several paths, which zipFile then
        // compresses in order.
        final Intent intent = new Intent(KingConfig.currentActivity, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 1);
        //显示最大允许选择的图片数量
        intent.putExtra("max_num", size);
        if (ContextCompat.checkSelfPermission(KingConfig.currentActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            //权限被用户同意
            startActivityForResult(intent, PICK_PHOTO);
        } else {
            //添加广播
            //灵活运用广播，授权失败，添加广播回调
            kingData.registerWatcher(STORAGE + permissionId, new KingData.KingCallBack() {
                @Override
                public void onChange() {
                    startActivityForResult(intent, PICK_PHOTO);
                    kingData.unregisterWatcher(STORAGE + permissionId);
                }
            });
            mPermission(STORAGE);
        }
        return intent;
    }

    /**
     * 打电话
     *
     * @param phone   电话号码
     */
    protected void callPhone(final String phone, final Context context) {
        // The dialog is built on the given context, while the permission checks and startActivity
        // below use this activity.
        CustomDialog.Builder ibuilder = new CustomDialog.Builder(context);
        ibuilder.setTitle("拨打电话");
        ibuilder.setMessage(phone);
        ibuilder.setPositiveButton("立即拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                //启动广播监听者
                if (ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    //注册监听
                    kingData.registerWatcher(CALLPHONE + permissionId, new KingData.KingCallBack() {
                        @Override
                        public void onChange() {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                            // The permission is checked again inside the watcher; if it is still
                            // missing, nothing is dialed and the watcher stays registered.
                            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                                dialog.dismiss();
                                kingData.unregisterWatcher(CALLPHONE + permissionId);
                            }
                        }
                    });
                    //申请权限
                    mPermission(CALLPHONE);
                }
            }
        });
        ibuilder.setNegativeButton("取消", null);
        final CustomDialog dialog = ibuilder.create();
        dialog.show();
    }

    /*******************************************系统工具库***************************************/
    protected void showLoadingDialog(String content) {
        // A showing dialog is dismissed and replaced, so nested onStart calls leave one dialog
        // with the newest text; a dialog that exists but is not showing is simply overwritten.
        if (loadingDialog != null && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        createLoadingDialog(content);
        //显示loading框
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            // The window is sized to 300 by 88 dp, converted to pixels by PixelUtil, after show()
            // has been called.
            loadingDialog.getWindow().setLayout(PixelUtil.dp2px(300), PixelUtil.dp2px(88));
        }
    }

    /**
     * 关闭正在加载的dialog
     */
    protected void dissLoadingDialog() {
        // Does nothing when no dialog is showing; after dismissal the field is nulled, so the next
        // showLoadingDialog builds a fresh one.
        if (loadingDialog != null && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示加载的loading布局
     */
    private void createLoadingDialog(String content) {
        // The activity theme is switched to R.style.LoadingDialog before the builder is created
        // from mActivity, so the builder picks up that theme.
        mActivity.setTheme(R.style.LoadingDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        ShimmerTextView textView = FUtil.findViewById(loadingView, R.id.loding_content);
        textView.setText(content);
        builder.setView(loadingView);
        // The dialog is made non-cancelable below, so back presses and outside touches leave it
        // open; only dissLoadingDialog closes it.
        loadingDialog = builder.create();
        //设置不让取消loading框
        loadingDialog.setCancelable(false);
    }

    /**
     * 快速获取颜色
     */
    protected int KingColor(int res) {
        return getResources().getColor(res);
    }

    /**
     * 快速获取TextView,EditText中的内容数据
     */
    protected String KingText(View view) {
        // EditText extends TextView, so the second check alone covers both; the text is trimmed,
        // and any other view, or null, returns an empty string.
        if (view instanceof EditText || view instanceof TextView) {
            TextView temp = (TextView) view;
            return temp.getText().toString().trim();
        }
        return "";
    }

    /**
     * 显示自定义Toast提示
     **/
    public void ToastInfo(String text) {
        ToastUtil.ToastInfo(text);
    }

    /*
    * 自定义土丝框
    * */
    public void ToastSystemInfo(String msg) {
        ToastUtil.ToastSystemInfo(msg);
    }

    /**
     * Glide加载圆角图片
     * 来自网络、文件、res
     */
    public void Glide(Object url, final ImageView imageView) {
        PictureUtil.Glide(url, imageView);
    }

    /**
     * Glide加载圆形头像
     * 来自网络、文件、res
     */
    public void GlideCircle(Object url, final ImageView imageView) {
        PictureUtil.GlideCircle(url, imageView);
    }


    /**************************************Activity跳转动画模块*********************************/


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal happens only when the map still holds this exact instance, so destroying an
        // older instance does not unregister a newer one of the same class.
        if (KingConfig.activities.get(mActivity.getClass().getName()) == mActivity) {
            KingConfig.activities.remove(mActivity.getClass().getName());
        }
    }

    public void animFinsh() {
        // overridePendingTransition follows finish so the left-to-right exit animation replaces
        // the default one. The map entry is then removed by class name without the identity check
        // onDestroy uses, and the shared selected-photo list is cleared.
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        KingConfig.activities.remove(mActivity.getClass().getName());
        //清除相应的数据
        if (KingConfig.mSelectPhoto != null) {
            KingConfig.mSelectPhoto.clear();
        }
    }

    public void animBottomFinsh() {
        finish();
        // Same as animFinsh, but with the bottom exit animations.
        overridePendingTransition(R.anim.bottom_from_out_one, R.anim.bottom_from_in_one);
        KingConfig.activities.remove(mActivity.getClass().getName());
        if (KingConfig.mSelectPhoto != null) {
            KingConfig.mSelectPhoto.clear();
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // mSelectPhoto is cleared here and again inside animFinsh; the back key always closes
        // through animFinsh's left-to-right animation.
        if (KingConfig.mSelectPhoto != null) {
            KingConfig.mSelectPhoto.clear();
        }
        animFinsh();
    }

    /**
     * 返回
     */
    public void onBack(View view) {
        // The view argument is ignored; every call closes through animFinsh.
        animFinsh();
    }


    /**
     * 动画单个Activity
     */
    public Intent startAnimActivity(Class<?> cla) {
        // The intent is returned only after it has been started, so extras a caller adds to it
        // have no effect on the launched activity.
        Intent intent = new Intent(KingActivity.this, cla);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        return intent;
    }

    /**
     * 底部动画单个Activity
     */
    public Intent startAnimBottomActivity(Class<?> cla) {
        // As with startAnimActivity, the returned intent has already been used, and changing it
        // starts nothing.
        Intent intent = new Intent(KingActivity.this, cla);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_from_in, R.anim.bottom_from_out);
        return intent;
    }

    //***************************************************************网络访问模块***************************************************//

    /**
     * 查看大图的封装
     */
    public Intent startShowPicActivity(ImageView mImageView) {
        Intent intent = new Intent(mActivity, PicViewActivity.class);
        // One constant image address is used both as the "image" extra and for the cache key, so
        // the viewer is told to load the same image it looks up. The thumbnail view supplies only
        // size, screen position and scale type.
        intent.putExtra("image", "http://img2.fengniao.com/product/157/723/ceHjSq9Gi7rw.jpg");
        ImageSize targetSize = null;
        ImageViewAware thumbAware = new ImageViewAware(mImageView);
        // The size comes from ImageViewAware, so the memory cache key matches the one Universal
        // Image Loader builds for an image of this view's dimensions.
        targetSize = new ImageSize(thumbAware.getWidth(), thumbAware.getHeight());
        String memoryCacheKey = MemoryCacheUtils.generateKey("http://img2.fengniao.com/product/157/723/ceHjSq9Gi7rw.jpg", targetSize);
        //传递图片的缓存在内存中的key，供详情页访问时候查找使用
        intent.putExtra("cache_key", memoryCacheKey);
        //传递当前图片在屏幕上显示的区域
        Rect rect = new Rect();
        // getGlobalVisibleRect fills rect with the view's visible on-screen area, letting the
        // viewer start from where the thumbnail sits.
        mImageView.getGlobalVisibleRect(rect);
        intent.putExtra("rect", rect);
        //传递大图显示时的缩放类型
        intent.putExtra("scaleType", mImageView.getScaleType());
        startActivity(intent);
        return intent;
    }

    /**
     * Default does nothing; subclasses override it to handle results by their what tag.
     */
    @Override
    public void onSuccess(String what, Object result) {
    }


    protected void Post(String what, Object param, Class cls) {
        // what is passed twice, serving both as the tag returned in callbacks and as the action
        // key.
        CallServer.Post(what, what, param, cls, this);
    }

    protected void Post(String what, String actionKey, Object param, Class cls) {
        CallServer.Post(what, actionKey, param, cls, this);
    }

    protected void Get(String what, Class cls) {
        // Like the one-key Post, what doubles as tag and action key.
        CallServer.Get(what, what, cls, this);
    }

    @Override
    public void onFinished(String what) {
        // onStart shows the loading dialog and onFinished dismisses it; with overlapping requests,
        // the first one to finish closes the single shared dialog.
        dissLoadingDialog();
    }

    @Override
    public void onStart(String what) {
        showLoadingDialog("正在加载网络，请稍后");
    }


    /***************************************辅助方法封装************************************/

    /**
     * 通过控件ID 获取对应的实例对象
     */
    public static <T extends View, E> T findViewById(E context, int id) {
        // The cast to T is unchecked, so a wrong type surfaces as a ClassCastException where the
        // result is assigned; a context that is neither an Activity nor a View gives null.
        if (context instanceof Activity) {
            return (T) ((Activity) context).findViewById(id);
        }
        if (context instanceof View) {
            return (T) ((View) context).findViewById(id);
        }
        return null;
    }

    protected <T extends View> T FindViewById(int resId) {
        // Searches the inherited mRootView rather than the window, so it finds views only once
        // mRootView has been set.
        return FUtil.findViewById(mRootView, resId);
    }

    /**
     * 快速查询当前控件
     */
    protected void F() {
        //递归控件
        FUtil.findViewInAy(mRootView, mContext);
        //设置点击事件的监听
        FUtil.addClickListener(this, mContext);
    }

    /**
     * Default ignores clicks; subclasses override it and switch on the view id.
     */
    protected void onClickSet(int viewId) {

    }

    protected void setOnClicks(View... args) {
        // Each view gets this activity as its listener, so its clicks reach onClickSet; a null
        // argument throws NullPointerException.
        for (View view : args) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click handled by this listener is reduced to its view id before reaching
        // onClickSet.
        this.onClickSet(view.getId());
    }

    /***************************************ListView设置模块************************************/

    private void initList(int size, int resId, ListView mListLv) {
        // The first call builds the adapter and attaches it to mListLv; later calls only pass the
        // new size to notifyDataSetChanged, ignoring resId and mListLv.
        if (adapter == null) {
            adapter = new ComAdapter(size, resId);
            mListLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }
    }

    /**
     * Binds no data: padData is empty and newHolder returns a holder with no fields.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public void padData(int position, Object object) {

        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {

    }


}
