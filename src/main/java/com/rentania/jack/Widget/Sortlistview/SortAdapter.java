/*
 * BaseAdapter over a list of SortModel rows inflated from item_sort. A row's letter header is
 * shown only when that row is the first one whose sort letters begin with the same char, which is
 * found through getSectionForPosition and then getPositionForSection. For each group to get
 * exactly one header, rows sharing a first letter must sit next to each other.
 */
package com.rentania.jack.Widget.Sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentania.jack.R;

import java.util.List;

/**
 * 按首字母分组的列表，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(mContext).inflate(R.layout.item_sort, parent, false);
        SortModel model = list.get(position);
        TextView letter = (TextView) view.findViewById(R.id.sort_letter_tv);
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(model.getSortLetters());
        ((TextView) view.findViewById(R.id.sort_name_tv)).setText(model.getName());
        return view;
    }

    public int getSectionForPosition(int position) {
        // The section is the char code of the first sort letter, for example 'B' gives 66; sort
        // letters must be non-null and non-empty.
        return list.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // The first char is upper-cased before it is compared with the section, so a match
            // needs the section to be an upper-case code. The method returns -1 when no row
            // matches.
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) return i;
        }
        return -1;
    }
}
