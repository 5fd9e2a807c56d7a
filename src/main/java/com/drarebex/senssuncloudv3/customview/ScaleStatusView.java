/*
 * Shows a scale's connection icon. While disconnected, the icon fades in from transparent over and
 * over; after connect, it switches to the connected image and holds at full opacity. init creates
 * and starts the fade animator, attaching restarts it, and detaching cancels it. The connected
 * flag lets onAttachedToWindow put back the connected state after its restart has begun fading
 * again. connect pauses the animation and disConnect resumes it.
 */
package com.drarebex.senssuncloudv3.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.shealth.R;

/**
 * 秤的连接状态
 */
public class ScaleStatusView extends LinearLayout {
    View rootView;
    View view;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    /**
     * Shared fade animator, created once in init and started, paused, resumed or cancelled by the
     * lifecycle methods and the connection calls.
     */
    ObjectAnimator alpha;
    boolean connected;
    public ScaleStatusView(Context context) {
        super(context);
        init();
    }

    public ScaleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init(){
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_scale_status,this);
        ButterKnife.bind(this,rootView);
        // Fades from 0 to full opacity over 2000 ms; the repeat count of -1 makes it repeat
        // without end.
        alpha = ObjectAnimator.ofFloat(imgStatus, "alpha",0,1f).setDuration(2000);
        alpha.setRepeatCount(-1);
        alpha.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarting here makes the icon fade even for a connected scale, so connect is called
        // again to pause the animation and restore full opacity.
        alpha.start();
        if (connected) {
            connect();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the superclass detach so the repeating animation does not keep running
        // while the view is off screen.
        alpha.cancel();
        super.onDetachedFromWindow();
    }

    public void connect(){
        imgStatus.setImageResource(R.mipmap.ic_scale_status_y);
        // Forced to full opacity because pausing leaves the icon wherever the fade had reached.
        imgStatus.setAlpha(1f);
        alpha.pause();
        connected = true;
    }

    public void disConnect() {
        imgStatus.setImageResource(R.mipmap.ic_scale_status_x);
        connected = false;
        // Continues the fade from the point where connect paused it.
        alpha.resume();
    }
}
