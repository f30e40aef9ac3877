/*
 * Lists the car models of one brand and opens CarTypeActivity for the chosen model. init titles
 * the screen with CAR_BRAND_NAME, registers with EventBus and requests "index/car-line" with
 * CAR_BRAND_ID. onSuccess flattens the grouped response into carBeans and attaches a ModelAdapter
 * over that list. Receiving a TypeEvent closes this screen through animFinsh, and onDestroy
 * unregisters from EventBus.
 */
package com.zenbenex.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbenex.R;
import com.zenbenex.adpater.ModelAdapter;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.TypeEvent;
import com.zenbenex.net.bean.ModelBean;
import com.zenbenex.net.param.ModelParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车型选择
 */
public class ModelChooseActivity extends BaseActivity{
    private String TAG="model";
    private ListView mListLv;
    private ModelBean modelBean;
    /**
     * Flat list of models across all groups. It is filled from the response and shared by the
     * adapter and the click handler.
     */
    private List<ModelBean.DataBean.CarListBean> carBeans=new ArrayList<>();
    private ModelAdapter adapter;
    @Override
    protected int loadLayout() {
        return R.layout.activity_model_choose;
    }

    @Override
    protected void init() {
        super.init();
        //注册EventBus
        EventBus.getDefault().register(this);
        initTitle(kingData.getData("CAR_BRAND_NAME"));
        Post("index/car-line",new ModelParams(kingData.getData("CAR_BRAND_ID")),ModelBean.class);
    }
    //定义接收方法,在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(TypeEvent bean) {
        Log.e("-->","选择完。。。。。。");
        animFinsh();
    }
    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "index/car-line":
                modelBean= (ModelBean) result;
                if (modelBean.getCode()==SUCCESS){
                    //遍历车型列表，加工数据
                    for (int i=0;i<modelBean.getData().size();i++){
                        for (int j = 0; j < modelBean.getData().get(i).getCar_list().size(); j++) {
                            ModelBean.DataBean.CarListBean carListBean=modelBean.getData().get(i).getCar_list().get(j);
                            if (j==0){
                                carListBean.setFirst(true);
                            }else {
                                carListBean.setFirst(false);
                            }
                            carBeans.add(carListBean);
                        }
                    }
                    // The adapter and click listener are set only on a SUCCESS code. Any other
                    // code leaves the list without an adapter and shows no message.
                    adapter=new ModelAdapter(carBeans,this);
                    mListLv.setAdapter(adapter);
                    mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Position i indexes the same flattened carBeans, so the id and name
                            // passed on belong to the tapped row.
                            startTargetActivity(carBeans.get(i).getId(),carBeans.get(i).getName(), CarTypeActivity.class);
                        }
                    });

                }
                break;
        }
    }
    /**
     * 跳转
     */
    private void startTargetActivity(String id,String name,Class cl) {
        Intent intent=new Intent(this,cl);
        // The model is passed in Intent extras under "id" and "name", not through kingData, which
        // is where this screen read its own brand name and id.
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        startActivity(intent);
        // Applies the slide-in transition right after the next screen is started.
        overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销注册
        EventBus.getDefault().unregister(this);
    }
}
