/*
 * Abstract base for fragments built on LayerFragment. The constructor captures application-wide
 * values, and onCreateView runs a fixed sequence: dataIn, title-bar lookup with initTitleBar, then
 * init, which binds views through FUtil and calls showContent. It implements xCallback so
 * CallServer results come back to onStart, onFinished and onSuccess. The loading dialog is shown
 * and hidden through the host activity, which must be a KingActivity. Clicks on registered views
 * reach onClickSet by view id.
 */
package com.rentania.jack.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentania.jack.Android.View.LayerFragment;
import com.rentania.jack.Internet.user_interface.xCallback;
import com.rentania.jack.Internet.user_method.CallServer;
import com.rentania.jack.KingConfig;
import com.rentania.jack.R;
import com.rentania.jack.Utils.AndroidUtil;
import com.rentania.jack.Utils.FUtil;
import com.rentania.jack.Utils.LogCat;
import com.rentania.jack.Utils.PictureUtil;
import com.rentania.jack.Utils.ToastUtil;

/**
 * Fragment的基类
 */
public abstract class KingFragment extends LayerFragment implements View.OnClickListener, xCallback {
    /**
     * The tag uses the runtime subclass name, so log lines show which fragment wrote them.
     */
    private final String LOGTAG = "Jack-" + this.getClass().getSimpleName();
    protected Activity mActivity;
    protected Context mAppContext; // 全局Context
    protected Context mContext; // 局部Context
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected KingData kingData;
    private TextView mTitleTv;

    /**
     * Runs before the fragment is attached, so only application-level values are available;
     * KingApplication must already be initialized.
     */
    public KingFragment() {
        mAppContext = KingApplication.getAppContext();
        mScreenWidth = AndroidUtil.getScrenWidth();
        mScreenHeight = AndroidUtil.getScrenHeight();
        kingData = KingApplication.getDataManager();
    }

    // Net
    protected final int SUCCESS = 200;
    protected final int FAIL = 404;
    protected final int TOKEN = 2001;
    protected final int PAGESIZE = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before any FindViewById call, because that helper searches the inherited mRootView.
        super.onCreateView(inflater, container, savedInstanceState);
        // Both fields stay null until this point, so code in the constructor or in overridden
        // fields must not use them.
        mContext = getActivity();
        mActivity = getActivity();
        // dataIn runs before any view lookup, so it should touch data only, not the title views.
        dataIn();
        try {
            RelativeLayout mTitleBgRl = FindViewById(R.id.com_title_bg_rl);
            ImageView mTitleLeftIv = FindViewById(R.id.com_title_left_iv);
            TextView mTitleLeftTv = FindViewById(R.id.com_title_left_tv);
            ImageView mTitleRightIv = FindViewById(R.id.com_title_right_iv);
            TextView mTitleRightTv = FindViewById(R.id.com_title_right_tv);
            mTitleTv = FindViewById(R.id.com_title);
            initTitleBar(mTitleBgRl, mTitleLeftTv, mTitleLeftIv, mTitleTv, mTitleRightIv, mTitleRightTv);
            // A layout without com_title lands in the catch block, as does any exception thrown by
            // initTitleBar. The title area is then hidden and a log line notes that the default
            // title system is not used.
            if (mTitleTv == null) {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            LogCat.e(LOGTAG, "没有使用默认的标题系统");
            hideTitle();
        }
        // init runs whether or not the title bar was found.
        init();
        return mFrameRoot;
    }

    /**
     * 对默认的类进行封装定制，为了子类可以定制更多友好的效果
     *
     * @param mTitleBg
     * @param mTitleLeftTv
     * @param mTitleLeftIv
     * @param mTitleTv
     * @param mTitleRightIv
     * @param mTitleRightTv
     */
    protected void initTitleBar(RelativeLayout mTitleBg, TextView mTitleLeftTv, ImageView mTitleLeftIv, TextView mTitleTv, ImageView mTitleRightIv, TextView mTitleRightTv) {

    }

    /**
     * setOtherLayerTitle is called even when mTitleTv is null, so the layer title is still set.
     */
    protected void initTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
        setOtherLayerTitle(title);
    }

    /**
     * 界面打开前-数据
     */
    protected void dataIn() {

    }

    /**
     * 界面的入口[必须初始化-
     */
    protected void init() {
        // Views must be bound before showContent reveals them, so a subclass that overrides init
        // should call super.
        F();
        // 界面初始化完毕
        showContent();
    }

    protected void dataOut() {

    }

    /**
     * The cast requires the host activity to be a KingActivity; any other host throws
     * ClassCastException.
     */
    protected void callPhone(String phone, Context context) {
        ((KingActivity) mActivity).callPhone(phone, context);
    }

    protected int KingColor(int id) {
        return getResources().getColor(id);
    }

    public void ToastInfo(String reason) {
        ToastUtil.ToastInfo(reason);
    }

    public void ToastSystemInfo(String info) {
        ToastUtil.ToastSystemInfo(info);
    }

    protected String KingText(View view) {
        // EditText is a TextView subclass, so any TextView, including buttons, returns its trimmed
        // text; any other view, or null, gives an empty string.
        if (view instanceof EditText || view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        } else {
            return "";
        }

    }

    protected void Post(String what, Object param, Class cls) {
        // The request name also serves as the action key.
        CallServer.Post(what, what, param, cls, this);
    }

    protected void Post(String what, String actionKey, Object param, Class cls) {
        CallServer.Post(what, actionKey, param, cls, this);
    }

    protected void Get(String what, Class cls) {
        CallServer.Get(what, what, cls, this);
    }

    @Override
    public void onSuccess(String what, Object response) {

    }

    /**
     * Hides the loading dialog on the host KingActivity once a request finishes.
     */
    @Override
    public void onFinished(String what) {
        ((KingActivity) mActivity).dissLoadingDialog();
    }

    /**
     * Every request started through this fragment shows the same loading message on the host.
     */
    @Override
    public void onStart(String what) {
        ((KingActivity) mActivity).showLoadingDialog("正在加载网络，请稍后");
    }

    /**
     * 图片工具
     */
    public void Glide(Object url, ImageView view) {
        PictureUtil.Glide(url, view);
    }

    public void GlideCircle(Object url, ImageView view) {
        PictureUtil.GlideCircle(url, view);
    }


    /*-----返回点击-带打开关闭动画----*/
    public void animFinsh() {
        // The activity is finished before its slide-out animation is set. Its class name is then
        // removed from KingConfig.activities and any selected photos are cleared.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        KingConfig.activities.remove(mActivity.getClass().getName());
        if (KingConfig.mSelectPhoto != null) KingConfig.mSelectPhoto.clear();
    }

    public void onBack(View view) {
        animFinsh();
    }

    /**
     * 关闭/返回/跳转 Actiivity-----使用动画--
     */
    public Intent startAnimActivity(Class<?> cla) {
        // dataOut runs before the target activity starts. The returned intent has already been
        // passed to startActivity.
        dataOut();
        Intent intent = new Intent(getActivity(), cla);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        return intent;
    }

    public Intent startAnimBottomActivity(Class<?> cla) {
        dataOut();
        Intent intent = new Intent(getActivity(), cla);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.bottom_from_in, R.anim.bottom_from_out);
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View, E> T findViewById(E parent, int id) {
        // Returns null for a parent that is neither an Activity nor a View. Because the cast is
        // unchecked, a wrong T type only fails where the caller assigns the result.
        if (parent instanceof Activity) {
            return (T) ((Activity) parent).findViewById(id);
        } else if (parent instanceof View) {
            return (T) ((View) parent).findViewById(id);
        }
        return null;
    }

    /**
     * 调用封装的注解
     */
    protected void F() {
        // Binds annotated view fields from mRootView first, then attaches this fragment as click
        // listener through FUtil.
        FUtil.findViewInFt(this, mRootView);
        FUtil.addClickListener(this, this);
    }


    protected <T extends View> T FindViewById(int id) {
        return FUtil.findViewById(mRootView, id);
    }

    /**
     * Forwards the clicked view's id to onClickSet, which does nothing unless a subclass overrides
     * it.
     */
    @Override
    public void onClick(View v) {
        onClickSet(v.getId());
    }

    protected void onClickSet(int viewId) {
    }

    /**
     * Makes this fragment the listener for each given view, so their clicks also arrive in
     * onClickSet.
     */
    protected void setOnClicks(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

}
