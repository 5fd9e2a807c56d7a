/*
 * Draws a three-item legend in one row. The padded width is split into three equal columns, and
 * each column gets a filled colored circle followed by a black label. The canvas origin is moved
 * down to half the content height and left by a quarter column before anything is drawn. Colors
 * are looked up from resources on every draw. Sizes are dip values converted to pixels when the
 * fields initialize.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.shealth.R;
import com.util.dip2px.DensityUtil;

public class BodyCompositionView extends View {

    /**
     * These hold color resource ids, not color values; onDraw resolves them with
     * ContextCompat.getColor.
     */
    int lessColor = R.color.range_color1;
    int normalColor = R.color.range_color2;
    int overColor = R.color.range_color3;

    int mWidth;
    int mHeight;

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here.
     */
    int mRectWidth = DensityUtil.dip2px(getContext() ,10);
    int mPadding = DensityUtil.dip2px(getContext() ,5);

    int mAvgWidth;

    int textSize = DensityUtil.dip2px(getContext() ,14);


    Paint paint;
    Rect lessRect;
    Rect normalRect;
    Rect overRect;


    public BodyCompositionView(Context context) {
        super(context);
        this.init();
    }

    public BodyCompositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public BodyCompositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.drarebex.senssuncloudv2.R.styleable.BodyCompositionView, defStyleAttr, 0);
        ta.getDimension(0, mRectWidth);
        ta.recycle();
        this.init();
    }

    public BodyCompositionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.drarebex.senssuncloudv2.R.styleable.BodyCompositionView, defStyleAttr, 0);
        ta.getDimension(0, mRectWidth);
        ta.recycle();
        this.init();
    }

    void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Width, height and column size are recomputed on every draw, so the legend follows size
     * changes without any onSizeChanged handling.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Integer division: a 300 px content width gives 100 px columns, and the first circle
        // centers at x = 50, the second at 150, the third at 250, before the shift.
        mAvgWidth = mWidth/3;

        // With 100 px columns and an 80 px content height, the origin becomes (-25, 40), so the
        // first circle lands at x = 25 in view coordinates.
        canvas.translate(-mAvgWidth/4, mHeight/2);

        // The one Paint is shared, so its color is set before each circle and set back to black
        // with the text size before each label.
        paint.setColor(ContextCompat.getColor(getContext() , lessColor));
        if(lessRect == null) {
            lessRect = new Rect(mAvgWidth/2, 0, mAvgWidth/2+mRectWidth, mRectWidth);
        }
        // Radius 10 dp, centered 5 dp below the shifted origin in the middle of its column.
        canvas.drawCircle(mAvgWidth/2 , DensityUtil.dip2px(getContext() ,5), DensityUtil.dip2px(getContext() ,10), paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        // The label starts mRectWidth + mPadding (15 dp) right of the circle's center, 5 dp past
        // its edge, with its baseline at mRectWidth below the origin.
        canvas.drawText(getContext().getString(R.string.bodyParameterRange1), mAvgWidth/2+mRectWidth+mPadding, mRectWidth, paint);

        paint.setColor(ContextCompat.getColor(getContext() ,normalColor));
        if(normalRect == null) {
            normalRect = new Rect(mAvgWidth+(mAvgWidth/2), 0, mAvgWidth+(mAvgWidth/2)+mRectWidth, mRectWidth);
        }
        // Same layout as the first item, shifted one column right.
        canvas.drawCircle(mAvgWidth + mAvgWidth/2, DensityUtil.dip2px(getContext() ,5), DensityUtil.dip2px(getContext() ,10), paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        canvas.drawText(getContext().getString(R.string.bodyParameterRange0), mAvgWidth+mAvgWidth/2+mRectWidth+mPadding, mRectWidth, paint);

        paint.setColor(ContextCompat.getColor(getContext() ,overColor));
        if(overRect == null) {
            overRect = new Rect(mAvgWidth*2+(mAvgWidth/2), 0, mAvgWidth*2+(mAvgWidth/2)+mRectWidth, mRectWidth);
        }
        // Same layout again in the third column.
        canvas.drawCircle(mAvgWidth*2+mAvgWidth/2, DensityUtil.dip2px(getContext() ,5), DensityUtil.dip2px(getContext() ,10), paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        canvas.drawText(getContext().getString(R.string.bodyParameterRange3), mAvgWidth*2+mAvgWidth/2+mRectWidth+mPadding, mRectWidth, paint);
    }

}
