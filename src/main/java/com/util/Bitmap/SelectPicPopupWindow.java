/*
 * Builds the picture-source popup in code: a white column of three buttons spanning the screen
 * width. Take-photo and pick-photo clicks go straight to the caller's listener, which tells them
 * apart by view id; cancel only dismisses. Any dismissal restores full window brightness. The
 * popup never dims the window itself, so the caller calls toggleBright(false) when it shows the
 * popup.
 */
package com.util.Bitmap;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Bottom menu for a picture's source: take a photo, pick one from the gallery, or cancel. The two
 * choices go to the caller's listener under drarebex.blelib.R.id.btn_take_photo and btn_pick_photo.
 */
public class SelectPicPopupWindow extends PopupWindow {
    private final Activity activity;

    public SelectPicPopupWindow(Activity activity, android.view.View.OnClickListener itemsOnClick) {
        super(activity);
        // The activity is kept because the buttons are created from it and toggleBright changes
        // its window.
        this.activity = activity;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(button("拍照", drarebex.blelib.R.id.btn_take_photo, itemsOnClick));
        menu.addView(button("从相册选择", drarebex.blelib.R.id.btn_pick_photo, itemsOnClick));
        // The cancel button has its own id, but its listener is the dismiss lambda, so the
        // caller's listener never receives it.
        menu.addView(button(activity.getString(android.R.string.cancel), drarebex.blelib.R.id.btn_cancel,
                v -> dismiss()));
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable lets the back key and touches outside the
        // menu dismiss it, which then runs the brightness reset.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(() -> toggleBright(true));
    }

    private Button button(String text, int id, android.view.View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * false dims the screen behind the menu; true restores it.
     */
    public void toggleBright(boolean bright) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // An alpha of 0.5 dims the whole activity window behind the popup to half; 1 restores it.
        params.alpha = bright ? 1f : 0.5f;
        activity.getWindow().setAttributes(params);
    }
}
