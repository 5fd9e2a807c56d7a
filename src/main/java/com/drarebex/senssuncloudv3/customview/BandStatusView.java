/*
 * Shows a band connection indicator. While disconnected, the status image blinks: its alpha
 * animates from 0 to 1 over two seconds and repeats. connect() swaps in the connected image, makes
 * it fully opaque and pauses the animator. The connected flag links connect()/disConnect() with
 * the attach callbacks, so reattaching restarts the blink only while disconnected, and detaching
 * always pauses it.
 */
package com.drarebex.senssuncloudv3.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.drarebex.shealth.R;

public class BandStatusView extends LinearLayout {
    View rootView;

    View view;
    ImageView imgStatus;
    ObjectAnimator alpha;
    /**
     * False until connect() runs; onAttachedToWindow reads it to decide whether the blink should
     * resume.
     */
    boolean connected;

    public BandStatusView(Context context ) {
        super(context );
        init();
    }

    public BandStatusView(Context context , AttributeSet attrs) {
        super(context , attrs);
        init();
    }

    public BandStatusView(Context context , AttributeSet attrs, int defStyleAttr) {
        super(context , attrs, defStyleAttr);
        init();

    }

    void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_band_status, this);
        ButterKnife.bind(this, rootView);
        // Built after ButterKnife.bind so the animator targets the bound imgStatus.
        alpha = ObjectAnimator.ofFloat(imgStatus, "alpha", 0, 1).setDuration(2000);
        // With infinite repeats in the default restart mode, each cycle jumps back to 0, which
        // gives a blink rather than a back-and-forth fade.
        alpha.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.start();
    }

    /**
     * Resuming is skipped while connected, so reattaching does not bring the blink back over the
     * connected image.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!connected) {
            alpha.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        alpha.pause();
        super.onDetachedFromWindow();
    }

    public void connect(){
        connected = true;
        imgStatus.setImageResource(R.mipmap.ic_scale_status_y);
        // Alpha is reset to 1 because the paused animation may have left the image partly
        // transparent.
        imgStatus.setAlpha(1f);
        alpha.pause();
    }

    public void disConnect(){
        connected = false;
        imgStatus.setImageResource(R.mipmap.ic_scale_status_x);
        // Resumes from wherever the fade was paused. This has no effect unless connect() paused
        // the animator first. While detached, the animator resumes once the view is attached.
        if (getWindowToken() != null) {
            alpha.resume();
        }
    }


}
