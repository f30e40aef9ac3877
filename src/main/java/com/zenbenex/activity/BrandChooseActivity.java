/*
 * Loads the car brand list from "index/car-brand", flattens the letter groups into three parallel
 * lists, and turns them into SortModels for a letter-indexed list with a side bar for jumping.
 * Tapping a row looks the brand up by name in the response, stores its id and name in kingData,
 * posts a BrandEvent that AddCarActivity consumes, sends a broadcast and closes.
 */
package com.zenbenex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.adpater.SortAdapter;
import com.zenbenex.base.BaseActivity;
import com.zenbenex.event.BrandEvent;
import com.zenbenex.net.bean.CarBrandBean;
import com.rentania.jack.Widget.Sortlistview.CharacterParser;
import com.rentania.jack.Widget.Sortlistview.SideBar;
import com.rentania.jack.Widget.Sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BrandChooseActivity extends BaseActivity {

    private String TAG = "brand";

    private ListView mListLv;

    private SideBar mBarSb;

    private TextView mDialogTv;

    private CarBrandBean carBrandBean;
    /**
     * The three lists are parallel: index i in each belongs to the same brand, and firsts holds
     * the letter of that brand's group.
     */
    private ArrayList<String> datas = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> firsts = new ArrayList<>();
    private SortAdapter sortAdapter;
    private CharacterParser characterParser;


    @Override
    protected int loadLayout() {
        return R.layout.activity_brand_choose;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("选择品牌");

        // Used by filledData to turn brand names into pinyin.
        characterParser = CharacterParser.getInstance();

        loadData();
        mBarSb.setTextView(mDialogTv);
        mBarSb.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int position) {
                // 该字母首次出现的位置
                int position1 = sortAdapter == null ? -1 : sortAdapter.getPositionForSection(s.charAt(0));
                // sortAdapter stays null until the list loads, so letter touches before then give
                // -1 and are ignored.
                if (position1 != -1) {
                    mListLv.setSelection(position1);
                }
            }
        });

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The brand is found by name across every group; if several brands share a name,
                // each posts a BrandEvent and the last one stored in kingData wins.
                for (int i = 0; i < carBrandBean.getData().size(); i++) {
                    for (int j = 0; j < carBrandBean.getData().get(i).getCar_list().size(); j++) {
                        SortModel sortModel = (SortModel) sortAdapter.getItem(position);
                        if (sortModel.getName().equals(carBrandBean.getData().get(i).getCar_list().get(j).getName())) {
                            kingData.putData("CAR_BRAND_ID", carBrandBean.getData().get(i).getCar_list().get(j).getId());
                            kingData.putData("CAR_BRAND_NAME", carBrandBean.getData().get(i).getCar_list().get(j).getName());

                            EventBus.getDefault().post(new BrandEvent(carBrandBean.getData().get(i).getCar_list().get(j).getId(), carBrandBean.getData().get(i).getCar_list().get(j).getName()));
                        }
                    }
                }
                // Runs even when no name matched, so the screen closes without posting an event.
                kingData.sendBroadCast("CAR_BRAND_NAME");
                animFinsh();
            }
        });

    }

    private void loadData() {
        // The request has no parameters; the reply arrives in onSuccess.
        Post("index/car-brand", null, CarBrandBean.class);
    }

    @Override
    public void onSuccess(String what, Object result) {
        switch (what) {
            case "index/car-brand":
                carBrandBean = (CarBrandBean) result;
                if (carBrandBean.getCode() == SUCCESS) {
                    // Each brand is paired with its group's first letter. A non-success code
                    // leaves the list empty with no message.
                    for (int i = 0; i < carBrandBean.getData().size(); i++) {
                        for (int j = 0; j < carBrandBean.getData().get(i).getCar_list().size(); j++) {
                            datas.add(carBrandBean.getData().get(i).getCar_list().get(j).getName());
                            firsts.add(carBrandBean.getData().get(i).getFirst_letter());
                            images.add(carBrandBean.getData().get(i).getCar_list().get(j).getImage());
                        }
                    }

                    sortAdapter = new SortAdapter(mContext, filledData(datas, firsts, images));
                    mListLv.setAdapter(sortAdapter);
                }
                break;
        }
    }


    /**
     * The three lists must have the same length, which the flattening loop in onSuccess
     * guarantees.
     */
    private List<SortModel> filledData(ArrayList<String> datas, ArrayList<String> firsts, ArrayList<String> images) {
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(datas.get(i));
            sortModel.setImage(images.get(i));
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(datas.get(i));
            // Only the first pinyin character is tested; a letter keeps the server's group letter,
            // while anything else, e.g. a name whose pinyin starts with "3", is filed under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(firsts.get(i));
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

}
