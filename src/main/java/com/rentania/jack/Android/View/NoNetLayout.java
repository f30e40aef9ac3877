/*
 * No-network layer with a title bar, an image, a message and a pull-to-refresh view. Tapping the
 * image opens a dialog whose positive button starts the system Wi-Fi settings, using the context
 * the layer was built with. attachToActivity places the layer at child index 3 of the activity's
 * window container, after the loading and no-data layers. recoveryData restores the default
 * message and image. The refresh view starts disabled, and the methods that enable or stop it are
 * private to this class.
 */
package com.rentania.jack.Android.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentania.jack.R;
import com.rentania.jack.Utils.FUtil;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

public class NoNetLayout extends RelativeLayout {
    protected RelativeLayout mTitleBgRl;
    protected ImageView mTitleLeftIv;
    protected TextView mTitleLeftTv;
    protected ImageView mTitleRightIv;
    protected TextView mTitleRightTv;
    protected TextView mTitleTv;
    private RelativeLayout mBgRl;
    private View mRootView;
    private TextView mTextTv;
    /**
     * Kept for the settings dialog, which needs a context that can show a dialog and start an
     * activity; both layered screens pass an activity.
     */
    private Context mContext;
    private XRefreshView mRefreshRv;
    private ImageView mImageIv;


    private String defText = "暂无网络";
    private int defImage = R.drawable.icon_king_no_net;

    public NoNetLayout(Context context) {
        super(context);
        mContext = context;
        // mRootView is this layer itself, since inflate attaches to the non-null root and returns
        // it.
        mRootView = View.inflate(mContext, R.layout.layout_no_net, this);
        mRootView.setBackgroundResource(R.color.white);
        mTextTv = FUtil.findViewById(mRootView, R.id.text);
        mImageIv = FUtil.findViewById(mRootView, R.id.image);
        mRefreshRv = FUtil.findViewById(mRootView, R.id.refresh);
        mBgRl = FUtil.findViewById(mRootView, R.id.bg);
        // Pull refresh stays off; setRefresh is private, so only this class can turn it on.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setPullRefreshEnable(false);
        mTitleBgRl = FUtil.findViewById(mRootView, R.id.com_title_bg_rl);
        mTitleLeftIv = FUtil.findViewById(mRootView, R.id.com_title_left_iv);
        mTitleLeftTv = FUtil.findViewById(mRootView, R.id.com_title_left_tv);
        mTitleRightIv = FUtil.findViewById(mRootView, R.id.com_title_right_iv);
        mTitleRightTv = FUtil.findViewById(mRootView, R.id.com_title_right_tv);
        mTitleTv = FUtil.findViewById(mRootView, R.id.com_title);
        // Only the image reacts to taps here.
        mImageIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setNetworkMethod(mContext);
            }
        });
    }


    private void setNetworkMethod(final Context context) {
        // A new dialog is built and shown on every tap of the image.
        new AlertDialog.Builder(context)
                .setTitle("网络设置提示")
                .setMessage("网络连接不可用,是否进行设置?")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system Wi-Fi settings screen through the stored context.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    public View attachToActivity(Activity activity) {
        TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = attributes.getResourceId(0, 0);
        attributes.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) ((ViewGroup) decor.getChildAt(0)).getChildAt(0);
        decorChild.setBackgroundResource(background);
        // Index 3 needs at least three children already in the container, so this layer must be
        // attached last, after loading (1) and no-data (2).
        decorChild.addView(mRootView, 3);
        return mRootView;
    }

    public void setText(String string) {
        if (mTextTv != null)
            mTextTv.setText(string);
    }

    public void setImage(int drawable) {
        // Changing the image keeps its click handler, so the settings dialog still opens after
        // setData or recoveryData.
        if (mImageIv != null)
            mImageIv.setImageResource(drawable);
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

    private void stopRefresh() {
        if (mRefreshRv != null) mRefreshRv.stopRefresh();
    }

    private void setRefresh(XRefreshView.SimpleXRefreshListener view) {
        if (mRefreshRv != null) {
            mRefreshRv.setPullRefreshEnable(true);
            mRefreshRv.setXRefreshViewListener(view);
        }
    }

    public void startRefresh() {
        if (mRefreshRv != null) mRefreshRv.startRefresh();
    }
}
