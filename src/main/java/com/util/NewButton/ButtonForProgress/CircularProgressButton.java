/*
 * A button whose progress value picks one of four states, each shown by its own text, with a
 * two-colour ring drawn only during progress. setProgress maps the number to mState, updates the
 * label and redraws. The text setters refresh the label at once when their state is the one
 * showing. onDraw draws the ring over the normal button drawing, with the filled arc in the
 * current text colour.
 */
package com.util.NewButton.ButtonForProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that shows an operation's progress: 0 is idle (idle text), 1..99 draws a progress
 * ring, 100 is complete (complete text) and -1 is error (error text).
 */
public class CircularProgressButton extends AppCompatButton {

    public enum State {
        PROGRESS, IDLE, COMPLETE, ERROR
    }

    /**
     * Public and writable; assigning it directly neither changes the text nor redraws.
     */
    public State mState = State.IDLE;
    private int mProgress;
    private String mIdleText = "";
    private String mCompleteText = "";
    private String mErrorText = "";
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRing = new RectF();
    private StateManager mStateManager;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mStateManager = new StateManager(this);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // saveProgress runs before mState changes, so it sees the new progress while the state is
        // still the old one.
        if (mStateManager != null) mStateManager.saveProgress(this);
        // The ranges are: 100 and above is complete, 1 to 99 is progress, exactly -1 is error, and
        // everything else (0 and values below -1) is idle. So -5 is idle and 150 is complete.
        if (progress >= 100) {
            mState = State.COMPLETE;
        } else if (progress > 0) {
            mState = State.PROGRESS;
        } else if (progress == -1) {
            mState = State.ERROR;
        } else {
            mState = State.IDLE;
        }
        showStateText();
        invalidate();
    }

    public void setIdleText(String text) {
        mIdleText = text;
        showStateText();
    }

    public void setCompleteText(String text) {
        mCompleteText = text;
        showStateText();
    }

    public void setErrorText(String text) {
        mErrorText = text;
        showStateText();
    }

    private void showStateText() {
        switch (mState) {
            case IDLE:
                setText(mIdleText);
                break;
            case COMPLETE:
                setText(mCompleteText);
                break;
            case ERROR:
                setText(mErrorText);
                break;
            default:
                // The progress state clears the text so the ring is drawn on an empty button.
                setText("");
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState != State.PROGRESS) return;
        // The radius is kept one stroke width inside the shorter side so the ring is not clipped.
        // A 200x100 px button with an 8 px stroke (4 dp at density 2) gets radius 42.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingPaint.getStrokeWidth();
        mRing.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        mRingPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRing, 0, 360, false, mRingPaint);
        mRingPaint.setColor(getCurrentTextColor());
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise 3.6 degrees per percent,
        // so 25 draws a quarter ring.
        canvas.drawArc(mRing, -90, 360f * mProgress / 100, false, mRingPaint);
    }
}
