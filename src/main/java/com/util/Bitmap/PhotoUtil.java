/*
 * Reads a picture's EXIF orientation, decodes the picture, rotates the pixels by that angle and
 * saves the result as a new JPEG in the app cache. The saved image then shows upright without
 * depending on the tag. amendRotatePhoto calls readDegree first, then decodes the whole stream and
 * hands the bitmap to BitmapUtil.SaveBitmapFile. Any failure along the way gives null.
 */
package com.util.Bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.InputStream;

/**
 * Camera pictures often carry their rotation only in EXIF; this turns the pixels upright.
 */
public class PhotoUtil {

    /**
     * Writes an upright copy of the picture at uri next to the camera file and returns its path;
     * a picture without rotation is copied as it is.
     */
    public static String amendRotatePhoto(Uri uri, Context context) {
        // readDegree opens its own stream, so the content is read twice. Any EXIF failure counts
        // as 0 degrees, and the picture is then saved unrotated.
        int degree = readDegree(uri, context);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data it cannot decode as an image.
            if (bitmap == null) return null;
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // filter true smooths the rotated pixels. A 90 or 270 degree turn swaps width and
                // height, so 4000x3000 becomes 3000x4000.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Each call writes a new timestamped file; nothing here removes the earlier ones.
            File file = new File(context.getCacheDir(), "rotate_" + System.currentTimeMillis() + ".jpg");
            File saved = BitmapUtil.SaveBitmapFile(bitmap, context.getCacheDir().getPath(), file);
            return saved == null ? null : saved.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int readDegree(Uri uri, Context context) {
        try {
            ExifInterface exif;
            if (Build.VERSION.SDK_INT >= 24) {
                InputStream in = context.getContentResolver().openInputStream(uri);
                exif = new ExifInterface(in);
                in.close();
            } else {
                exif = new ExifInterface(uri.getPath());
            }
            // A missing tag counts as normal. Flipped and transposed orientations also fall to 0,
            // so mirrored pictures are not turned.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
