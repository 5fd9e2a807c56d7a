/*
 * Turns a non-empty string into a square QR code bitmap, drawing set modules black and the rest
 * white on an opaque ARGB_8888 bitmap. Null or empty input, and any encoding failure, return null
 * instead of an image.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.util.dip2px.DensityUtil;

import java.util.Hashtable;

public class QR {

    public static Bitmap createQRImage(Context context, String url) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            // 判断URL合法性
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The dip2px result for 200 is the size for the encoder, the pixel array and the
            // bitmap alike, so all three agree and no scaling step is needed.
            int QR_WIDTH = DensityUtil.dip2px(context, 200);
            int QR_HEIGHT = DensityUtil.dip2px(context, 200);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix martix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (martix.get(x, y)) {
                        // Row-major index: pixel (x, y) lands at y * QR_WIDTH + x, matching the
                        // stride of QR_WIDTH passed to setPixels below.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // 通过像素数组生成bitmap,具体参考api
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            // A WriterException is only printed, and control falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
