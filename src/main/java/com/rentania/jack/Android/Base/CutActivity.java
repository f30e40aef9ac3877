/*
 * Shows the image named by the intent's "imagePath" extra in a CropImageView held to a fixed 10:10
 * (square) frame. On confirmation it writes the cropped bitmap to a JPEG file, compresses that
 * file with Luban and passes the compressed file to a static callback. init loads the source
 * bitmap using the screen's pixel size. initTitleBar wires the right title text to a confirmation
 * dialog that runs the crop, save, compress and callback steps in that order. The callback is
 * static, so it must be set with setCallback before the crop is confirmed, and every instance
 * shares it.
 */
package com.rentania.jack.Android.Base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentania.jack.Android.Dialog.CustomDialog;
import com.rentania.jack.Android.KingActivity;
import com.rentania.jack.Picture.Compress.Luban;
import com.rentania.jack.Picture.Cropper.CropImageView;
import com.rentania.jack.Picture.Cropper.util.CutImageUtils;
import com.rentania.jack.R;
import com.rentania.jack.Utils.LogCat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪的界面
 * 利用CropImageView完成裁剪操作
 */
public class CutActivity extends KingActivity {
    /**
     * Bundle keys under which the aspect ratio survives activity recreation.
     */
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    /**
     * Both values start at 10, which is a 1:1 ratio, and are written to and read back from the
     * instance-state Bundle.
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES; // Initial aspect ratio
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    private CropImageView cropImageView;
    /**
     * The decoded source image, owned by this activity until onDestroy recycles it.
     */
    private Bitmap bitMap;

    /**
     * 裁剪后保存的图片文件
     */
    private File file;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Reads back the pair written in onSaveInstanceState under the same keys.
        mAspectRatioX = outState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = outState.getInt(ASPECT_RATIO_Y);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a decode that returned nothing, and clearing the field keeps a
        // later pass from recycling the same bitmap twice.
        if (bitMap != null) {
            bitMap.recycle();
            bitMap = null;
        }
    }

    /***********
     * 一个回调，我们裁剪后的数据全部通过回调的形式返回给 activity
     ****************/
    private static OnPostFile callback;

    /**
     * Stores a process-wide reference. The last caller replaces any earlier one, and it stays set
     * after this activity is destroyed.
     */
    public static void setCallback(OnPostFile callback) {
        CutActivity.callback = callback;
    }

    /**
     * Receives the compressed file, not the uncompressed crop, together with the activity it came
     * from.
     */
    public interface OnPostFile {
        void onPost(File file, Activity mActivity);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_cut_image;
    }


    @Override
    protected void initTitleBar(RelativeLayout mTitleBg, TextView mTitleLeftTv, ImageView mTitleLeftIv, TextView mTitleTv, ImageView mTitleRightIv, TextView mTitleRightTv) {
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText("裁剪");
        // The crop runs only through the positive button of a dialog that the back key cannot
        // dismiss; "取消" just closes it.
        mTitleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("你确定要修改头像吗?");
                builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the file work begins, so it is gone even
                        // if saving fails.
                        dialog.dismiss();
                        // 裁剪并保存到本地文件
                        String path = CutImageUtils.getPhotoFileName();
                        Bitmap mBitmap = cropImageView.getCroppedImage();
                        file = CutImageUtils.getImagePath(CutActivity.this, path);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file);
                            // Quality 100 produces the largest JPEG, and the Luban step below does
                            // the size reduction.
                            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastInfo("裁剪失败");
                            // An early return skips recycling and compression and never reaches
                            // the callback, although the finally block still closes the stream.
                            return;
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The pixels are already on disk at this point, so the cropped bitmap's
                        // memory can be released.
                        if (mBitmap != null) {
                            mBitmap.recycle();
                        }
                        // 获取本地路径给回去
                        String mResPath = file.getAbsolutePath();
                        CutImageUtils.root(mResPath);

                        File unedit = new File(mResPath);
                        // Logs the uncompressed size in bytes so it can be compared with the
                        // compressed size logged in onSuccess.
                        LogCat.e("未压缩-->" + unedit.length());
                        // THIRD_GEAR selects Luban's compression level. On error only a toast
                        // appears and the callback is not called.
                        Luban.from(mContext)
                                .load(unedit.getAbsoluteFile())
                                .putGear(Luban.THIRD_GEAR)
                                .setCompressListener(new Luban.OnCompressListener() {
                                    @Override
                                    public void onSuccess(File file) {
                                        // 压缩成功后调用，返回压缩后的图片文件
                                        LogCat.e("压缩后-->" + file.length());
                                        // With no callback registered, the compressed file is
                                        // still produced but no one is told about it.
                                        if (callback != null) {
                                            callback.onPost(file, mActivity);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastInfo("压缩失败");
                                    }
                                }).launch();
                    }
                });
                builder.setNegativeButton("取消", null);
                CustomDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("裁剪图片");
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // Both sides are set to 10 and the ratio is then locked, so the user can only select a
        // square region.
        cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
        cropImageView.setFixedAspectRatio(true);
        String path = getIntent().getStringExtra("imagePath");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // The screen's pixel width and height are passed to convertToBitmap as the target
        // dimensions for decoding.
        bitMap = CutImageUtils.convertToBitmap(path, width, height);
        cropImageView.setImageBitmap(bitMap);
    }

    /**
     * Clicks routed by id are not handled; the only action is the title-bar listener.
     */
    @Override
    protected void onClickSet(int i) {

    }
}
