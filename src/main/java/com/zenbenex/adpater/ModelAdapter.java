/*
 * Binds a list of car-list beans to list rows and reuses row views through a holder kept in each
 * view's tag. A row whose bean is flagged first shows its line name as a header. Every row shows
 * the line name joined to the name. Sections are the upper-cased first character of the line name,
 * taken as an int, and getPositionForSection maps a section back to the first row with that
 * initial.
 */
package com.zenbenex.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.net.bean.ModelBean;

import java.util.List;

public class ModelAdapter extends BaseAdapter {

    private List<ModelBean.DataBean.CarListBean> datas;
    private LayoutInflater inflater;

    public ModelAdapter(List<ModelBean.DataBean.CarListBean> datas, Context context) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MyViewHolder viewHolder;
        if (convertView == null){
            // Inflation and holder lookup happen only when no recycled view is offered; a reused
            // view gets its holder back from the tag.
            convertView = inflater.inflate(R.layout.item_ay_modellist,null);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (MyViewHolder) convertView.getTag();
        loadData(viewHolder,position);
        return convertView;
    }

    private void loadData(MyViewHolder viewHolder,int position) {
        // Visibility is set in both branches because a recycled view may still show the header
        // from an earlier position.
        if(datas.get(position).isFirst()){
            viewHolder.tv_line_name.setText(datas.get(position).getLine_name());
            viewHolder.tv_line_name.setVisibility(View.VISIBLE);
        }else
            viewHolder.tv_line_name.setVisibility(View.GONE);

        // The text is a plain join with no separator: line name "X" and name "Y" give "XY".
        viewHolder.tv_name.setText(datas.get(position).getLine_name() + datas.get(position).getName());
    }

    private class MyViewHolder {
        private TextView tv_line_name;
        private TextView tv_name;

        public MyViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_line_name = (TextView) view.findViewById(R.id.tv_line_name);
        }

    }

    public int getSectionForPosition(int position) {
        // Line name "audi" gives 'A', returned as 65; an empty line name makes charAt(0) throw.
        return datas.get(position).getLine_name().toUpperCase().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Linear scan that returns the first match, so on a list grouped by line name this is the
        // start of the group; -1 means no row has that initial.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = datas.get(i).getLine_name();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
