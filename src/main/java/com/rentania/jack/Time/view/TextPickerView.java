/*
 * Works like the number picker but takes a string array. It copies the array into a list, feeds
 * that list to the wheel, and on submit passes the text at the wheel's current index to the
 * listener before dismissing. It inflates the number picker layout, so it finds the wheel by the
 * same id.
 */
package com.rentania.jack.Time.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentania.jack.R;
import com.rentania.jack.Time.adapter.ArrayWheelAdapter;
import com.rentania.jack.Time.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TextPickerView extends BasePickerView implements View.OnClickListener {

	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	private OnTextSelectListener textSelectListener;
	private String[] models;
	private TextView tvTitle;
	private WheelView wheelView;
	private View btnSubmit, btnCancel;
	private List<String> texts = new ArrayList<>();

	/**
	 * The array is kept in models and copied element by element, in order, into texts. Texts is
	 * the ArrayList made by the field initializer, which is why the cast at the adapter call
	 * holds.
	 */
	public TextPickerView(Context context , String[] list) {
		super(context);

		models = list;
		LayoutInflater.from(context).inflate(R.layout.number_pickview, contentContainer);

		btnSubmit = findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);



		wheelView = (WheelView) findViewById(R.id.number);
		for (int j =0 ; j<models.length ; j++){
			String type = models[j];
			texts.add(type);
		}

		// The array length equals the list size here, because every element was copied.
		wheelView.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) texts,  list.length));
	}

	public void setCyclic(boolean cyclic) {
		wheelView.setCyclic(cyclic);
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Any tag other than cancel takes the submit path. With no listener the selection is
		// dropped, but the dialog still closes.
		if (tag.equals(TAG_CANCEL)) {
			dismiss();
		} else {
			if (textSelectListener != null) {
				textSelectListener.onTextSelect(texts.get(wheelView.
						getCurrentItem()));
			}
			dismiss();
		}
	}

	public void setOnTextSelectListener(OnTextSelectListener textSelectListener) {
		this.textSelectListener = textSelectListener;
	}

	public interface OnTextSelectListener {
		void onTextSelect(String text);
	}

	public void setTitle(String title){
		tvTitle.setText(title);
	}

}
