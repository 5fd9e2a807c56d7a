// Stand-in for the TitleBar library (com.hjq.bar), which is not served here: only the members
// this app calls.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar built in code: a back arrow on the left, the title in the middle and an optional
 * text on the right. Taps go to the OnTitleBarListener. The title may be given in the layout as
 * android:text, the right text as app:rightTitle.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final int TEXT_COLOR = 0xFF333333;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        mLeftView = part(Gravity.START | Gravity.CENTER_VERTICAL, 15);
        mTitleView = part(Gravity.CENTER, 18);
        mRightView = part(Gravity.END | Gravity.CENTER_VERTICAL, 15);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        Drawable back = new BackArrow(dp(2));
        back.setBounds(0, 0, dp(20), dp(20));
        mLeftView.setCompoundDrawables(back, null, null, null);
        // This stub reads only two attributes from the layout: the title from android:text and the
        // right text from app:rightTitle. The TitleBar library also takes others, such as
        // app:title, app:leftTitle and app:leftIcon, and this stub ignores them.
        if (attrs != null) {
            int textId = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            mTitleView.setText(textId != 0 ? context.getText(textId) : attrs.getAttributeValue(ANDROID, "text"));
            // the right text may be given in the layout as app:rightTitle
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{com.hjq.base.R.attr.rightTitle});
            mRightView.setText(a.getText(0));
            a.recycle();
        }
    }

    private TextView part(int gravity, int textSizeSp) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextColor(TEXT_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setPadding(dp(15), 0, dp(15), 0);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int id) {
        setTitle(getResources().getText(id));
    }

    public void setRightTitle(CharSequence text) {
        mRightView.setText(text);
    }

    public void setRightTitle(int id) {
        setRightTitle(getResources().getText(id));
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /** The icon before the left text (the back arrow unless replaced). */
    public Drawable getLeftIcon() {
        return mLeftView.getCompoundDrawables()[0];
    }

    /** The icon after the right text, or null. */
    public Drawable getRightIcon() {
        return mRightView.getCompoundDrawables()[2];
    }

    /** A "<" chevron drawn with lines, filling its bounds. */
    private static final class BackArrow extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        BackArrow(float strokeWidth) {
            mPaint.setColor(TEXT_COLOR);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float h = b.height();
            mPath.rewind();
            mPath.moveTo(b.left + b.width() * 0.6f, b.top + h * 0.15f);
            mPath.lineTo(b.left + b.width() * 0.25f, b.top + h * 0.5f);
            mPath.lineTo(b.left + b.width() * 0.6f, b.top + h * 0.85f);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
