/*
 * Referral screen: init posts user/invite-link with the token parameter, and onSuccess shows the
 * returned link in mLinkTv. The copy button puts that text on the clipboard, and the record button
 * opens InvitationRecordActivity. A TOKEN code opens LoginActivity, and any other non-SUCCESS code
 * shows the server message.
 */
package com.zenbenex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.net.bean.InviteBean;
import com.zenbenex.net.param.MyTokenParam;

/**
 * 推广有奖：邀请链接与邀请记录
 */
public class PopularizeActivity extends BaseActivity {
    private String TAG = "popularize";
    private TextView mLinkTv;
    private TextView nCopyTv;
    private TextView nRecordTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_popularize;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("推广有奖");
        Post("user/invite-link", new MyTokenParam(), InviteBean.class);
    }

    @Override
    public void onSuccess(String what, Object result) {
        // what is the path passed to Post, so each case label must match it exactly.
        switch (what) {
            case "user/invite-link":
                InviteBean bean = (InviteBean) result;
                if (bean.getCode() == SUCCESS) {
                    mLinkTv.setText(bean.getData().getLink());
                } else if (bean.getCode() == TOKEN) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_popularize_copy_tv:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies what mLinkTv shows at this moment, so the link is only copied once the
                // invite-link response has set it.
                clipboard.setPrimaryClip(ClipData.newPlainText("invite", KingText(mLinkTv)));
                ToastInfo("邀请链接已复制");
                break;
            case R.id.ay_popularize_record_tv:
                startAnimActivity(InvitationRecordActivity.class);
                break;
        }
    }
}
