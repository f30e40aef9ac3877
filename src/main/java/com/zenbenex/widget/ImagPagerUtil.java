/*
 * Full-screen image viewer built in code: a Dialog holds a FrameLayout with a ViewPager over urls
 * and a white label at the bottom centre. Each page is a new ImageView, loaded through the app
 * image loader, that closes the dialog when tapped. showIndex is the only writer of the label.
 * Page changes and setContentText both go through it with current, so the caption follows the
 * shown page. Construct the viewer, optionally set the caption, then call show.
 */
package com.zenbenex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentania.jack.Android.KingApplication;

import java.util.List;

/**
 * 全屏翻页查看图片，显示序号与说明
 */
public class ImagPagerUtil {
    private final Dialog dialog;
    private final TextView indexTv;
    private final List<String> urls;
    private String content = "";
    private int current;

    public ImagPagerUtil(Activity activity, final List<String> urls) {
        this.urls = urls;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        ViewPager pager = new ViewPager(activity);
        indexTv = new TextView(activity);
        indexTv.setTextColor(0xffffffff);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the ImageViews themselves, so instantiateItem returns the view as its
                // key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                KingApplication.getImageLoader().displayImage(urls.get(position), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Discarded pages are removed; returning to one builds and loads a new ImageView.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        root.addView(pager);
        root.addView(indexTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(root);
        // ViewPager does not call onPageSelected for the first page, so the label is set here.
        showIndex(0);
    }

    private void showIndex(int position) {
        current = position;
        // One-based: page 0 of 3 urls reads 1/3, then a space and the caption.
        indexTv.setText((position + 1) + "/" + urls.size() + " " + content);
    }

    public void setContentText(String text) {
        content = text;
        showIndex(current);
    }

    public void show() {
        dialog.show();
    }
}
