/*
 * One row of a step-by-step check: a name label, a progress bar and a state icon. start runs a
 * one-second timer that fills the bar from 0 to 100. When it finishes, it runs the supplied next
 * step and shows the checked icon, unless cancel was called first; in that case the bar turns red
 * and the dialog passed to cancel is shown. reset stops the timer and restores the initial look so
 * the row can be started again.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.dialog.MessageDialog;
import com.drarebex.shealth.R;
import com.util.dip2px.DensityUtil;

public class CheckConfigItemView extends LinearLayout {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.pb_check)
    ProgressBar pbCheck;
    @BindView(R.id.ig_state)
    ImageView igState;

    View view;
    CountDownTimer countDownTimer;
    MessageDialog.Builder builder;
    Runnable nextRun;

    public CheckConfigItemView(Context context) {
        super(context);
        init();
    }

    public CheckConfigItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckConfigItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Inflates the row layout into this view itself, then binds the annotated fields to its
        // children.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_checkconfig, this);
        ButterKnife.bind(this, view);
        // Runs for 1000 ms in total, ticking every 5 ms.
        countDownTimer = new CountDownTimer(1000, 5) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (pbCheck != null) {
                    // For example, 400 ms remaining gives (1000 − 400) / 10 = 60.
                    pbCheck.setProgress((int) ((1000 - millisUntilFinished) / 10));
                }
            }

            @Override
            public void onFinish() {
                if (pbCheck != null) {
                    pbCheck.setProgress(100);

                    // nextRun is null after cancel or start(null). The failure branch then shows
                    // builder, which only cancel sets.
                    if (nextRun != null) {
                        nextRun.run();
                        igState.setImageResource(R.mipmap.ic_checked);
                    } else {
                        GradientDrawable fgDrawable = new GradientDrawable();
                        fgDrawable.setCornerRadius(DensityUtil.dip2px(getContext(), 5));
                        fgDrawable.setColor(getResources().getColor(R.color.alert_red_main));

                        pbCheck.setProgressDrawable(fgDrawable);

                        builder.show();
                    }
                }
            }
        };
    }

    public void setTvName(String name) {
        tvName.setText(name);
    }

    public void reset() {
        // Cancelling prevents a pending onFinish from later running the next step or showing the
        // dialog.
        countDownTimer.cancel();
        pbCheck.setProgress(0);
        igState.setImageResource(R.mipmap.iv_check);
        pbCheck.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_style));
        invalidate();
    }


    public void start(Runnable next) {
        countDownTimer.start();
        // nextRun is assigned just after starting; onFinish fires about a second later, so it sees
        // the new value.
        nextRun = next;
    }

    public void cancel(MessageDialog.Builder mybuilder) {
        // Clearing the next step sends the finish to the failure branch.
        nextRun = null;
        builder = mybuilder;
    }

}
