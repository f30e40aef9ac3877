/*
 * Lists every image path from the external MediaStore, newest first, in a single- or
 * multiple-choice list, and returns the checked paths when the done button is pressed. The intent
 * extra select_mode set to 1 turns on multiple choice, with a limit taken from max_num (default
 * 9); any other mode allows one image. The layout is built in code: the done button sits above a
 * list that fills the remaining height.
 */
package com.rentania.jack.Picture.PhotoPicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rentania.jack.Utils.ToastUtil;

import java.util.ArrayList;

/**
 * 从相册（MediaStore）选择图片，结果以 picker_result 返回路径
 */
public class PhotoPickerActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean multiple = getIntent().getIntExtra("select_mode", 0) == 1;
        maxNum = multiple ? getIntent().getIntExtra("max_num", 9) : 1;
        // Only the DATA column is read, so each row is a file path; the query runs on the main
        // thread during onCreate.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty instead of failing.
        if (cursor != null) {
            while (cursor.moveToNext()) paths.add(cursor.getString(0));
            cursor.close();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, paths));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(done);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void finishWithResult() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Collects checked positions in list order; getCheckedItemPositions serves both single and
        // multiple choice modes.
        for (int i = 0; i < paths.size(); i++) if (checked != null && checked.get(i)) result.add(paths.get(i));
        // The limit is checked only when finishing. A user who checks more than maxNum rows sees a
        // toast, and the activity stays open.
        if (result.size() > maxNum) {
            ToastUtil.ToastInfo("最多选择" + maxNum + "张图片");
            return;
        }
        // Results go back under the key picker_result; the list is empty if nothing was checked.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("picker_result", result));
        finish();
    }
}
