package com.zenbenex.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbenex.R;
import com.zenbenex.net.bean.UserCarListBean;
import com.zenbenex.widget.OnItemClickListener;
import com.rentania.jack.Utils.PictureUtil;

import java.util.List;

/**
 * Shows a user's cars as RecyclerView rows. onCreateViewHolder inflates the row layout and
 * MyViewHolder looks up its child views once, and onBindViewHolder then fills those views from the
 * car bean at each position. A click on a row is passed, with that row's position, to the listener
 * set through setOnItemClickListener.
 */
public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private View view;
    /**
     * The caller's list, stored as given; getItemCount and binding both read it directly.
     */
    private List<UserCarListBean.DataBean.UserCarBean> datas;
    /**
     * Must be set before any row is clicked, because the click handler calls it directly.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.listener = itemClickListener;
    }

    public CarListAdapter(List<UserCarListBean.DataBean.UserCarBean> datas) {
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflater = LayoutInflater.from(parent.getContext());
        // Passing false attaches no view; the parent only supplies the layout params, and
        // RecyclerView adds the row itself.
        view = inflater.inflate(R.layout.item_ay_carlist,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PictureUtil.Glide(datas.get(position).getImage(),holder.iv_icon);
        // Joins the year name, a fixed suffix and the car name; a year name "2018" and name "X"
        // give "2018" + suffix + "X".
        holder.tv_name.setText(datas.get(position).getYear_name() + "款" +datas.get(position).getName());
        holder.tv_summary.setText(datas.get(position).getLine_name());
        holder.tv_num.setText("车牌号码："+ datas.get(position).getPlate_num());
        holder.tv_km.setText("表显里程："+ datas.get(position).getMileage() + "km");
        // The default badge is hidden only for "0"; any other value, such as "1", shows it.
        if(datas.get(position).getIs_default().equals("0")){
            holder.tv_defualt.setVisibility(View.GONE);
        }
        else{
            holder.tv_defualt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_icon;
        private TextView tv_name,tv_summary,tv_num,tv_km,tv_defualt;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.ay_my_icon_iv);
            tv_name = (TextView) itemView.findViewById(R.id.ay_my_name_tv);
            tv_summary = (TextView) itemView.findViewById(R.id.ay_my_summary_tv);
            tv_num = (TextView) itemView.findViewById(R.id.ay_my_num_tv);
            tv_km = (TextView) itemView.findViewById(R.id.ay_my_km_tv);
            tv_defualt = (TextView) itemView.findViewById(R.id.tv_default);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a recycled holder reports the row it
                    // currently shows.
                    listener.onClick(view,MyViewHolder.this.getPosition());
                }
            });
        }
    }
}
