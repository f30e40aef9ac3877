/*
 * Shows a shop's comments, with pull-to-refresh and load-more paging. getList resets to page 1,
 * and its response replaces commentBean. getNextList moves to the next page, and its response,
 * tagged "comment/indexpage", is appended to commentBean's list. Rows read by position from
 * commentBean, so each append grows what the list shows. Each comment row gets its own nested
 * ImgAdapter for its images, which finds the image URLs through the row's position.
 */
package com.zenbenex.activity;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.CommentBean;
import com.zenbenex.net.param.CommentListParam;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Widget.Refreshview.XRefreshView;

public class CommentListActivity extends BaseActivity {
    private static String TAG = "comment";
    private ListView mListLv;
    private CommentBean commentBean;
    private String shop_id;
    private CommAdapter adapter;
    private XRefreshView mRefreshRv;
    /**
     * The 1-based page last requested; load-more raises it and a failed page lowers it again.
     */
    private int currentPage = 1;

    @Override
    protected int loadLayout() {
        return R.layout.activity_commentlist;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("更多评论");
        // The shop id comes from the "shop_id" intent extra and is sent with every page request.
        shop_id = getIntent().getStringExtra("shop_id");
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

    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "comment/index":
                mRefreshRv.stopRefresh();
                // A refresh turns load-more back on, in case an earlier empty page switched it
                // off.
                mRefreshRv.setPullLoadEnable(true);
                commentBean = (CommentBean) result;
                if (commentBean.getCode() == SUCCESS){
                    if (commentBean.getData().getComment_list().size() > 0){
                        showContent();
                        initList(commentBean.getData().getComment_list().size());
                    }else{
                        showNoData("没有更多评论", R.drawable.icon_nodata, null);
                    }
                }else {
                    ToastInfo(commentBean.getMsg());
                }
                break;
            case "comment/indexpage":
                mRefreshRv.stopLoadMore();
                CommentBean commentBean2  = (CommentBean) result;
                if (commentBean2.getCode() == SUCCESS){
                    if (commentBean2.getData().getComment_list().size() > 0){
                        mRefreshRv.setPullLoadEnable(true);
                        // Appends to the list from the first page, so a page-1 load must have
                        // succeeded before this runs.
                        commentBean.getData().getComment_list().addAll(commentBean2.getData().getComment_list());
                        initList(commentBean.getData().getComment_list().size());
                    }else{
                        // An empty page means no more data, so load-more stays off until the next
                        // refresh.
                        mRefreshRv.setPullLoadEnable(false);
                    }
                }else {
                    // Rolls the page back so the next load-more asks for the same page again. For
                    // example, if page 3 fails, currentPage returns to 2 and the next request is
                    // for 3 again.
                    currentPage--;
                    ToastInfo(commentBean2.getMsg());
                }
                break;
        }
    }

    private void initList(int size) {
        if (adapter == null){
            adapter = new CommAdapter(size, R.layout.item_ay_more_comment);
            mListLv.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged(size);
        }
    }

    private void getList() {
        // A refresh always starts from page 1.
        currentPage = 1;
        Post("comment/index", new CommentListParam(shop_id, currentPage), CommentBean.class);
    }

    private void getNextList() {
        currentPage ++;
        // The first string is the tag matched in onSuccess, which keeps paged results apart from a
        // refresh that also uses the "comment/index" path.
        Post("comment/indexpage", "comment/index",    new CommentListParam(shop_id, currentPage), CommentBean.class);
    }

    private class CommAdapter extends KingAdapter{

        CommAdapter(int count, int layout) {
            super(count, layout);
        }

        @Override
        public void padData(int position, Object holder) {
            final CommViewHolder h = (CommViewHolder) holder;
            final CommentBean.DataBean.CommentListBean bean = commentBean.getData().getComment_list().get(position);
            h.mNameTv.setText(bean.getNickname());
            GlideCircle(bean.getPoster(), h.mImgIv);
            // The star value arrives as a string and is parsed to a float for the rating bar.
            h.mStarRb.setRating(Float.valueOf(bean.getStars()));
            h.mCountTv.setText(bean.getStars() + "分");
            h.mTimeTv.setText(bean.getCreated_time());
            h.mCommTv.setText(bean.getContent());

            // A new ImgAdapter is made on every bind, carrying the row position so its cells index
            // the right comment's images.
            h.imgAdapter = new ImgAdapter(bean.getImage().size(), R.layout.item_comment_img, position);
            h.mGridGv.setAdapter(h.imgAdapter);

        }

        @Override
        public Object newHolder() {
            return new CommViewHolder();
        }
    }

    private class CommViewHolder{
        private String TAG = "comm";
        private ImgAdapter imgAdapter;

        private ImageView mImgIv;
        private TextView mNameTv;
        private RatingBar mStarRb;
        private TextView mCountTv;
        private TextView mTimeTv;
        private TextView mCommTv;
        private GridView mGridGv;
    }

    private class ImgAdapter extends KingAdapter{
        /**
         * Position of the comment this adapter's images belong to, in commentBean's list.
         */
        private int mPosition;
        ImgAdapter(int count, int layout, int position) {
            super(count, layout);
            this.mPosition = position;
        }

        @Override
        public void padData(int position, Object holder) {
            final ImgViewHolder h = (ImgViewHolder) holder;
            Glide(commentBean.getData().getComment_list().get(mPosition).getImage().get(position), h.mImgIv );
        }

        @Override
        public Object newHolder() {
            return new ImgViewHolder();
        }
    }

    private class ImgViewHolder{
        private String TAG= "img";
        private ImageView mImgIv;
    }
}
