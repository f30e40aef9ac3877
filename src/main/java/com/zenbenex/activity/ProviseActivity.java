/*
 * Review form: the user gives stars, text and up to MAX_PICTURE pictures, and submit posts
 * comment/add with the shop_id and order_id extras of the launching intent. Picker results replace
 * the pictures list, which submission turns into File objects. A successful answer shows a toast,
 * posts CommentEvent on EventBus and closes the screen; a TOKEN code opens LoginActivity.
 */
package com.zenbenex.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.CommentEvent;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.param.CommentParam;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 评价订单：星级、内容与图片
 */
public class ProviseActivity extends BaseActivity {
    private String TAG = "provise";
    private static final int MAX_PICTURE = 3;
    private RatingBar mStarRb;
    private EditText mContentEt;
    private TextView nPictureTv;
    private Button nSubmitBt;
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_provise;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("评价");
    }

    @Override
    protected void onPicResult(ArrayList<String> mPicPaths, ArrayList<String> currentPath) {
        super.onPicResult(mPicPaths, currentPath);
        // Copies the picker's whole selection, replacing earlier picks rather than adding to them.
        pictures = new ArrayList<>(mPicPaths);
        nPictureTv.setText("已选" + pictures.size() + "张图片");
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_provise_picture_tv:
                openMutilPicture(MAX_PICTURE);
                break;
            case R.id.ay_provise_submit_bt:
                // A rating of 0 means no star was chosen; checks run in order and only the first
                // failure shows a toast.
                if (mStarRb.getRating() == 0) {
                    ToastInfo("请选择评分");
                } else if (KingText(mContentEt).isEmpty()) {
                    ToastInfo("请输入评价内容");
                } else {
                    // No pictures gives an empty array, so a review without images still posts.
                    File[] images = new File[pictures.size()];
                    for (int i = 0; i < images.length; i++) images[i] = new File(pictures.get(i));
                    // The float rating is truncated to int, e.g. 4.5 becomes 4; an absent extra
                    // comes through as null.
                    Post("comment/add", new CommentParam(KingText(mContentEt), (int) mStarRb.getRating(),
                            getIntent().getStringExtra("shop_id"), images, getIntent().getStringExtra("order_id")), BaseBean.class);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "comment/add":
                BaseBean bean = (BaseBean) result;
                if (bean.getCode() == SUCCESS) {
                    ToastInfo("评价成功");
                    EventBus.getDefault().post(new CommentEvent());
                    animFinsh();
                } else if (bean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }
}
