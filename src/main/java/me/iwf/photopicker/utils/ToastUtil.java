/*
 * Shows short toasts through one shared Toast. A new message replaces the text in place, and a
 * repeat of the last message is shown again only after the time gap check.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义Toast
 */
public class ToastUtil {
    protected static Toast toast;
    private static String oldMsg;
    private static long oneTime;
    private static long twoTime;

    public static void showToast(Context context, String s){
        // The first call creates the toast with the first context given, without setting oldMsg.
        if (toast == null){
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        }else {
            twoTime = System.currentTimeMillis();
            if (s.equals(oldMsg)){
                // oneTime holds the time of the previous call, so the gap is measured from the
                // last call rather than from the last time the toast was shown.
                if (twoTime - oneTime > Toast.LENGTH_SHORT){
                    toast.show();
                }
            }else {
                oldMsg=s;
                toast.setText(s);
                toast.show();
            }
        }
        oneTime = twoTime;
    }
    public static void showToast(Context context, int resId){
        // Looks up the string resource, then takes the text path above.
        showToast(context,context.getString(resId));
    }
}
