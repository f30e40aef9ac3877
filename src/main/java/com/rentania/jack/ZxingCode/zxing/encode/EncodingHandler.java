/*
 * Renders text as a square QR code bitmap. ZXing encodes the UTF-8 content into a bit matrix of
 * the requested size with a one-module margin. Each set cell becomes an opaque black pixel and
 * each clear cell an opaque white one.
 */
package com.rentania.jack.ZxingCode.zxing.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class EncodingHandler {

    /**
     * 生成 sizePx 见方的黑白二维码
     */
    public static Bitmap create2Code(String content, int sizePx) throws WriterException, UnsupportedEncodingException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(new String(content.getBytes("UTF-8"), "UTF-8"), BarcodeFormat.QR_CODE, sizePx, sizePx, hints);
        // A row-major ARGB array; for example, a size of 300 needs 90,000 ints.
        int[] pixels = new int[sizePx * sizePx];
        for (int y = 0; y < sizePx; y++) {
            for (int x = 0; x < sizePx; x++) pixels[y * sizePx + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
        }
        return Bitmap.createBitmap(pixels, sizePx, sizePx, Bitmap.Config.ARGB_8888);
    }
}
