/*
 * Shows the signed-in user's cars in a list loaded from "user/carlist" and reloads it whenever an
 * AddCarEvent or DelCarEvent arrives on the EventBus. init registers with the bus, reads the
 * "type" intent extra and sends the first request. Each successful response rebuilds the adapter
 * through showCarData. What a row tap does depends on type: "0" copies the car into the stored
 * user info, posts a ChooseCarEvent and closes the screen, while "1" hands the car to
 * AddCarActivity through kingData. onDestroy unregisters from the bus.
 */
package com.zenbenex.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.adpater.CarListAdapter;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.AddCarEvent;
import com.zenbenex.event.ChooseCarEvent;
import com.zenbenex.event.DelCarEvent;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.bean.UserCarListBean;
import com.zenbenex.net.param.MyTokenParam;
import com.zenbenex.widget.OnItemClickListener;
import com.zenbenex.widget.SeparatorDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:我的爱车
 */
public class MyCarActivity extends BaseActivity {
    private static String TAG="my";
    private RecyclerView mCarRv;
    private LinearLayout mEmptyLl;
    private TextView nAddTv;
    private ImageView nBackIv;
    private UserCarListBean userCarListBean;
    private List<UserCarListBean.DataBean.UserCarBean> datas;
    private CarListAdapter adapter;
    /**
     * Holds the "type" intent extra that decides what a row tap does; only "0" and "1" have a
     * branch, so with any other value a tap does nothing.
     */
    private String type;
    private LoginBean.DataBean userBean;//用户信息

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_car;
    }

    @Override
    protected void init() {
        super.init();
        // Registering before the first load lets reload events reach this screen while it is
        // alive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        userBean=getUserInfo();
        initTitle("我的爱车");
        type=getIntent().getStringExtra("type");
        loadCar();
        // The decoration is added once here; showCarData only swaps the adapter and layout
        // manager, so separators do not pile up on each reload.
        mCarRv.addItemDecoration(new SeparatorDecoration(getResources().getColor(R.color.item_div_color),1, 1, 1));

    }

    /**
     * 默认爱车改变后或者添加车后重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AddCarEvent event){
        Log.e("-->","默认爱车。。。。。。");
            // Reloads the whole list from the server instead of changing datas locally.
            loadCar();
    }

    /**
     * EventBus dispatches by parameter type, so this overload runs only for DelCarEvent and the
     * other only for AddCarEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(DelCarEvent event){
        Log.e("-->","删除爱车。。。。。。");
        loadCar();
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "user/carlist":
                 userCarListBean=(UserCarListBean)result;
                 if(userCarListBean.getCode()==SUCCESS){
                     // Both branches assign datas and rebuild the adapter, so an empty result
                     // still replaces the old rows while mEmptyLl shows the empty hint.
                     if(userCarListBean.getData().getUser_car().size()>0) {
                         mEmptyLl.setVisibility(View.GONE);
                         datas = userCarListBean.getData().getUser_car();
                         showCarData();
                     }else {
                         mEmptyLl.setVisibility(View.VISIBLE);
                         datas = userCarListBean.getData().getUser_car();
                         showCarData();
                      }
                 }else {
                     // A non-success code only shows the server message and leaves the current
                     // list as it was.
                     ToastInfo(userCarListBean.getMsg());
                 }
                break;
        }
    }

    private void showCarData() {
        // A new adapter is built on every load; the click listener reads the datas field when the
        // tap happens, so it always indexes the latest list.
        adapter=new CarListAdapter(datas);
         mCarRv.setLayoutManager(new LinearLayoutManager(MyCarActivity.this));
         mCarRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (type){
                    case "0":
                         saveData(position);
                         animFinsh();
                        break;

                    case "1":
                        // CAR_TYPE "2" here, against "1" from the add button, tells AddCarActivity
                        // which path opened it, and EDIT_CAR carries the tapped car.
                        kingData.putData("CAR_TYPE","2");
                        kingData.putData("EDIT_CAR",datas.get(position));
                        startAnimActivity(AddCarActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 保存用户信息，并发送选车改变通知
     */
    private void saveData(int position) {
        // The car fields are saved before the event is posted, so any subscriber that rereads the
        // stored user info already sees the chosen car.
        userBean.getUser_car().setId(datas.get(position).getId());
        userBean.getUser_car().setPlate_num(datas.get(position).getPlate_num());
        userBean.getUser_car().setLine_name(datas.get(position).getLine_name());
        saveUserInfo(userBean);
        EventBus.getDefault().post(new ChooseCarEvent(datas.get(position).getLine_name(),datas.get(position).getPlate_num(),datas.get(position).getId()));
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId){
            case R.id.ay_my_add_tv:
                kingData.putData("CAR_TYPE","1");
                startAnimActivity(AddCarActivity.class);
                break;
        }
    }
    private void loadCar(){
        // The reply comes back through onSuccess under the same "user/carlist" key.
        Post("user/carlist", new MyTokenParam(), UserCarListBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
