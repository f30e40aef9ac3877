/*
 * Base activity that builds a loading layer, a no-data layer and a no-network layer next to the
 * subclass's own content, and shows exactly one of the four at a time. onCreate works in a fixed
 * order. It first creates the swipe-back layout, then attaches the three layers into the window's
 * view tree, then sets the layout from loadLayout() as the content view. Subclasses switch screens
 * through the show methods, which all route to isShowWho. When isCheckNet is true, a network
 * listener does the same switching on its own, between the no-network layer and the content.
 */
package com.rentania.jack.Android.View;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.R;
import com.rentania.jack.Service.Network;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

public abstract class LayerActivity extends FragmentActivity {
    protected View mRootView;
    private Context mContext;
    private View mNoNetView;
    private View mLoadingView;
    private View mNoDataView;
    private NoNetLayout noNetLayout;
    private LoadingLayout loadingLayout;
    private NoDataLayout noDataLayout;
    private SwipeBackLayout swipeBackLayout;

    protected Network network = KingApplication.getNetManager();
    /**
     * Checked only inside onCreate after super.onCreate, so a subclass must make it false before
     * that point, for example in its constructor or before calling super.onCreate. Setting it
     * afterwards is too late to skip the listener.
     */
    protected boolean isCheckNet = true;

    /**
     * Screen ids passed to isShowWho; any other value changes no view's visibility.
     */
    private final int NODATA = 2;
    private final int NONET = 3;
    private final int LOADING = 1;
    private final int CONTENT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, and it takes effect only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_bg));
        }
        mContext = this;
        // Order matters: swipeBackLayout must exist before NoSlide() uses it, and the layers
        // attach at child indexes 1, 2 and 3. So loading must go in before no-data, and no-data
        // before no-network, because adding at an index above the container's child count fails.
        initRootView();
        initLoadingView();
        initNoDataView();
        initNoNetView();
        NoSlide();
        // loadLayout() runs while onCreate is still executing, so it must not rely on state the
        // subclass sets up later. With a null parent the layout's root layout_ attributes are
        // dropped, and setContentView gives the view match-parent size.
        mRootView = View.inflate(mContext, loadLayout(), null);
        setContentView(mRootView);
        /**
         * 网络状态变化时切换无网络层与内容
         */
        if (isCheckNet) {
            // Any state other than NETWORN_NONE switches back to the content, even if a loading or
            // no-data layer was showing.
            network.setOnNetChangedListener(new Network.OnNetChangedListener() {
                @Override
                public void onNetChanged(int networkState) {
                    if (networkState == Network.NETWORN_NONE) {
                        showNoNet();
                    } else
                        showContent();
                }
            });
        }
    }

    protected void NoSlide() {
        swipeBackLayout.setCanSlide(false);
    }

    protected void YesSlide() {
        swipeBackLayout.setCanSlide(true);
    }

    private void initRootView() {
        swipeBackLayout = new SwipeBackLayout(mContext);
        swipeBackLayout.attachToActivity(this);
    }

    protected abstract int loadLayout();

    protected void initNoDataView() {
        noDataLayout = new NoDataLayout(mContext);
        mNoDataView = noDataLayout.attachToActivity(this);
    }

    protected void initLoadingView() {
        loadingLayout = new LoadingLayout(mContext);
        mLoadingView = loadingLayout.attachToActivity(this);
    }

    protected void initNoNetView() {
        noNetLayout = new NoNetLayout(mContext);
        mNoNetView = noNetLayout.attachToActivity(this);
    }


    /**
     * Ends a running pull refresh on the no-data and loading layers; the no-network layer's
     * refresh view is not touched.
     */
    protected void stopRefresh() {
        noDataLayout.stopRefresh();
        loadingLayout.stopRefresh();
    }

    /**
     * 设置各种轻量层统一标题
     *
     * @param title 标题内容
     */
    protected void setOtherLayerTitle(String title) {
        noDataLayout.setTitle(title);
        loadingLayout.setTitle(title);
        noNetLayout.setTitle(title);
    }

    /**
     * 隐藏各种轻量层的标题
     */
    protected void hideTitle() {
        noDataLayout.hideTitle();
        loadingLayout.hideTitle();
        noNetLayout.hideTitle();
    }

    /**
     * 显示各种轻量层的标题
     */
    protected void showTitle() {
        noDataLayout.showTitle();
        loadingLayout.showTitle();
        noNetLayout.showTitle();
    }

    protected void showContent() {
        isShowWho(CONTENT);
    }

    /**
     * Resets the no-data layer to its default text and image before showing it. A null listener
     * leaves whatever listener and pull-refresh state the layer already had.
     */
    protected void showNoData(XRefreshView.SimpleXRefreshListener listener) {
        noDataLayout.recoveryData();
        isShowWho(NODATA);
        if (listener != null) {
            noDataLayout.setRefresh(listener);
        }
    }

    /**
     * Shows the given text and image instead of the defaults; they stay until recoveryData or
     * another setData call.
     */
    protected void showNoData(String text, int drawable, XRefreshView.SimpleXRefreshListener listener) {
        isShowWho(NODATA);
        if (listener != null) {
            noDataLayout.setRefresh(listener);
        }
        noDataLayout.setData(text, drawable);
    }

    protected void showLoading(XRefreshView.SimpleXRefreshListener listener) {
        loadingLayout.recoveryData();
        isShowWho(LOADING);
        if (listener != null) {
            loadingLayout.setRefresh(listener);
        }
    }

    protected void showLoading(String text, int drawable, XRefreshView.SimpleXRefreshListener listener) {
        isShowWho(LOADING);
        if (listener != null) {
            loadingLayout.setRefresh(listener);
        }
        loadingLayout.setData(text, drawable);
    }

    protected void showNoNet() {
        noNetLayout.recoveryData();
        isShowWho(NONET);
    }

    protected void showNoNet(String text, int drawable) {
        isShowWho(NONET);
        noNetLayout.setData(text, drawable);
    }

    /**
     * Makes exactly one of the four views visible and sets the rest GONE, so callers never hide
     * the previous screen themselves. For example, NODATA shows mNoDataView and hides the content,
     * loading and no-network views.
     */
    private void isShowWho(int who) {
        switch (who) {
            case NONET:
                mRootView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.GONE);
                mNoNetView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                break;
            case CONTENT:
                mRootView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
                mNoNetView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                break;
            case LOADING:
                mRootView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
                mNoNetView.setVisibility(View.GONE);
                break;
            case NODATA:
                mRootView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
                mNoNetView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                break;
        }
    }
}
