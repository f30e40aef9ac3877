/*
 * List adapter whose rows are known only by position: getCount returns a stored size, and getItem
 * and getItemId return the position itself, so subclasses read their own data inside padData. A
 * row view is inflated and its holder bound once. The holder then travels with the view as its tag
 * and is refilled each time the row is reused.
 */
package com.rentania.jack.Android;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rentania.jack.Utils.FUtil;

/**
 * 列表适配器：每行绑定一次 newHolder() 的控件，每次显示调用 padData
 */
public abstract class KingAdapter extends BaseAdapter {
    private int size;
    private final int layoutId;

    public KingAdapter(int size, int layoutId) {
        this.size = size;
        this.layoutId = layoutId;
    }

    public abstract Object newHolder();

    public abstract void padData(int position, Object holder);

    /**
     * Stores the new row count before notifying, so the list asks getCount again and sees it; the
     * plain notifyDataSetChanged keeps the old size.
     */
    public void notifyDataSetChanged(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = newHolder();
            // Fills the holder's view fields by reflection; the layout's resource name decides
            // which id prefix is used.
            FUtil.findViewInHolder(holder, convertView, layoutId);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        padData(position, holder);
        return convertView;
    }
}
