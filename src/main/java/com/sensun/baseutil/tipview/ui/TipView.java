/*
 * Builds a horizontal warning bar in code: a message that takes the remaining width and a button
 * that forwards clicks to the listener. It starts GONE, and show, dismiss and isShowing only set
 * or read its visibility.
 */
package com.sensun.baseutil.tipview.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line warning bar with a message and a button, hidden until show().
 */
public class TipView extends LinearLayout {

    public interface OnTipViewListener {
        /** The bar's button was pressed. */
        void onClick(TipView tipView);

        /** The condition the bar watches may have changed. */
        void onTipStatus(TipView tipView);
    }

    public TipView(Context context, String message, String buttonText, final OnTipViewListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xCD));
        // Converts 8 dp to pixels: with density 2.0 the side padding is 16 px.
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.rgb(0x66, 0x4D, 0x03));
        // Zero width with weight 1 gives the text all the width the button leaves.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(v -> listener.onClick(TipView.this));
        addView(button);
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    /**
     * Only VISIBLE counts; a bar made INVISIBLE by other code reads as not showing.
     */
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
