/*
 * Lets the user change the nickname and avatar. init fills the screen from the saved user info and
 * sets a static CutActivity callback, which stores the cropped image in imageFile and shows it;
 * onDestroy replaces that callback with null. A save click checks the nickname and posts
 * "user/edit" with the token, file and nickname. On success it copies the returned id, nickname
 * and poster into the saved info, posts EditInfoEvent and closes.
 */
package com.zenbenex.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.EditInfoEvent;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.bean.UserBean;
import com.zenbenex.net.param.EditInfoParam;
import com.rentania.jack.Android.Base.CutActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息编辑界面
 */
public class EditInfoActivity extends BaseActivity {
    private static String TAG = "edit";
    private LinearLayout nHeaderLl;
    private ImageView mHeaderIv;
    private EditText mNickEt;
    private Button nSaveBt;
    private LoginBean.DataBean dataBean;
    private UserBean userBean;
    /**
     * Stays null until the crop callback fires, and is passed to EditInfoParam as it is.
     */
    private File imageFile;

    @Override
    protected int loadLayout() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("个人中心");
        dataBean = getUserInfo();
        if (dataBean != null) {
            // Assumes getUser_info() is non-null whenever dataBean is.
            GlideCircle(dataBean.getUser_info().getPoster(), mHeaderIv);
            mNickEt.setText(dataBean.getUser_info().getNickname());
        }

        CutActivity.setCallback(new CutActivity.OnPostFile() {
            @Override
            public void onPost(File file, Activity activity) {
                // The crop screen is finished first, then the file is kept and shown.
                activity.finish();
                imageFile = file;
                GlideCircle(imageFile,mHeaderIv);
            }
        });
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "user/edit":
                userBean = (UserBean) result;
                if (userBean.getCode() == SUCCESS) {
                    // Copies the server's values into the cached bean so that the saved info
                    // matches the reply.
                    dataBean.getUser_info().setId(userBean.getData().getId());
                    dataBean.getUser_info().setNickname(userBean.getData().getNickname());
                    dataBean.getUser_info().setPoster(userBean.getData().getPoster());
                    saveUserInfo(dataBean);
                    EventBus.getDefault().post(new EditInfoEvent());
                    ToastInfo(userBean.getMsg());
                    animFinsh();
                } else if (userBean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(userBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        switch (id) {
            case R.id.ay_edit_header_ll:
                openSingleCutPic(mContext);
                break;
            case R.id.ay_edit_save_bt:
                if (!isInputError()) {
                    modifyInfo(imageFile, KingText(mNickEt));
                }
               break;
        }
    }

    public boolean isInputError() {
        boolean flag = false;
        // Only an empty nickname is rejected; it returns true and shows a toast.
        if (KingText(mNickEt).equals("")) {
            flag = true;
            ToastInfo("请输入昵称");
        }
        return flag;
    }

    private void modifyInfo(File poster, String nickname) {
        Post("user/edit",
                new EditInfoParam(getToken(), poster, nickname), UserBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CutActivity.setCallback(null);
    }
}
