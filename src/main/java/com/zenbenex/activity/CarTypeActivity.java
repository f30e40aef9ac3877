/*
 * Shows the models of one car series whose id and title come from intent extras "id" and "name".
 * The reply from "index/car-type" is flattened into one list, with the first entry of each group
 * flagged through setFirst, and that list feeds CarTypeAdapter. Tapping a row posts a TypeEvent
 * with the model id and a composed display name, which AddCarActivity uses to fill its model
 * field, then closes the screen.
 */
package com.zenbenex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenbenex.R;
import com.zenbenex.adpater.CarTypeAdapter;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.TypeEvent;
import com.zenbenex.net.bean.CarTypeBean;
import com.zenbenex.net.param.CarTypeParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarTypeActivity extends BaseActivity {

    private String TAG = "car";

    private ListView mTypeLv;

    /**
     * Both come from the launching intent; name becomes the title and id is sent as the request
     * parameter.
     */
    private String id, name;
    private CarTypeAdapter adapter;

    private List<CarTypeBean.DataBean.CarListBean> carTypeBeans = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_cartype;
    }

    @Override
    protected void init() {
        super.init();
        initView();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initTitle(name);

        Post("index/car-type", new CarTypeParam(id), CarTypeBean.class);
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "index/car-type":
                CarTypeBean carTypeBean = (CarTypeBean) result;
                if (carTypeBean.getCode() == SUCCESS) {
                    for (int i = 0; i < carTypeBean.getData().size(); i++) {
                        for (int j = 0; j < carTypeBean.getData().get(i).getCar_list().size(); j++) {
                            CarTypeBean.DataBean.CarListBean carListBean = carTypeBean.getData().get(i).getCar_list().get(j);
                            // Flags the start of each group, e.g. groups of sizes 2 and 3 give
                            // true, false, true, false, false.
                            if (j == 0) {
                                carListBean.setFirst(true);
                            } else {
                                carListBean.setFirst(false);
                            }
                            // The list is only appended to; it is filled once per request reply.
                            carTypeBeans.add(carListBean);
                        }
                    }
                    setMyAdapter(carTypeBeans);
                } else {
                    ToastInfo(carTypeBean.getMsg());
                }
                break;
        }
    }

    private void setMyAdapter(final List<CarTypeBean.DataBean.CarListBean> carTypeBeans) {

        // Rows map one-to-one onto list indexes, so the click position indexes carTypeBeans
        // directly.
        adapter = new CarTypeAdapter(carTypeBeans, this);
        mTypeLv.setAdapter(adapter);

        mTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveData(carTypeBeans, position);
            }
        });
    }

    private void saveData(List<CarTypeBean.DataBean.CarListBean> carTypeBeans, int i) {

        // Joins year, "款", type and model name, e.g. year "X", type "Y" and name "Z" give "X款YZ".
        String name = carTypeBeans.get(i).getYear_name() + "款" + carTypeBeans.get(i).getType_name() + carTypeBeans.get(i).getName();

        // AddCarActivity's TypeEvent subscriber stores this id as car_data_id and shows the name.
        EventBus.getDefault().post(new TypeEvent(carTypeBeans.get(i).getId(), name));

        animFinsh();
    }
}
