/*
 * List adapter over car entries from CarTypeBean, with one row per entry inflated from
 * item_ay_modellist. Each row shows the type name and the name. The year header, with the 款
 * suffix, is shown only when the entry's isFirst flag is set, so the data must mark the first
 * entry of each year before it is displayed.
 */
package com.zenbenex.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.net.bean.CarTypeBean;

import java.util.List;

/**
 * 车型列表，每个年款的第一行显示年款
 */
public class CarTypeAdapter extends BaseAdapter {
    private List<CarTypeBean.DataBean.CarListBean> datas;
    private LayoutInflater inflater;

    public CarTypeAdapter(List<CarTypeBean.DataBean.CarListBean> datas, Context context) {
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
        // A recycled row is reused when one is passed in; the view lookups below still run on
        // every bind.
        if (convertView == null) convertView = inflater.inflate(R.layout.item_ay_modellist, viewGroup, false);
        CarTypeBean.DataBean.CarListBean bean = datas.get(position);
        TextView lineName = (TextView) convertView.findViewById(R.id.tv_line_name);
        lineName.setVisibility(bean.isFirst() ? View.VISIBLE : View.GONE);
        // The year text is refreshed even when the header is hidden, so a recycled row never keeps
        // an older year.
        lineName.setText(bean.getYear_name() + "款");
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getType_name() + " " + bean.getName());
        return convertView;
    }
}
