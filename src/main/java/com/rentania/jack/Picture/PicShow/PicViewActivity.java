/*
 * Shows one image full screen and closes on tap. It first looks up a bitmap in the image loader's
 * memory cache under the cache_key extra. On a miss it loads the image extra through Glide. The
 * scale type comes from the scaleType extra and defaults to FIT_CENTER.
 */
package com.rentania.jack.Picture.PicShow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rentania.jack.Android.KingApplication;
import com.rentania.jack.Utils.PictureUtil;

/**
 * 全屏查看大图，点击关闭
 */
public class PicViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        ImageView.ScaleType scaleType = (ImageView.ScaleType) getIntent().getSerializableExtra("scaleType");
        imageView.setScaleType(scaleType != null ? scaleType : ImageView.ScaleType.FIT_CENTER);
        // A cached bitmap is shown at once, without loading the image again.
        Bitmap cached = KingApplication.getImageLoader().getMemoryCache().get(getIntent().getStringExtra("cache_key"));
        if (cached != null) imageView.setImageBitmap(cached);
        else PictureUtil.Glide(getIntent().getStringExtra("image"), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
    }
}
