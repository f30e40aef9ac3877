/*
 * Shows an auto-rotating image carousel with a row of indicator dots and a page counter, inflated
 * from a layout into this RelativeLayout. The adapter reports an effectively endless page count
 * and maps each position onto a short list of views by modulo. The pager starts near the middle of
 * that range so the user can swipe either way. A Handler moves forward one page every delayTime
 * and reschedules itself. A user drag cancels the pending move, and the end of the drag restarts
 * it. setUrls replaces the three default drawable pages with images loaded through
 * PictureUtil.Glide and rebuilds the dots to match.
 */
package com.rentania.jack.Widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentania.jack.R;
import com.rentania.jack.Utils.PictureUtil;

import java.util.ArrayList;
import java.util.List;

public class NoTextPlayViewPager extends RelativeLayout {

    private ViewPager mVp;
    private TextView mText, mSubTv, mTotalTv, mNumTv;
    private LinearLayout mPoint;
    private List<View> mListViews;
    private MyAdapter mAdapter;
    /**
     * Child index in mPoint of the dot that is currently enabled, so the next page change can
     * disable it before enabling the new one.
     */
    private int lastPosition;
    private int index;
    /**
     * Three default pages shown until setUrls is called; this length sets the first page count and
     * dot count.
     */
    private int[] picture_vp = new int[]{R.drawable.default_image,
            R.drawable.default_image, R.drawable.default_image};
    private String[] text_vp = new String[]{"我的界面我做主", "傻逼的生活让人难以理解", "愿得一人心，白首不相离", "看什么看sb"};
    private String[] text_subvp = new String[]{"我的界面我做主", "傻逼的生活让人难以理解", "愿得一人心，白首不相离", "看什么看sb"};
    private boolean isShowText = false;
    private boolean isRunning = false;
    /**
     * Set only when a user drag starts, so the timer restarts once after that drag and not after
     * every settle caused by an automatic page move.
     */
    private boolean isChange = false;
    /**
     * Delay between automatic page moves, in milliseconds.
     */
    private long delayTime = 3000;
    // 自动轮播：每次翻到下一页，运行中则继续定时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Adding one never runs past the end in practice, because the adapter maps the
            // position back onto the view list by modulo.
            mVp.setCurrentItem(mVp.getCurrentItem() + 1);
            // Reposting from inside the handler keeps a single message cycling, so the rotation
            // continues without any other caller.
            if (isRunning) {
                handler.sendEmptyMessageDelayed(0, delayTime);
            }

        }
    };
    private LinearLayout mTextLl;
    private Context context;

    public NoTextPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    // 设置显示文字
    public void setText_vp(String[] text_vp) {
        this.text_vp = text_vp;
    }

    // 设置底部显示文字
    public void setText_subvp(String[] text_subvp) {
        this.text_subvp = text_subvp;
    }

    private void initView() {
        View.inflate(context, R.layout.activity_no_text_viewpager, this);
        setupView(context);
    }

    private List<String> urls;

    /**
     * Rebuilds every page and dot from the URL list while keeping the pager's current position, so
     * the page already on screen keeps its place in the endless range.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
        mListViews.clear();
        mPoint.removeAllViews();
        // The listener is detached during the rebuild and reattached only once the new dots exist,
        // because onPageSelected looks up mPoint children by page index.
        mVp.removeOnPageChangeListener(listener);
        for (int i = 0; i < urls.size(); i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PictureUtil.Glide(urls.get(i), image);
            mListViews.add(image);
        }

        for (int i = 0; i < urls.size(); i++) {
            ImageView point = new ImageView(context);
            point.setBackgroundResource(R.drawable.point_new_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 20;
            point.setLayoutParams(params);
            mPoint.addView(point);
            // For example, current item 1073741823 with two URLs gives 1073741823 % 2 = 1, so the
            // second dot starts enabled.
            if (i == mVp.getCurrentItem() % urls.size()) {
                lastPosition = i;
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
        }
        mVp.addOnPageChangeListener(listener);
        // getCount stays Integer.MAX_VALUE while any URL was given and drops to 0 for an empty
        // list.
        mAdapter.notifyDataSetChanged();
    }

    private void setupView(Context context) {
        mVp = (ViewPager) findViewById(R.id.vp);
        mText = (TextView) findViewById(R.id.vp_tv);
        mSubTv = (TextView) findViewById(R.id.vp_subtv);
        mPoint = (LinearLayout) findViewById(R.id.vp_point);
        mTextLl = (LinearLayout) findViewById(R.id.text_ll);
        mTotalTv = (TextView) findViewById(R.id.ay_dealers_total_tv);
        mNumTv = (TextView) findViewById(R.id.ay_dealers_num_tv);
        if (isShowText) {
            mTextLl.setVisibility(View.GONE);
        } else {
            mTextLl.setVisibility(View.GONE);
        }
        mListViews = new ArrayList<View>();
        if (isShowText) {
            mText.setText(text_vp[0]);
            mSubTv.setText(text_subvp[0]);
        }
        for (int i = 0; i < picture_vp.length; i++) {
            ImageView image = new ImageView(context);
            image.setBackgroundResource(picture_vp[i]);
            mListViews.add(image);
        }

        for (int i = 0; i < picture_vp.length; i++) {
            ImageView point = new ImageView(context);
            point.setBackgroundResource(R.drawable.point_new_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 15;
            point.setLayoutParams(params);
            mPoint.addView(point);
            // Dot 0 is enabled because the start position chosen below maps to page 0.
            if (i == 0) {
                lastPosition = i;
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
        }

        mAdapter = new MyAdapter();
        mVp.setAdapter(mAdapter);
        mVp.setCurrentItem(0);
        // 从中间开始，使左右都能无限滑动
        index = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2
                % mListViews.size();
        // With three pages, Integer.MAX_VALUE / 2 is 1073741823, which 3 divides exactly, so the
        // start position is 1073741823 and 1073741823 % 3 = 0 selects the first page.
        mVp.setCurrentItem(index);
        listener = new Listener();
        mVp.addOnPageChangeListener(listener);

        isRunning = true;
        handler.sendEmptyMessageDelayed(0, delayTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing any pending message first stops a reattach from starting a second timer beside
        // the first, which would double the rotation speed.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching leaves isRunning set, so onAttachedToWindow can resume the rotation later.
        handler.removeMessages(0);
    }

    Listener listener;

    class Listener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // Reduces the endless position to a list index; position 1073741824 with three pages
            // gives 1, which enables the second dot and sets the counter to 2 and /3.
            index = index % mListViews.size();
            mPoint.getChildAt(lastPosition).setEnabled(false);
            mPoint.getChildAt(index).setEnabled(true);
            lastPosition = index;
            mNumTv.setText(index + 1 + "");
            mTotalTv.setText("/" + mListViews.size());
            if (isShowText) {
                String text = text_vp[index];
                mText.setText(text);
                String subText = text_subvp[index];
                mSubTv.setText(subText);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag cancels the pending automatic move so the carousel does not jump while the
            // user is holding it.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isChange = true;
                handler.removeMessages(0);
            } else {
                // Any state after a drag, whether settling or idle, restarts the timer once and
                // then clears the flag.
                if (isChange) {
                    handler.sendEmptyMessageDelayed(0, delayTime);
                    isChange = false;
                }
            }

        }
    }

    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returning zero for an empty list keeps the pager from calling instantiateItem, where
            // the modulo would divide by zero.
            return mListViews.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Each page's key is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (container != null) {
                // Many positions share one view and destroyItem leaves views attached, so the view
                // is removed before it is added again; this avoids adding a child that already has
                // a parent.
                container.removeView(mListViews.get(position % mListViews.size()));
                container.addView(mListViews.get(position % mListViews.size()));
            }
            return mListViews.get(position % mListViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }

}
