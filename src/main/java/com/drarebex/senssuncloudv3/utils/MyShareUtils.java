/*
 * Opens the system share chooser for a single file, sent as an image. On API 24 and later the file
 * is exposed through the app's FileProvider with a temporary read grant; older versions pass a
 * plain file Uri.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.drarebex.shealth.R;

import java.io.File;

public class MyShareUtils {
    public static void shareFile(Context context, String shareDir, String shareFile) {
        shareFile(context, shareDir, shareFile, false);
    }

    public static void shareFile(Context context, String shareDir, String shareFile, boolean isReport) {

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            // The path is shareDir + shareFile with no separator added, so shareDir must end with
            // one. The authority is the package name plus ".fileprovider" and must match a
            // provider declared in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(shareDir + shareFile));
        } else {
            uri = Uri.fromFile(new File(shareDir + shareFile));
        }

        final Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= 24) {
            // 给目标应用一个临时授权
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        intent.setType("image/*");

        Intent itShare = Intent.createChooser(intent, context.getString(R.string.bodyReport));
        context.startActivity(itShare);
    }
}
