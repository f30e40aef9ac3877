/*
 * Shows the signed-in user's profile page: nickname, avatar, membership badge and default car,
 * plus entry points to orders, wallet, coupons and other account screens. init registers the
 * fragment on the EventBus default bus and fills the views through loadData, which reads the
 * cached user via getUserInfo and the "TOKEN" entry in kingData. Events from other screens later
 * refresh either the whole page or only the car panel through getCarData. Click handling goes
 * through onClickSet, where nearly every target is gated by isLoginOk. Logging out clears the
 * cached user and token, then redraws the page in its signed-out state.
 */
package com.zenbenex.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenbenex.R;
import com.zenbenex.activity.AboutUsActivity;
import com.zenbenex.activity.ContactActivity;
import com.zenbenex.activity.CouponActivity;
import com.zenbenex.activity.EditInfoActivity;
import com.zenbenex.activity.IndentActivity;
import com.zenbenex.activity.IntegralActivity;
import com.zenbenex.activity.LoginActivity;
import com.zenbenex.activity.MyCarActivity;
import com.zenbenex.activity.MyWalletActivity;
import com.zenbenex.activity.PopularizeActivity;
import com.zenbenex.activity.ServiceActivity;
import com.zenbenex.base.BaseFragment;
import com.zenbenex.base.OnLoginComplete;
import com.zenbenex.event.AddCarEvent;
import com.zenbenex.event.ChooseCarEvent;
import com.zenbenex.event.EditInfoEvent;
import com.zenbenex.event.LevelEvent;
import com.zenbenex.event.LoginEvent;
import com.zenbenex.net.bean.LoginBean;
import com.rentania.jack.Utils.SPrefUtil;
import com.rentania.jack.Widget.Gradationscroll.GradationScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 我的
 */
public class UserFragment extends BaseFragment {


    private static String TAG = "user";
    /**
     * Reloaded from getUserInfo at the start of both loadData and getCarData, so it always
     * reflects the latest cached user rather than a value kept from an earlier draw.
     */
    private LoginBean.DataBean userBean;
    private Button nExitBt;
    private RelativeLayout nDealRl;
    private RelativeLayout nUncommentRl;
    private RelativeLayout nUnpayRl;
    private RelativeLayout nCancelRl;
    private LinearLayout nIntegralLl;
    private LinearLayout nContactLl;
    private LinearLayout nCouponLl;
    private LinearLayout nWalletLl;
    private LinearLayout nPopulariseLl;
    private LinearLayout nServiceLl;
    private LinearLayout nAboutusLl;
    private LinearLayout nIndentinfoLl;
    private LinearLayout nUserinfoLl;
    private LinearLayout nMyCar;
    private TextView nNicknameTv;
    private ImageView mHeadIv;
    private TextView mCarName;
    private TextView mOutputTv;
    private TextView mYearTv;
    private TextView mKiloTv;
    private ImageView mGoldIv;
    private ImageView mDiamondsIv;
    private GradationScrollView mScrollSv;


    @Override
    protected int loadLayout() {
        return R.layout.fragment_user;
    }

    @Override
    protected void init() {
        super.init();

        // Registration here is balanced by the unregister in onDestroy; the @Subscribe handlers
        // below receive events only between these two calls.
        EventBus.getDefault().register(this);

        loadData();
        // Runs after loadData because loadData only ever hides the exit button and never shows it;
        // this check makes it visible whenever a non-empty token exists.
        if (getToken() != null && !getToken().isEmpty()) {
            nExitBt.setVisibility(View.VISIBLE);
        } else {
            nExitBt.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ChooseCarEvent event) {
        Log.e("-->", "默认爱车。。。。。。");
        // A car choice changes only the car panel, so the profile part of the page is not redrawn.
        getCarData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EditInfoEvent event) {
        Log.e("-->", "修改个人信息成功。。。。。。");
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(LevelEvent event) {
        Log.e("-->", "积分兑换等级变化之后。。。。。。");
        // The level decides which badge icon shows, so a full reload is needed to switch between
        // the gold and diamond images.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(LoginEvent event) {
        Log.e("-->", "登录成功。。。。。。");
        loadData();
        // Needed because loadData, on the signed-in branch, leaves the exit button's visibility
        // untouched.
        nExitBt.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AddCarEvent event) {
        Log.e("-->", "设置默认爱车成功。。。。。。");
        getCarData();
    }


    private void getCarData() {
        userBean = getUserInfo();
        // A car with a null name counts as no car: the panel shows the "add a car" prompt with
        // zeroed output, year and mileage.
        if (userBean.getUser_car().getName() == null) {
            mCarName.setText("请添加爱车");
            mOutputTv.setText("0T");
            mYearTv.setText("0");
            mKiloTv.setText("0公里");
        } else {
            // Line name and type name are joined with no separator, and mileage is shown with the
            // kilometre unit appended, so 12000 displays as "12000公里".
            mCarName.setText(userBean.getUser_car().getLine_name() + userBean.getUser_car().getType_name());
            mOutputTv.setText(userBean.getUser_car().getOutput_name());
            mYearTv.setText(userBean.getUser_car().getYear_name());
            mKiloTv.setText(userBean.getUser_car().getMileage() + "公里");
        }

    }


    private void loadData() {
        userBean = getUserInfo();
        // Either a missing cached user or an empty token puts the page in the signed-out state,
        // which resets every profile and car view to its default placeholder.
        if (userBean == null || kingData.getData("TOKEN").isEmpty()) {
            nNicknameTv.setText("用户名");
            Glide(R.drawable.default_image, mHeadIv);
            mGoldIv.setVisibility(View.GONE);
            mDiamondsIv.setVisibility(View.GONE);
            nExitBt.setVisibility(View.GONE);
            mCarName.setText("请添加爱车");
            mOutputTv.setText("0T");
            mYearTv.setText("0");
            mKiloTv.setText("0公里");

        } else {

            nNicknameTv.setText(userBean.getUser_info().getNickname());
            Glide(userBean.getUser_info().getPoster(), mHeadIv);
            // Level 1 hides both badges, 2 shows only gold and 3 shows only diamond; any other
            // value leaves both badges as they were from the previous draw.
            switch (userBean.getUser_info().getLevel()) {
                case 1://普通用户
                    mGoldIv.setVisibility(View.GONE);
                    mDiamondsIv.setVisibility(View.GONE);
                    break;
                case 2://黄金用户
                    mGoldIv.setVisibility(View.VISIBLE);
                    mDiamondsIv.setVisibility(View.GONE);
                    break;
                case 3://钻石用户
                    mGoldIv.setVisibility(View.GONE);
                    mDiamondsIv.setVisibility(View.VISIBLE);
                    break;

            }
            // The car panel is refreshed last, using the user object just read.
            getCarData();

        }

    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ft_user_userinfo_ll://个人信息
                // The action in onFinish runs only once isLoginOk reports a signed-in user;
                // onCancel is empty in every case, so a declined login leaves the page unchanged.
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        startAnimActivity(EditInfoActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.ft_user_my_car://我的爱车
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(getContext(), MyCarActivity.class);
                        // The "type" extra of "1" tells MyCarActivity how it was opened; this is
                        // the only target that passes such an extra.
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_exit_bt://退出登录
                // The login screen is opened before the data is cleared, and loadData then redraws
                // this fragment as signed out, so it is already reset when the user comes back.
                startAnimActivity(LoginActivity.class);
                clearData();
                loadData();
                break;
            case R.id.ft_user_indentinfo_ll:
                //订单信息
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        // The number passed to toIndentActivity picks the order tab: 0 for all
                        // orders, then 1 unpaid, 2 to finish, 3 to review and 4 refunded or
                        // cancelled, as the case comments below show.
                        toIndentActivity(0, IndentActivity.class);

                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.ft_user_unpay_rl://待付款
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        toIndentActivity(1, IndentActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_deal_rl://待完成
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        toIndentActivity(2, IndentActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_uncomment_rl://待评价
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        toIndentActivity(3, IndentActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_cancel_rl://已退款，已取消
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        toIndentActivity(4, IndentActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_integral_ll://积分商城
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        startAnimActivity(IntegralActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_contact_ll://联系人
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        // The "CHOOSE_TYPE" value is written to shared storage before the activity
                        // starts, so ContactActivity can read it when it opens; this is the only
                        // value written on the way to a target.
                        kingData.putData("CHOOSE_TYPE", "2");
                        startAnimActivity(ContactActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_coupon_ll://优惠券
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        startAnimActivity(CouponActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_wallet_ll://我的钱包
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        startAnimActivity(MyWalletActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_popularise_ll://推广有奖
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        startAnimActivity(PopularizeActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_service_ll://客服专员
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        startAnimActivity(ServiceActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ft_user_aboutus_ll://关于我们
                isLoginOk(new OnLoginComplete() {

                    @Override
                    public void onFinish() {
                        startAnimActivity(AboutUsActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;


        }
    }

    /**清除数据*/
    private void clearData() {
        // Removes the push alias for this device using sequence number 1, then drops the stored
        // user info and token; loadData depends on the token being gone to show the signed-out
        // state.
        JPushInterface.deleteAlias(getActivity().getApplicationContext(), 1);
        SPrefUtil.Function.removeData("USER_INFO");
        kingData.remove("TOKEN");
    }

    /**跳转到订单页面*/
    private void toIndentActivity(int id, Class cl) {
        Intent intent = new Intent(getContext(), cl);
        intent.putExtra("id", id);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must stay paired with the registration in init, or the bus keeps a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);

    }
}
