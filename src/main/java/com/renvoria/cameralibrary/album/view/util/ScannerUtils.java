/*
 * Writes a bitmap as a JPEG into the external storage root, then asks Android's media scanner to
 * index it so it shows in the gallery. saveImageToGallery names the file from the current time,
 * compresses at quality 100 and passes the absolute path to one of two private scanners chosen by
 * ScannerType.
 */
package com.renvoria.cameralibrary.album.view.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ScannerUtils {
    /**
     * Selects how the scanner is notified; a null type matches neither branch, so no scan is
     * requested.
     */
    public static enum ScannerType{
        RECEIVER,MEDIA
    }
    public static void saveImageToGallery(Context context,Bitmap bitmap, ScannerType scannerType){
        //外部存储根目录
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"");
        if (!appDir.exists()){
            appDir.mkdirs();
        }
        //文件名
        String fileName = System.currentTimeMillis()+".jpg";
        File file = new File(appDir,fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (scannerType == ScannerType.RECEIVER){
                ScannerByReceiver(context,file.getAbsolutePath());
            }else if(scannerType == ScannerType.MEDIA){
                ScannerByMedia(context,file.getAbsolutePath());
            }

            if (!bitmap.isRecycled()){
                System.gc();
            }
        }
    }
    //通过广播通知媒体扫描指定文件
    private static void ScannerByReceiver(Context context,String path){
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+path)));
        Log.v("TAG","receiver scanner completed");
    }
    //扫描到本地的相册
    private static void ScannerByMedia(Context context,String path){
        MediaScannerConnection.scanFile(context,new String[]{path},null,null);
        Log.v("TAG", "media scanner completed");
    }
}
