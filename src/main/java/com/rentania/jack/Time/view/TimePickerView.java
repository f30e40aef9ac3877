/*
 * Picks a date, plus an hour in ALL mode, from four wheels inside the bottom panel. Each wheel
 * holds plain integers, so an index converts to a field by offset: year index plus 1990, month
 * index used as Calendar's zero-based month, day index plus one, hour index as is. setTime maps a
 * Date to those indexes, and getTime builds a Date back from them. Submit passes getTime() to the
 * listener and then dismisses.
 */
package com.rentania.jack.Time.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rentania.jack.R;
import com.rentania.jack.Time.adapter.ArrayWheelAdapter;
import com.rentania.jack.Time.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期（ALL 时含小时）选择器
 */
public class TimePickerView extends BasePickerView {
    /**
     * Years outside 1990..2100 are clamped to the nearest end when set, because the wheels are not
     * cyclic by default.
     */
    private static final int START_YEAR = 1990, END_YEAR = 2100;
    private final WheelView year, month, day, hour;
    private OnTimeSelectListener timeSelectListener;

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public TimePickerView(Context context, Type type) {
        super(context);
        // The layout must be inflated into contentContainer before the wheels are looked up, since
        // findViewById searches only that container.
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        year = wheel(R.id.year, START_YEAR, END_YEAR);
        month = wheel(R.id.month, 1, 12);
        // The day wheel always lists 1 to 31; getTime applies the month's real length.
        day = wheel(R.id.day, 1, 31);
        hour = wheel(R.id.hour, 0, 23);
        hour.setVisibility(type == Type.ALL ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) timeSelectListener.onTimeSelect(getTime());
                dismiss();
            }
        });
        // Starts at the current date and hour.
        setTime(new Date());
    }

    private WheelView wheel(int id, int from, int to) {
        ArrayList<Integer> items = new ArrayList<>();
        for (int i = from; i <= to; i++) items.add(i);
        WheelView wheelView = (WheelView) findViewById(id);
        wheelView.setAdapter(new ArrayWheelAdapter<>(items, items.size()));
        return wheelView;
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
    }

    Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes all fields, so minutes and seconds are 0, and so is the hour outside ALL
        // mode.
        calendar.clear();
        calendar.set(Calendar.YEAR, START_YEAR + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        // The month is set first so that getActualMaximum uses the chosen month. Example: day 31
        // with month index 1 in a non-leap year becomes 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // A hidden hour wheel is ignored, so the time stays at midnight.
        if (hour.getVisibility() == View.VISIBLE) calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
        return calendar.getTime();
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
        hour.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
