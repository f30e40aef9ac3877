/*
 * Full-screen loading layer with a title bar, an image, a message and a pull-to-refresh view. It
 * inflates its layout into itself, and pull refresh stays disabled until setRefresh supplies a
 * listener. A caller can add it to a parent, or attachToActivity can insert it into an activity's
 * window. recoveryData restores the default message and image after setData has changed them.
 */
package com.rentania.jack.Android.View;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.R;
import com.rentania.jack.Utils.FUtil;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

public class LoadingLayout extends RelativeLayout {
    protected RelativeLayout mTitleBgRl;
    protected ImageView mTitleLeftIv;
    protected TextView mTitleLeftTv;
    protected ImageView mTitleRightIv;
    protected TextView mTitleRightTv;
    protected TextView mTitleTv;
    private View mRootView;
    private TextView mTextTv;
    private Context mContext;
    private XRefreshView mRefreshRv;
    private ImageView mImageIv;

    private String defText = "正在加载数据";
    private int defImage = R.drawable.loading;

    public LoadingLayout(Context context) {
        super(context);
        mContext = context;
        // With a non-null root the layout is attached to this view and this view is returned, so
        // mRootView is the layer itself and the white background covers all of it.
        mRootView = View.inflate(mContext, R.layout.layout_loading, this);
        mRootView.setBackgroundResource(R.color.white);
        mImageIv = FUtil.findViewById(mRootView, R.id.image);
        mTextTv = FUtil.findViewById(mRootView, R.id.text);
        mRefreshRv = FUtil.findViewById(mRootView, R.id.refresh);
        // Both pull directions start off; only setRefresh turns pull refresh on.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setPullRefreshEnable(false);
        mTitleBgRl = FUtil.findViewById(mRootView, R.id.com_title_bg_rl);
        mTitleLeftIv = FUtil.findViewById(mRootView, R.id.com_title_left_iv);
        mTitleLeftTv = FUtil.findViewById(mRootView, R.id.com_title_left_tv);
        mTitleRightIv = FUtil.findViewById(mRootView, R.id.com_title_right_iv);
        mTitleRightTv = FUtil.findViewById(mRootView, R.id.com_title_right_tv);
        mTitleTv = FUtil.findViewById(mRootView, R.id.com_title);
    }


    public View attachToActivity(Activity activity) {
        // Reads the theme's windowBackground resource. getResourceId returns 0 when the theme does
        // not set it, and setBackgroundResource(0) then clears the background.
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = attributes.getResourceId(0, 0);
        attributes.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the first child of the decor view's first child and inserts the layer at index 1,
        // which needs at least one child already there. The no-data and no-network layers go to
        // indexes 2 and 3, so this one must be attached first.
        ViewGroup decorChild = (ViewGroup) ((ViewGroup) decor.getChildAt(0)).getChildAt(0);
        decorChild.setBackgroundResource(background);
        decorChild.addView(mRootView, 1);
        return mRootView;
    }

    public void setText(String string) {
        if (mTextTv != null)
            mTextTv.setText(string);
    }

    public void setImage(int drawable) {
        // Loaded through Glide with the application context, so the request is not tied to the
        // activity's lifecycle. The same drawable also serves as the error image.
        if (mImageIv != null)
            Glide.with(KingApplication.getAppContext())
                    .load(drawable)
                    .error(drawable)
                    .centerCrop()
                    .dontAnimate()
                    .into(mImageIv);
    }

    public void setData(String string, int image) {
        setText(string);
        setImage(image);
    }

    public void recoveryData() {
        setText(defText);
        setImage(defImage);
    }

    public void hideTitle() {
        if (mTitleBgRl != null)
            mTitleBgRl.setVisibility(GONE);
    }

    public void showTitle() {
        if (mTitleBgRl != null)
            mTitleBgRl.setVisibility(VISIBLE);
    }

    /**
     * 设置标题,只能设定用于不同页面使用此标题,不能用于解决同一个类内的title不同问题
     *
     * @param string 内容
     */
    public void setTitle(String string) {
        if (mTitleTv != null)
            mTitleTv.setText(string);
    }


    public void setRefresh(XRefreshView.SimpleXRefreshListener view) {
        if (mRefreshRv != null) {
            // Enables pull refresh, which the constructor left off, and hands the listener to the
            // refresh view.
            mRefreshRv.setPullRefreshEnable(true);
            mRefreshRv.setXRefreshViewListener(view);
        }
    }

    public void stopRefresh() {
        if (mRefreshRv != null) mRefreshRv.stopRefresh();
    }

    public void startRefresh() {
        if (mRefreshRv != null) mRefreshRv.startRefresh();
    }
}
