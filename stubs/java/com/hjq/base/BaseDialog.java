// Stand-in for the app template's base module (com.hjq.base), which is not served here: only the
// members this app calls.
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The dialog that the com.hjq.dialog builders make: no title bar, their content on a rounded
 * panel of the given colour.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, View content, int widthPx, int panelColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content, new ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
        GradientDrawable panel = new GradientDrawable();
        panel.setColor(panelColor);
        panel.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        getWindow().setBackgroundDrawable(panel);
    }
}
