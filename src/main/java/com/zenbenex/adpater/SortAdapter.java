/*
 * Extends the library sort adapter so each row also shows an image. It reuses the parent's row
 * binding, then reveals sort_image_iv and loads the model's image string into it through
 * PictureUtil.
 */
package com.zenbenex.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentania.jack.Utils.PictureUtil;
import com.rentania.jack.Widget.Sortlistview.SortModel;
import com.zenbenex.R;

import java.util.List;

/**
 * 品牌列表：按首字母分组，并显示品牌图标
 */
public class SortAdapter extends com.rentania.jack.Widget.Sortlistview.SortAdapter {

    public SortAdapter(Context context, List<SortModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The parent binds the header and name first; the image view comes from the same item_sort
        // layout.
        view = super.getView(position, view, parent);
        ImageView image = (ImageView) view.findViewById(R.id.sort_image_iv);
        image.setVisibility(View.VISIBLE);
        PictureUtil.Glide(list.get(position).getImage(), image);
        return view;
    }
}
