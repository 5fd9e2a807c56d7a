/*
 * Picture helpers for saving bitmaps and for launching the camera, gallery picker and square crop.
 * The camera always writes to CAMERA_FILE in the app cache, which is shared through a FileProvider
 * from Android 7 on. Gallery and crop go through the Crop library, whose results arrive under its
 * own request codes. SaveBitmapToSd builds on SaveBitmapFile to hand share screens both a folder
 * and a file name.
 */
package com.util.Bitmap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture helpers: saving bitmaps, and the camera, gallery and crop screens whose results come
 * back to onActivityResult as request 1 (camera), Crop.REQUEST_PICK and Crop.REQUEST_CROP.
 */
public class BitmapUtil {
    /**
     * The camera writes here; the picture screens create it first with FileTools.
     */
    public static final String CAMERA_FILE = "cache1.jpg";
    public static final int REQUEST_CAMERA = 1;

    /**
     * Removes a folder depth-first, because File.delete fails on a non-empty folder. A null or
     * missing folder is a no-op, and single failed deletes are ignored.
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists()) return;
        // listFiles returns null for a plain file or on an I/O error; then only the final delete
        // is tried, so a plain file passed in is simply deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) deleteDirWihtFile(file);
                else file.delete();
            }
        }
        dir.delete();
    }

    /**
     * Saves as JPEG into file, creating dirPath first; null when it can't be written.
     */
    public static File SaveBitmapFile(Bitmap bitmap, String dirPath, File file) {
        try {
            // The mkdirs result is ignored. If the folder still can't be made, the stream
            // constructor throws and the method returns null.
            new File(dirPath).mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so the file is as large as the format
            // allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves a picture for sharing; returns {folder ending in '/', file name}, or null on failure.
     */
    public static String[] SaveBitmapToSd(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        if (dir == null) dir = context.getCacheDir();
        // The millisecond timestamp in the name keeps successive shares from overwriting each
        // other.
        String name = "share_" + System.currentTimeMillis() + ".jpg";
        File file = SaveBitmapFile(bitmap, dir.getPath(), new File(dir, name));
        return file == null ? null : new String[]{dir.getPath() + File.separator, name};
    }

    public static Drawable SetBound(Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setBounds(left, top, right, bottom);
        return drawable;
    }

    /**
     * Opens the camera to take a picture into the cache file; returns its Uri.
     */
    public static Uri startCamearPicCut(Activity activity, Uri photoUri) {
        // The Uri returned is read back from the intent's EXTRA_OUTPUT, so it is returned even
        // when no camera app exists and the failed launch is only printed.
        Intent intent = cameraIntent(activity);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Uri startCamearPicCut(Fragment fragment, Uri photoUri) {
        // Same as the Activity form, but the result goes to the fragment's onActivityResult under
        // REQUEST_CAMERA.
        Intent intent = cameraIntent(fragment.getContext());
        try {
            fragment.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    private static Intent cameraIntent(Context context) {
        File file = new File(context.getCacheDir(), CAMERA_FILE);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write into this app's private cache file through the
        // content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static void CropPickImage(Activity activity) {
        Crop.pickImage(activity);
    }

    public static void CropPickImage(Fragment fragment) {
        // Passing the fragment as well makes the picker's result arrive in the fragment rather
        // than in its activity.
        Crop.pickImage(fragment.getContext(), fragment);
    }

    /**
     * Square crop of source into a cache file; the result comes back as Crop.REQUEST_CROP.
     */
    public static void beginCrop(Fragment fragment, Uri source) {
        // Every crop writes to the same cropped.jpg, so each crop replaces the previous one.
        Uri destination = Uri.fromFile(new File(fragment.getContext().getCacheDir(), "cropped.jpg"));
        Crop.of(source, destination).asSquare().start(fragment.getContext(), fragment);
    }
}
