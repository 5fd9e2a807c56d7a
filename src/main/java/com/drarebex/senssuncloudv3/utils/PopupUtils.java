/*
 * Shows a confirm/cancel message dialog for a given name until the user confirms it once, and
 * remembers that confirmation in SharedPreferences. If the name was confirmed before,
 * showPopupIfNeeded skips the dialog and reports confirmation at once. popDialog wraps it so that
 * a Runnable runs on confirmation.
 */
package com.drarebex.senssuncloudv3.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.hjq.dialog.MessageDialog;

public class PopupUtils {

    /**
     * The runnable runs at once if this name was confirmed earlier, or later when the user
     * confirms. Cancelling runs nothing, and the dialog shows again on the next call.
     */
    public static void popDialog(Context context, String message, String name, Runnable runnable) {
        showPopupIfNeeded(context, name, "温馨提示", message, new PopupUtils.PopupListener() {
            @Override
            public void onPopupConfirmed() {
                runnable.run();
            }

            @Override
            public void onPopupCancelled() {

            }
        });
    }


    public static void showPopupIfNeeded(Context context, String name, String title, String message, PopupListener listener) {
        // The listener may be null; when the popup is skipped, a non-null listener is told it was
        // confirmed.
        if (!shouldShowPopup(context, name)) {
            if (listener != null) {
                listener.onPopupConfirmed();
            }
            return;
        }
        // The context is cast, so it must be a FragmentActivity or a ClassCastException is thrown.
        new MessageDialog.Builder((FragmentActivity) context)
                // 标题可以不用填写
                .setTitle(title)
                // 内容必须要填写
                .setMessage(message)
                // 确定按钮文本
                .setConfirm("确定")
                // 设置 null 表示不显示取消按钮
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // Only a confirmation is saved; cancelling leaves the flag unset.
                        savePopupShownPreference(context, name, true);
                        if (listener != null) {
                            listener.onPopupConfirmed();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        if (listener != null) {
                            listener.onPopupCancelled();
                        }
                    }
                })
                .show();
    }


    /**
     * Each name has its own preferences file, "PopupPrefs_" + name, holding one boolean,
     * popupShown. It defaults to false, so a new name always shows the dialog.
     */
    private static boolean shouldShowPopup(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences("PopupPrefs_" + name, Context.MODE_PRIVATE);
        return !preferences.getBoolean("popupShown", false);
    }

    private static void savePopupShownPreference(Context context, String name, boolean shown) {
        SharedPreferences preferences = context.getSharedPreferences("PopupPrefs_" + name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("popupShown", shown);
        editor.apply();
    }

    public interface PopupListener {
        void onPopupConfirmed();

        void onPopupCancelled();
    }
}
