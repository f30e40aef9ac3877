/*
 * Adds a new car or edits or deletes an existing one for the logged-in user; the mode comes from
 * the "CAR_TYPE" value in kingData ("1" add, "2" edit). initTitleBar reads that mode and, in edit
 * mode, the car to edit, and init then fills the form from it, so init relies on showType already
 * being set. Brand and model arrive through EventBus events posted by the picker screens, while
 * the province and first registration date come from pickers built here. Saving validates the
 * form, then posts an add or edit request, and onSuccess updates the cached user's default car,
 * stores it, posts AddCarEvent and closes.
 */
package com.zenbenex.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.AddCarEvent;
import com.zenbenex.event.BrandEvent;
import com.zenbenex.event.DelCarEvent;
import com.zenbenex.event.TypeEvent;
import com.zenbenex.net.bean.AddCarBean;
import com.zenbenex.net.bean.BaseBean;
import com.zenbenex.net.bean.LoginBean;
import com.zenbenex.net.bean.UserCarListBean;
import com.zenbenex.net.param.AddCarParam;
import com.zenbenex.net.param.CarDelParam;
import com.zenbenex.net.param.EditCarParam;
import com.zenbenex.widget.SwitchButton;
import com.rentania.jack.Time.view.TextPickerView;
import com.rentania.jack.Time.view.TimePickerView;
import com.rentania.jack.Utils.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCarActivity extends BaseActivity {

    private String TAG = "add";

    private Button nSaveBt;
    private LinearLayout nBrandLl;
    private LinearLayout nModelLl;
    private TextView nProvinceTv;
    private TextView mBrandName;
    private TextView mModelTv;

    private EditText mCountEt;
    private TextView mTimeTv;
    private EditText mKiloEt;
    private LinearLayout nTimeLl;
    private SwitchButton nDefaultSb;

    /**
     * Province prefixes offered by the picker; the chosen one is prepended to the typed plate
     * number when the request is built.
     */
    private String[] province = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪"
            , "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "黔", "云", "藏", "陕", "甘", "青", "宁", "新"};
    /**
     * Prefix used in add mode when the user never opens the province picker.
     */
    private String currentProvince = "皖";
    private TextPickerView pickView;
    private TimePickerView checkTime;
    private String showType;
    private UserCarListBean.DataBean.UserCarBean userCarBean;
    private LoginBean.DataBean userBean;
    /**
     * Sent to the server as the string "1" or "0"; the switch listener keeps it in step with the
     * default-car switch.
     */
    private String isDefault = "0";

    /**
     * Start as null in add mode; filled from the edited car in init or later by picker events, and
     * isInputError refuses to save while any is null or empty.
     */
    private String car_brand_id, car_data_id, time;
    /**
     * Only assigned in edit mode, and used by the edit and delete requests.
     */
    private String carId;


    @Override
    protected int loadLayout() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initTitleBar(RelativeLayout titleBg, TextView leftTv, ImageView leftIv, TextView titleTv, ImageView rightIv, TextView rightTv) {

        // A switch on a null string throws NullPointerException, so CAR_TYPE must be stored before
        // this screen opens; a value other than "1" or "2" leaves the title unset.
        showType = kingData.getData("CAR_TYPE");
        switch (showType) {
            case "1":
                initTitle("添加爱车");
                break;
            case "2":
                rightTv.setText("删除");
                rightTv.setVisibility(View.VISIBLE);
                initTitle("爱车编辑");
                // In edit mode the car arrives as JSON stored under "EDIT_CAR" and is parsed here;
                // init copies its fields into the form.
                userCarBean = (UserCarListBean.DataBean.UserCarBean) GsonUtil.Str2Bean(kingData.getData("EDIT_CAR"), UserCarListBean.DataBean.UserCarBean.class);

                // The delete action is shown and wired only in edit mode.
                rightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delCar();
                    }
                });
                break;
        }
    }


    @Override
    protected void init() {
        super.init();
        // Needed for the BrandEvent and TypeEvent subscribers below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        userBean = getUserInfo();

        switch (showType) {
            case "1":

                break;

            case "2":
                if (null != userCarBean) {
                    carId = userCarBean.getId();
                    car_brand_id = userCarBean.getCar_brand_id();
                    car_data_id = userCarBean.getCar_data_id();
                    time = userCarBean.getRegister_time();

                    mBrandName.setText(userCarBean.getLine_name());
                    mModelTv.setText(userCarBean.getName());
                    // The stored plate is split into its first character (province) and the rest,
                    // e.g. "皖A12345" gives "皖" and "A12345"; an empty plate would make substring
                    // throw.
                    nProvinceTv.setText(userCarBean.getPlate_num().substring(0, 1));
                    currentProvince = userCarBean.getPlate_num().substring(0, 1);
                    mCountEt.setText(userCarBean.getPlate_num().substring(1));
                    mTimeTv.setText(userCarBean.getRegister_time());
                    mKiloEt.setText(userCarBean.getMileage());

                    if (userCarBean.getIs_default().equals("1")) {
                        nDefaultSb.setChecked(true);
                    } else {
                        nDefaultSb.setChecked(false);
                    }
                }

                break;
        }

        // Registered after the edit-mode setChecked call, so that initial state does not reach
        // isDefault through this listener; the save handler re-reads the switch in edit mode,
        // which covers that.
        nDefaultSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BrandEvent event) {
        Log.e("-->", "选择完品牌。。。。。。");
        // Picking a different brand clears the model id and text so a model from the old brand
        // cannot be saved, and isInputError then asks for a new model; re-picking the same brand
        // keeps the model.
        if (!event.getBrandId().equals(car_brand_id)) {
            car_data_id = null;
            mModelTv.setText("");
        }
        car_brand_id = event.getBrandId();
        mBrandName.setText(event.getBrandName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(TypeEvent event) {
        Log.e("-->", "选择完型号。。。。。。");
        // Posted by CarTypeActivity.saveData with a display name built from year, type and model
        // name.
        car_data_id = event.getTypeId();
        mModelTv.setText(event.getTypeName());
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            // Add and edit share the AddCarBean response; on failure the server message is shown
            // and the screen stays open.
            case "user/add-car":
            case "user/edit-car":
                AddCarBean addCarBean = (AddCarBean) result;
                if (addCarBean.getCode() == SUCCESS) {
                    ToastInfo(addCarBean.getMsg());
                    // The server's default car replaces the cached user's default car; when it
                    // returns none, the cached fields are cleared instead. The cache is then saved
                    // so other screens read the new state, and getUser_car must not be null.
                    if (addCarBean.getData().getDefault_car() != null) {
                        userBean.getUser_car().setName(addCarBean.getData().getDefault_car().getName());
                        userBean.getUser_car().setImage(addCarBean.getData().getDefault_car().getImage());
                        userBean.getUser_car().setMileage(addCarBean.getData().getDefault_car().getMileage());
                        userBean.getUser_car().setId(addCarBean.getData().getDefault_car().getId());
                        userBean.getUser_car().setPlate_num(addCarBean.getData().getDefault_car().getPlate_num());
                        userBean.getUser_car().setLine_name(addCarBean.getData().getDefault_car().getLine_name());
                        userBean.getUser_car().setYear_name(addCarBean.getData().getDefault_car().getYear_name());
                        userBean.getUser_car().setOutput_name(addCarBean.getData().getDefault_car().getOutput_name());
                        userBean.getUser_car().setType_name(addCarBean.getData().getDefault_car().getType_name());
                    } else {
                        userBean.getUser_car().setName(null);
                        userBean.getUser_car().setImage(null);
                        userBean.getUser_car().setMileage(null);
                        userBean.getUser_car().setId(null);
                        userBean.getUser_car().setPlate_num(null);
                        userBean.getUser_car().setLine_name(null);
                        userBean.getUser_car().setYear_name(null);
                        userBean.getUser_car().setOutput_name(null);
                        userBean.getUser_car().setType_name(null);
                    }
                    saveUserInfo(userBean);


                    // Lets subscribers refresh their car list before this screen closes.
                    EventBus.getDefault().post(new AddCarEvent());
                    animFinsh();
                } else {
                    Toast.makeText(this, addCarBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            // On success DelCarEvent is posted and the screen closes; on failure only the message
            // is shown.
            case "user/del-car":
                BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode() == SUCCESS) {
                    ToastInfo(baseBean.getMsg());
                    EventBus.getDefault().post(new DelCarEvent());
                    animFinsh();
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        switch (viewId) {
            case R.id.ay_add_brand_ll:
                startAnimActivity(BrandChooseActivity.class);
                break;
            case R.id.ay_add_model_ll:
                // The model picker needs a chosen brand first.
                if (car_brand_id == null || car_brand_id.isEmpty()) {
                    ToastInfo("请先选择品牌");
                } else {
                    startAnimActivity(ModelChooseActivity.class);
                }
                break;
            case R.id.ay_add_province_tv:
                // The picker is rebuilt on every tap and then shown.
                provinceView();
                pickView.show();
                break;
            case R.id.ay_add_time_ll:
                // A new date picker starting at today is built on every tap.
                chooseTime();
                checkTime.show();
                break;
            case R.id.ay_add_save_bt:
                if (!isInputError()) {
                    switch (showType) {
                        case "1":
                            addCar();
                            break;
                        case "2":
                            // Reads the switch directly because the listener may not have seen the
                            // state set in init.
                            if (nDefaultSb.isChecked()) {
                                isDefault = "1";
                            } else {
                                isDefault = "0";
                            }
                            editCar();
                            break;
                    }
                }

                break;

        }
    }


    //添加车辆
    private void addCar() {
        // The plate is the province prefix plus the typed text, e.g. "皖" + "A12345"; time is the
        // yyyy-MM-dd string from the date picker.
        Post("user/add-car", new AddCarParam(currentProvince + KingText(mCountEt), car_brand_id, car_data_id, time, KingText(mKiloEt), isDefault), AddCarBean.class);
    }

    //编辑车辆
    private void editCar() {
        // Same fields as the add request, plus carId to name the car being changed.
        Post("user/edit-car", new EditCarParam(carId, currentProvince + KingText(mCountEt), car_brand_id, car_data_id, time, KingText(mKiloEt), isDefault), AddCarBean.class);
    }

    //删除车辆
    private void delCar() {
        // carId is set only in edit mode, which is the only mode showing the delete action.
        Post("user/del-car", new CarDelParam(carId), BaseBean.class);
    }

    private void provinceView() {
        pickView = new TextPickerView(this, province);
        pickView.setCyclic(false);
        pickView.setCancelable(true);
        pickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTextSelect(String text) {
                nProvinceTv.setText(text);
                currentProvince = text;
                // Also stored under "PROVINCE" in kingData; nothing in this class reads it back.
                kingData.putData("PROVINCE", currentProvince);
            }
        });
    }

    private void chooseTime() {
        checkTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        checkTime.setTime(new Date());
        checkTime.setCyclic(false);
        checkTime.setCancelable(true);
        checkTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // time is what the requests send; the text view only displays it.
                time = getTime(date);
                mTimeTv.setText(time);
            }
        });
    }

    private String getTime(Date date) {
        // Produces a zero-padded year, month and day joined by hyphens, the same form the edited
        // car's register_time is shown in.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Returns true when something is missing, checking brand, model, province, plate, date and
     * mileage in that order and toasting only the first missing item; formats are not checked.
     */
    public boolean isInputError() {
        boolean isError = true;
        if (car_brand_id == null || car_brand_id.isEmpty()) {
            ToastInfo("汽车品牌不能为空");
        } else if (car_data_id == null || car_data_id.isEmpty()) {
            ToastInfo("汽车型号不能为空");
        } else if (KingText(nProvinceTv).isEmpty()) {
            ToastInfo("请选择省");
        } else if (KingText(mCountEt).isEmpty()) {
            ToastInfo("车牌号不能为空");
        } else if (time == null || time.isEmpty()) {
            ToastInfo("首次上牌时间不能为空");
        } else if (KingText(mKiloEt).isEmpty()) {
            ToastInfo("行驶里程不能为空");
        } else {
            isError = false;
        }
        return isError;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so no further events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
