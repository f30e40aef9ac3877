/*
 * Lets the user pick a city from a hot-city grid, an alphabetic list with a letter side bar, or
 * the device's current location. The choice is stored in kingData under "LOCATION_CITY" and
 * "CITYCODE". init starts location updates and posts "index/city". onLocationChanged fills the
 * current-city row, and onSuccess builds both the grid and the sorted list from one CityBean. Each
 * of the three pick handlers writes both keys and posts a CityChooseEvent before closing, so
 * subscribers can read the new values from kingData.
 */
package com.zenbenex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.zenbenex.R;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.CityChooseEvent;
import com.zenbenex.net.bean.CityBean;
import com.zenbenex.net.bean.LocationBean;
import com.rentania.jack.Android.KingAdapter;
import com.rentania.jack.Widget.NoScrollGridView;
import com.rentania.jack.Widget.Sortlistview.CharacterParser;
import com.rentania.jack.Widget.Sortlistview.SideBar;
import com.rentania.jack.Widget.Sortlistview.SortAdapter;
import com.rentania.jack.Widget.Sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityActivity extends BaseActivity {
    private String TAG = "city";
    private NoScrollGridView mHotGv;
    private ListView mListLv;
    private SideBar mSidrbarSb;
    private TextView mDialogTv;
    private TextView mLocationTv;
    private TextView nCurrentcityTv;
    private HotCityAdapter hotCityAdapter;
    private CityBean cityBean;
    private CharacterParser characterParser;
    /**
     * datas and firsts are parallel lists: index i holds a city name and the first letter of the
     * group it came from, and filledData pairs them by index.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private ArrayList<String> firsts = new ArrayList<>();
    private SortAdapter sortAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_city;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("定位");
        characterParser = CharacterParser.getInstance();
        startLocation();
        getCity();

        // Reads the location saved by onLocationChanged through getLocation, not the text shown in
        // the row.
        nCurrentcityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kingData.putData("LOCATION_CITY", getLocation().getCity());
                kingData.putData("CITYCODE", getLocation().getCity_code() );
                EventBus.getDefault().post(new CityChooseEvent());
                animFinsh();
            }
        });

        mSidrbarSb.setTextView(mDialogTv);
        mSidrbarSb.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int postion) {
                //该字母首次出现的位置
                int position = sortAdapter == null ? -1 : sortAdapter.getPositionForSection(s.charAt(0));
                // -1 comes back when the list is not built yet or no entry starts with the touched
                // letter; in that case the list is not scrolled.
                if(position != -1){
                    mListLv.setSelection(position);
                }
            }
        });

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matches the tapped name against every city in every group. If the same name sits
                // in two groups, both matches write the keys and post an event, and the later
                // group's code is what remains. finish runs even when nothing matched.
                for (int i = 0; i < cityBean.getData().getCity_list().size(); i++) {
                    for (int j = 0; j < cityBean.getData().getCity_list().get(i).getCar_list().size(); j++) {
                        if (((SortModel) sortAdapter.getItem(position)).getName().equals(cityBean.getData().getCity_list().get(i).getCar_list().get(j).getName())){
                            kingData.putData("LOCATION_CITY", cityBean.getData().getCity_list().get(i).getCar_list().get(j).getName() );
                            kingData.putData("CITYCODE", cityBean.getData().getCity_list().get(i).getCar_list().get(j).getCodeX() );
                            EventBus.getDefault().post(new CityChooseEvent());
                        }
                    }
                }
                finish();

            }
        });
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what){
            case "index/city":
                cityBean = (CityBean) result;
                if (cityBean.getCode() == SUCCESS){
                    // The grid gets only a count; HotCityAdapter reads each cell from
                    // cityBean.getData().getHot_city().
                    initGrid(cityBean.getData().getHot_city().size());
                    // Flattens the grouped list. For example, a group with letter "B" and two
                    // cities adds both names to datas and "B" twice to firsts.
                    for (int i = 0; i < cityBean.getData().getCity_list().size(); i++) {
                        for (int j = 0; j < cityBean.getData().getCity_list().get(i).getCar_list().size(); j++) {
                            datas.add(cityBean.getData().getCity_list().get(i).getCar_list().get(j).getName());
                            firsts.add(cityBean.getData().getCity_list().get(i).getFirst_letter());
                        }
                    }
                    // A new SortAdapter is built from the flattened data on each successful
                    // response.
                    sortAdapter = new SortAdapter(this, filledData(datas,  firsts));
                    mListLv.setAdapter(sortAdapter);
                }else {
                    ToastInfo(cityBean.getMsg());
                }
                break;
        }
    }

    private void getCity() {
        Post("index/city", null, CityBean.class);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null){
            if(aMapLocation.getErrorCode() == 0){//定位成功
                // On a successful fix, saves the location and both city keys, shows the
                // current-city row and stores the coordinates. It then stops updates, so only the
                // first fix is used.
                LocationBean locationBean = new LocationBean();
                locationBean.setContent(aMapLocation);
                saveLocation(locationBean);
                mLocationTv.setText("当前城市");
                kingData.putData("CITYCODE", locationBean.getCity_code());
                kingData.putData("LOCATION_CITY", locationBean.getCity() );
                nCurrentcityTv.setVisibility(View.VISIBLE);
                nCurrentcityTv.setText(kingData.getData("LOCATION_CITY"));
                kingData.putData("Latitude", aMapLocation.getLatitude());
                kingData.putData("Longitude", aMapLocation.getLongitude());
                stopLocation();
            }
            else {//定位失败
                // A failed fix also stops updates. It overwrites LOCATION_CITY with the failure
                // text but leaves CITYCODE as it was.
                stopLocation();
                kingData.putData("LOCATION_CITY", "定位失败");
                ToastInfo("定位失败");
            }
        }
    }

    private class HotCityAdapter extends KingAdapter{
        HotCityAdapter(int count, int layout) {
            super(count, layout);
        }

        @Override
        public void padData(final int position, Object holder) {
            // A null holder leaves the cell unbound.
            if (holder != null){
                HotViewHolder h = (HotViewHolder) holder;
                // Held final so each cell's click listener writes the city of its own position.
                final CityBean.DataBean.HotCityBean hotCityBean = cityBean.getData().getHot_city().get(position);
                h.mNameTv.setText(hotCityBean.getName());
                h.mNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kingData.putData("LOCATION_CITY", hotCityBean.getName() );
                        kingData.putData("CITYCODE", hotCityBean.getCodeX() );
                        EventBus.getDefault().post(new CityChooseEvent());
                        animFinsh();
                    }
                });
            }
        }

        @Override
        public Object newHolder() {
            return new HotViewHolder();
        }
    }

    private class HotViewHolder{
        String TAG = "hot";
        TextView mNameTv;
    }

    /**
     * Creates the grid adapter on the first call; later calls only update the cell count.
     */
    public void initGrid(int size){
        if (hotCityAdapter == null){
            hotCityAdapter = new HotCityAdapter(size, R.layout.item_choose_hot_city);
            mHotGv.setAdapter(hotCityAdapter);
        }else {
            hotCityAdapter.notifyDataSetChanged(size);
        }
    }


    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(ArrayList<String> date, ArrayList<String> firstLetters){
        // Builds one SortModel per name. The pinyin from characterParser is used only to test
        // whether the first character is A–Z. When it is, the sort letter comes from the server's
        // group letter in firstLetters at the same index; otherwise it is "#". For example, a name
        // whose pinyin starts with a digit is filed under "#" even if its group letter was "A".
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for(int i=0; i<date.size(); i++){
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i));
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i));
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setSortLetters(firstLetters.get(i));
            }else{
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }
}
