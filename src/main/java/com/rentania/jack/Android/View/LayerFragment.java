/*
 * Fragment version of the layered screen: onCreateView builds a FrameLayout holding the subclass
 * layout and three state layers, and only one of them is shown at a time. Children go in at fixed
 * indexes (content 0, loading 1, no-data 2, no-network 3), so each init call depends on the ones
 * before it. The show methods route to isShowWho. When isCheckNet is true, a network listener
 * registered in onActivityCreated switches between the no-network layer and the content.
 */
package com.rentania.jack.Android.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.Service.Network;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

public abstract class LayerFragment extends Fragment {
    protected View mRootView;
    /**
     * A FrameLayout draws later children over earlier ones, so the no-network layer at index 3 is
     * drawn on top.
     */
    protected FrameLayout mFrameRoot;
    private View mNoNetView;
    private View mLoadingView;
    private View mNoDataView;
    private NoNetLayout noNetLayout;
    private LoadingLayout loadingLayout;
    private NoDataLayout noDataLayout;

    protected Network network = KingApplication.getNetManager();
    protected boolean isCheckNet = true;

    private final int NODATA = 2;
    private final int NONET = 3;
    private final int LOADING = 1;
    private final int CONTENT = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFrameRoot = new FrameLayout(getActivity());
        // loadLayout() is called during onCreateView. Inflated without a parent, the layout's root
        // layout_ attributes are dropped, and FrameLayout's default params make the view fill the
        // frame.
        mRootView = View.inflate(getActivity(), loadLayout(), null);
        mFrameRoot.addView(mRootView, 0);
        // Must stay in this order: addView at index 2 needs two children already present, so
        // creating no-data before loading would fail.
        initLoadingView();
        initNoDataView();
        initNoNetView();
        // No visibility is set here, so all four children keep the default visible state until a
        // show method runs.
        return mFrameRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * 网络状态变化时切换无网络层与内容
         */
        if (isCheckNet) {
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

    protected abstract int loadLayout();

    protected void initNoDataView() {
        noDataLayout = new NoDataLayout(getActivity());
        mFrameRoot.addView(noDataLayout, 2);
        // The layer object itself is the view that isShowWho toggles.
        mNoDataView = noDataLayout;
    }

    protected void initLoadingView() {
        loadingLayout = new LoadingLayout(getActivity());
        mFrameRoot.addView(loadingLayout, 1);
        mLoadingView = loadingLayout;
    }

    protected void initNoNetView() {
        noNetLayout = new NoNetLayout(getActivity());
        mFrameRoot.addView(noNetLayout, 3);
        mNoNetView = noNetLayout;
    }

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
     * Restores the no-data layer's default text and image; a null listener leaves the earlier
     * listener and pull-refresh setting in place.
     */
    protected void showNoData(XRefreshView.SimpleXRefreshListener listener) {
        noDataLayout.recoveryData();
        isShowWho(NODATA);
        if (listener != null) {
            noDataLayout.setRefresh(listener);
        }
    }

    /**
     * Shows the caller's text and image instead of the defaults, until recoveryData runs again.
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
     * Same one-visible rule: CONTENT shows mRootView and hides all three layers, and any other
     * value matching no case changes nothing.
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
