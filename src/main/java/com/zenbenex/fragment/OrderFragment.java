/*
 * Shows one filtered page-by-page list of the user's orders and the actions each order allows.
 * getList and getNextList post requests, onSuccess parses the replies into the shared
 * orderListBean, and OrderAdapter draws rows from it by position. Pull-to-refresh, the five
 * EventBus events and successful cancel/delete calls all reload from page 1, while load-more
 * appends the next page. The type filter and currentPage are shared by every request. EventBus
 * registration in init is paired with unregistration in onDestroy.
 */
package com.zenbenex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.activity.IndentDetailsActivity;
import com.zenbenex.activity.LoginActivity;
import com.zenbenex.activity.ProviseActivity;
import com.zenbenex.activity.StoreDetailsActivity;
import com.zenbenex.base.BaseFragment;
import com.zenbenex.event.CancelOrDelEvent;
import com.zenbenex.event.CommentEvent;
import com.zenbenex.event.OrderEvent;
import com.zenbenex.event.PaySuccessEvent;
import com.zenbenex.event.QuitOrderEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.OrderListBean;
import com.zenbenex.net.param.OrderCancelParam;
import com.zenbenex.net.param.OrderParam;
import com.zenbenex.net.param.QuitIndentParam;
import com.zenbenex.wxapi.WXPayEntryActivity;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Widget.NoScrollListView;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {
    private static String TAG = "order";
    /**
     * Order filter sent with every OrderParam; it starts as the argument passed to newInstance and
     * is replaced when an OrderEvent arrives.
     */
    private String type;
    private static final String PARAM = "param";
    private ListView mListLv;
    private XRefreshView mRefreshRv;
    private OrderAdapter adapter;
    /**
     * Page last requested: reset to 1 by getList, raised by getNextList and lowered again when a
     * next-page request fails.
     */
    private int currentPage;
    /**
     * Accumulated result that both adapters' data and the click handlers index by row position;
     * next pages are appended into its list.
     */
    private OrderListBean orderListBean;

    /**
     * Stores the given string in the arguments under PARAM; init reads it back as the initial
     * type.
     */
    public static Fragment newInstance(String title) {
        Fragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString(PARAM, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void init() {
        super.init();
        // Must run before any event can be delivered; onDestroy undoes it.
        EventBus.getDefault().register(this);
        type = getArguments().getString(PARAM);
        Log.e("-->", "========" + type);
        // First load happens before the listener is set, so the initial reply arrives through
        // onSuccess like a manual refresh.
        getList();
        mRefreshRv.setPullLoadEnable(true);
        mRefreshRv.setPullRefreshEnable(true);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getNextList();
            }
        });
    }

    /**
     * Each of these subscribers runs on the main thread and reloads page 1, so the list reflects
     * the change made elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CommentEvent event) {
        Log.e("-->", "评论完成后。。。。。。");
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(OrderEvent event) {
        Log.e("-->", "切换订单状态之后。。。。。。");
        // The event's numeric type becomes the new filter before the reload, e.g. type 3 makes
        // every later page request use "3".
        type = String.valueOf(event.getType());
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CancelOrDelEvent event) {
        Log.e("-->", "取消或删除订单之后。。。。。。");
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(QuitOrderEvent event) {
        Log.e("-->", "退单之后。。。。。。");
        getList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(PaySuccessEvent event) {
        Log.e("-->", "支付成功。。。。。。");
        getList();
    }

    /**
     * Dispatches on the request tag: list replies fill or extend orderListBean, while del/cancel
     * replies show the message and reload on success.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        switch (tag) {
            case "order/list":
                mRefreshRv.stopRefresh();
                // Re-enables load-more because an earlier empty next page turns it off.
                mRefreshRv.setPullLoadEnable(true);
                orderListBean = (OrderListBean) response;
                if (orderListBean.getCode() == SUCCESS) {
                    // An empty first page shows the no-data view instead of the list; a
                    // non-success code only shows the message.
                    if (orderListBean.getData().getList().size() > 0) {
                        showContent();
                        initList(orderListBean.getData().getList().size());
                    } else {
                        showNoData("没有订单", R.mipmap.icon_nodata, null);
                    }
                } else {
                    ToastInfo(orderListBean.getMsg());
                }
                break;
            case "order/listpage":
                mRefreshRv.stopLoadMore();
                OrderListBean bean = (OrderListBean) response;
                if (bean.getCode() == SUCCESS) {
                    if (bean.getData().getList().size() > 0) {
                        mRefreshRv.setPullLoadEnable(true);
                        // Appends into the existing list, so the adapter keeps indexing one
                        // combined list; e.g. 10 rows plus a 10-row page gives initList(20).
                        orderListBean.getData().getList().addAll(bean.getData().getList());
                        initList(orderListBean.getData().getList().size());
                    } else {
                        // An empty page means no further pages, so load-more stays off until the
                        // next refresh turns it on again.
                        mRefreshRv.setPullLoadEnable(false);
                    }
                } else if (bean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                    ToastInfo(bean.getMsg());
                } else {
                    // Rolls back the page counter so the next load-more asks for the same page
                    // again.
                    currentPage--;
                    ToastInfo(bean.getMsg());
                }
                break;
            case "order/del":
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.getCode() == SUCCESS) {
                    ToastInfo(baseBean.getMsg());
                    getList();
                } else if (baseBean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                    ToastInfo(baseBean.getMsg());
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "order/cancel":
                BaseBean cancelBean = (BaseBean) response;
                if (cancelBean.getCode() == SUCCESS) {
                    ToastInfo(cancelBean.getMsg());
                    getList();
                } else if (cancelBean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                    ToastInfo(cancelBean.getMsg());
                } else {
                    ToastInfo(cancelBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter on the first reply and afterwards only tells it the new row count, since
     * rows read orderListBean directly.
     */
    private void initList(int size) {
        if (adapter == null) {
            adapter = new OrderAdapter(size, R.layout.item_order_type);
            mListLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(size);
        }
        // The listener looks up the order when tapped, so it always uses the current list contents
        // for that position.
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Intent intent = new Intent(getContext(), IndentDetailsActivity.class);
                intent.putExtra("indent_id", orderListBean.getData().getList().get(pos).getId());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    /**
     * Restarts paging from page 1; its reply replaces orderListBean in onSuccess.
     */
    private void getList() {
        currentPage = 1;
        Post("order/list", new OrderParam(currentPage, type), OrderListBean.class);
    }

    private void getNextList() {
        currentPage++;
        // Uses its own tag so that onSuccess can tell a next-page reply from a first-page reply
        // and append it instead of replacing.
        Post("order/listpage", "order/list", new OrderParam(currentPage, type), OrderListBean.class);
    }

    /**
     * Called by both the cancel and the delete buttons; both post to order/del and are handled in
     * that case of onSuccess.
     */
    private void cancelOrder(String id) {
        Post("order/del", new OrderCancelParam(id), BaseBean.class);
    }

    /**
     * Called by the refund button; its reply is handled in the order/cancel case of onSuccess.
     */
    private void quitOrder(String orderId) {
        Post("order/cancel", new QuitIndentParam(orderId), BaseBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Row views for one order; OrderAdapter hands a new one out from newHolder and gets it back in
     * padData.
     */
    private class OrderViewHolder {
        private TextView mStateTv, mStoreName, mChooseTv, mCancelTv, mPayTv, mEvaTv, mDelTv, mMoreTv, mQuitTv, mMoneyTv;
        private NoScrollListView mListLv;
        private LinearLayout mMoreLl, mOutLl, mStoreLl;
        private ImageView mMoreIv, mImgIv;
        private LittleAdapter littleAdapter;
        private String TAG = "order";
    }

    private class OrderAdapter extends KingAdapter {
        OrderAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public Object newHolder() {
            return new OrderViewHolder();
        }

        @Override
        public void padData(final int pos, Object holder) {
            final OrderViewHolder viewHolder = (OrderViewHolder) holder;
            // Row data comes from the shared list by position, so it must be called only with
            // positions below the count given to the adapter.
            final OrderListBean.DataBean.ListBean listBean = orderListBean.getData().getList().get(pos);
            // Each status case sets all five action buttons because holders are reused across
            // rows; a status outside "1" to "5" leaves the label and buttons as they were.
            switch (listBean.getStatus()) {
                case "1":
                    viewHolder.mStateTv.setText("待付款");
                    viewHolder.mCancelTv.setVisibility(View.VISIBLE);
                    viewHolder.mPayTv.setVisibility(View.VISIBLE);
                    viewHolder.mEvaTv.setVisibility(View.GONE);
                    viewHolder.mDelTv.setVisibility(View.GONE);
                    viewHolder.mQuitTv.setVisibility(View.GONE);
                    break;
                case "2":
                    viewHolder.mStateTv.setText("待处理");
                    viewHolder.mCancelTv.setVisibility(View.GONE);
                    viewHolder.mPayTv.setVisibility(View.GONE);
                    viewHolder.mEvaTv.setVisibility(View.GONE);
                    viewHolder.mDelTv.setVisibility(View.GONE);
                    viewHolder.mQuitTv.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    viewHolder.mStateTv.setText("待评价");
                    viewHolder.mCancelTv.setVisibility(View.GONE);
                    viewHolder.mPayTv.setVisibility(View.GONE);
                    viewHolder.mEvaTv.setVisibility(View.VISIBLE);
                    viewHolder.mDelTv.setVisibility(View.GONE);
                    viewHolder.mQuitTv.setVisibility(View.GONE);
                    break;
                case "4":
                    viewHolder.mStateTv.setText("已取消");
                    viewHolder.mCancelTv.setVisibility(View.GONE);
                    viewHolder.mPayTv.setVisibility(View.GONE);
                    viewHolder.mEvaTv.setVisibility(View.GONE);
                    viewHolder.mDelTv.setVisibility(View.VISIBLE);
                    viewHolder.mQuitTv.setVisibility(View.GONE);
                    break;
                case "5":
                    viewHolder.mStateTv.setText("已完成");
                    viewHolder.mCancelTv.setVisibility(View.GONE);
                    viewHolder.mPayTv.setVisibility(View.GONE);
                    viewHolder.mEvaTv.setVisibility(View.GONE);
                    viewHolder.mDelTv.setVisibility(View.VISIBLE);
                    viewHolder.mQuitTv.setVisibility(View.GONE);
                    break;
            }
            viewHolder.mStoreName.setText(listBean.getName());
            viewHolder.mMoneyTv.setText("¥" + listBean.getMoney());
            GlideCircle(listBean.getImage(), viewHolder.mImgIv);
            // Orders with more than 3 services start collapsed to 3 rows unless the row was opened
            // before, e.g. 5 services closed gives 3 rows and a visible toggle, opened gives 5.
            if (listBean.getOrder_service().size() > 3) {
                //只显示3个 剩下的显示更多
                viewHolder.littleAdapter = new LittleAdapter(listBean.getOrder_service(), listBean.isOpen() ? listBean.getOrder_service().size() : 3, R.layout.item_order_little);
                if (listBean.isOpen()) {
                    viewHolder.mMoreLl.setVisibility(View.VISIBLE);
                    viewHolder.mMoreTv.setText("点击收起");
                    viewHolder.mMoreIv.setImageResource(R.mipmap.order_little_up);
                } else {
                    viewHolder.mMoreLl.setVisibility(View.VISIBLE);
                    viewHolder.mMoreTv.setText("查看更多");
                    viewHolder.mMoreIv.setImageResource(R.mipmap.order_little_down);
                }
            } else {
                // With 3 or fewer services all of them are shown and the toggle row is hidden.
                viewHolder.littleAdapter = new LittleAdapter(listBean.getOrder_service(), listBean.getOrder_service().size(), R.layout.item_order_little);
                viewHolder.mMoreLl.setVisibility(View.GONE);
            }
            viewHolder.mListLv.setAdapter(viewHolder.littleAdapter);

            // Counts every service of the order, even when the sub-list is collapsed.
            viewHolder.mChooseTv.setText("已选" + listBean.getOrder_service().size() + "项目");

            // Toggles between 3 rows and the full list and stores the state in the order itself,
            // so the row keeps it when it is redrawn.
            viewHolder.mMoreLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listBean.isOpen()) {
                        viewHolder.littleAdapter.countNotify(3);
                        listBean.setOpen(false);
                        viewHolder.mMoreTv.setText("查看更多");
                        viewHolder.mMoreIv.setImageResource(R.mipmap.order_little_down);
                    } else {
                        viewHolder.littleAdapter.countNotify(-1);
                        listBean.setOpen(true);
                        viewHolder.mMoreTv.setText("点击收起");
                        viewHolder.mMoreIv.setImageResource(R.mipmap.order_little_up);
                    }
                }
            });

            //取消订单
            viewHolder.mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder(listBean.getId());
                }
            });

            //去支付
            viewHolder.mPayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), WXPayEntryActivity.class);
                    intent.putExtra("type", "order");
                    intent.putExtra("indent_id", listBean.getId());
                    // Both extras carry the same order id.
                    intent.putExtra("order_id", listBean.getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.bottom_from_in, R.anim.bottom_from_out);
                }
            });

            //评价
            viewHolder.mEvaTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ProviseActivity.class);
                    intent.putExtra("order_id", listBean.getId());
                    intent.putExtra("shop_id", listBean.getShop_id());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });

            //删除
            viewHolder.mDelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete posts the same order/del request as cancel.
                    cancelOrder(listBean.getId());
                }
            });

            //退款
            viewHolder.mQuitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quitOrder(listBean.getId());
                }
            });

            // Tapping any service row opens the order's details, not a service.
            viewHolder.mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    Intent intent = new Intent(getContext(), IndentDetailsActivity.class);
                    intent.putExtra("indent_id", listBean.getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });

            viewHolder.mOutLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), IndentDetailsActivity.class);
                    intent.putExtra("indent_id", listBean.getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });

            viewHolder.mStoreLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), StoreDetailsActivity.class);
                    // Puts the store image into kingData under "STORE_IMG"; the intent itself
                    // carries only the shop id.
                    kingData.putData("STORE_IMG", listBean.getImage());
                    intent.putExtra("id", listBean.getShop_id());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            });
        }
    }

    /**
     * Draws an order's services; the size given to the base adapter is how many rows are shown,
     * which can be less than the list length.
     */
    private class LittleAdapter extends KingAdapter {
        private List<OrderListBean.DataBean.ListBean.OrderServiceBean> serviceBeans;

        LittleAdapter(List<OrderListBean.DataBean.ListBean.OrderServiceBean> datas, int size, int layoutId) {
            super(size, layoutId);
            serviceBeans = datas;
        }

        /**
         * -1 means show every service, so the toggle can expand without knowing the length; any
         * other value is used as the row count.
         */
        void countNotify(int count) {
            if (count == -1) {
                notifyDataSetChanged(serviceBeans.size());
            } else {
                notifyDataSetChanged(count);
            }
        }

        @Override
        public Object newHolder() {
            return new LittleViewHolder();
        }

        @Override
        public void padData(int pos, Object holder) {
            LittleViewHolder viewHolder = (LittleViewHolder) holder;
            // Position must be below the shown count, which never exceeds serviceBeans.size()
            // through the calls in this class.
            OrderListBean.DataBean.ListBean.OrderServiceBean serviceBean = serviceBeans.get(pos);
            viewHolder.mNameTv.setText(serviceBean.getService_name());
            viewHolder.mPriceTv.setText("¥" + serviceBean.getPrice());
        }
    }

    private class LittleViewHolder {
        private TextView mNameTv, mPriceTv;
        private String TAG = "little";
    }
}
