/*
 * Draws a half-scale body image centered horizontally, with dotted leader lines running from five
 * body regions out to the side edges, and stacks a region name, a muscle value and a fat value
 * above each line. init loads two colors from styled attributes, builds the three paints and
 * decodes the image once. onMeasure records the padded width that onDraw uses to center
 * everything. setBodyAnlysisData stores the ten display strings and invalidates, so onDraw
 * repaints with them. Every position in onDraw is a fraction of the halved bitmap size, so the
 * layout follows the image and not the view height.
 */
package com.drarebex.senssuncloudv2.common.Relative;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drarebex.senssuncloudv2.R;
import com.util.dip2px.DensityUtil;

import java.io.InputStream;

public class BodyAnalysisView extends View {
    /**
     * paint strokes the dotted leader lines and circles and is also passed when drawing the
     * bitmap; textPaint draws the values and titlePaint draws the labels.
     */
    private Paint paint, textPaint, titlePaint;
    private Bitmap bitmap;
    private Matrix matrix;
    private int textColor;
    private int titleColor;
    /**
     * width is the measured width minus horizontal padding; bitmapWidth and bitmapHeight are half
     * the decoded image size, which matches the 0.5 scale used when the image is drawn.
     */
    private int width, bitmapHeight, bitmapWidth;
    /**
     * Display values for the left hand, right hand, trunk, left leg and right leg; they start
     * empty, so nothing shows beside the labels until data is set.
     */
    private String LMuscle = "", LFat = "", RMuscle = "", RFat = "", TMuscle = "", TFat = "", LLMuscle = "", LLFat = "",
        RLMuscle = "", RLFat = "";
    private String LHand, RHand, Trunk, LLeg, RLeg, Muscle, Fat;
    /**
     * Reused for every text measurement in onDraw; each measurement overwrites it, so a later y
     * offset depends on whichever label was measured last.
     */
    Rect bounds = new Rect();
    /**
     * Radius in pixels of the circles drawn where each leader line meets the body.
     */
    private float radius = 5f;

    public BodyAnalysisView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public BodyAnalysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BodyAnalysisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Styleable index 0 is read as the value text color, defaulting to skyle_blue, and index 1
        // as the label color, defaulting to white; the array is recycled once both colors are
        // read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BodyAnalysisView, defStyle, 0);
        titleColor = typedArray.getColor(1, Color.WHITE);
        textColor = typedArray.getColor(0,
            getResources().getColor(R.color.skyle_blue));
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(DensityUtil.dip2px(context, 2));
        paint.setColor(getResources().getColor(R.color.text_black));
        // Dash intervals of 1 on and 10 off, combined with the 2dp stroke, give the lines and
        // circles a dotted look.
        paint.setPathEffect(new DashPathEffect(new float[] {1, 10}, 0));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(titleColor);

        // The image is decoded once here; the halves stored below are its on-screen size, because
        // onDraw draws it at 0.5 scale.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.body_bg);
        bitmapHeight = bitmap.getHeight() / 2;
        bitmapWidth = bitmap.getWidth() / 2;
        matrix = new Matrix();

        LHand = "left hand";
        RHand = "right hand";
        Trunk = getResources().getString(R.string.bodyTrunk);
        LLeg = "left leg";
        RLeg = "right leg";
        // Both label strings end in a colon, the fat label also starts with a percent sign, and
        // each value is drawn to the right of its label.
        Muscle = getResources().getString(R.string.bodyMuscleMass) + ":";
        Fat = "%" + getResources().getString(R.string.bodyFat) + ":";
    }

    /**
     * Decodes a raw resource as RGB_565 at full sample size, which uses two bytes per pixel rather
     * than the four of ARGB_8888.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inSampleSize = 1;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置宽度
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The matrix is reset and rebuilt on each draw so the scale and translate do not pile up
        // across frames; the scale is applied first, so the translation is in screen pixels.
        // Example: a width of 1000 and a 600-pixel-wide image give bitmapWidth 300, so the image
        // spans x 350 to 650.
        matrix.reset();
        matrix.postScale(0.5f, 0.5f);
        matrix.postTranslate(width / 2 - bitmapWidth / 2, 0);
        canvas.drawBitmap(bitmap, matrix, paint);
        //左手
        canvas.drawLine(0, bitmapHeight * 0.35f, width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f, bitmapHeight * 0.35f,
            paint);
        // The diagonal starts where the horizontal line above ends, 0.1 bitmapWidth left of the
        // image, and runs 0.2 bitmapWidth inward and down; with width 1000 and bitmapWidth 300 it
        // goes from x 320 at 0.35 bitmapHeight to x 380 at 0.46 bitmapHeight.
        canvas.drawLine(width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f, bitmapHeight * 0.35f,
            width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f + bitmapWidth * 0.2f, bitmapHeight * 0.46f, paint);
        //躯干
        canvas.drawLine(0, bitmapHeight * 0.65f, width / 2 - bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.65f,
            paint);
        // The trunk line starts 0.1 bitmapWidth inside the image's left edge and climbs 0.3
        // bitmapWidth inward to 0.40 bitmapHeight, so the trunk labels sit on the left side at
        // 0.65 bitmapHeight.
        canvas.drawLine(width / 2 - bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.65f,
            width / 2 - bitmapWidth / 2 + bitmapWidth * 0.1f + bitmapWidth * 0.3f, bitmapHeight * 0.40f, paint);
        //左腿
        canvas.drawLine(0, bitmapHeight * 0.95f, width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f, bitmapHeight * 0.95f,
            paint);
        // The leg diagonal runs 0.35 bitmapWidth inward and rises from 0.95 to 0.80 bitmapHeight.
        canvas.drawLine(width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f, bitmapHeight * 0.95f,
            width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f + bitmapWidth * 0.35f, bitmapHeight * 0.80f, paint);

        //右手
        canvas.drawLine(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.35f, width,
            bitmapHeight * 0.35f, paint);
        // The right-side lines mirror the left ones across the image: each starts 0.1 bitmapWidth
        // past the image's right edge, and its horizontal part runs out to width.
        canvas.drawLine(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f - bitmapWidth * 0.2f, bitmapHeight * 0.46f,
            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.35f, paint);
        //右腿
        canvas.drawLine(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.95f, width,
            bitmapHeight * 0.95f, paint);
        canvas.drawLine(width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f - bitmapWidth * 0.35f, bitmapHeight * 0.80f,
            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.95f, paint);

        // Text size is one eighth of the on-screen image width, so the labels scale with the
        // image.
        titlePaint.setTextSize(bitmapWidth / 8);
        textPaint.setTextSize(bitmapWidth / 8);
        titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
        // Each region stacks three rows above its horizontal line at height y: fat at y minus one
        // text height, muscle at y minus 2.5 heights and the region name at y minus 4 heights,
        // with each value drawn 5 pixels right of its label.
        canvas.drawText(Fat, 0, bitmapHeight * 0.35f - bounds.height(), titlePaint);
        canvas.drawText(LFat, bounds.width() + 5, bitmapHeight * 0.35f - bounds.height(), textPaint);

        titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
        canvas.drawText(Muscle, 0, bitmapHeight * 0.35f - bounds.height() * 2.5f, titlePaint);
        canvas.drawText(LMuscle, bounds.width() + 5, bitmapHeight * 0.35f - bounds.height() * 2.5f, textPaint);

        // The region name reuses the bounds of the muscle label measured just above, so its offset
        // depends on that label's height.
        canvas.drawText(LHand, 0, bitmapHeight * 0.35f - bounds.height() * 4, titlePaint);

        // The fat label is measured again because the muscle measurement above overwrote the
        // bounds.
        titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
        canvas.drawText(Fat, 0, bitmapHeight * 0.65f - bounds.height(), titlePaint);
        canvas.drawText(TFat, bounds.width() + 5, bitmapHeight * 0.65f - bounds.height(), textPaint);

        titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
        canvas.drawText(Muscle, 0, bitmapHeight * 0.65f - bounds.height() * 2.5f, titlePaint);
        canvas.drawText(TMuscle, bounds.width() + 5, bitmapHeight * 0.65f - bounds.height() * 2.5f, textPaint);

        canvas.drawText(Trunk, 0, bitmapHeight * 0.65f - bounds.height() * 4, titlePaint);

        titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
        canvas.drawText(Fat, 0, bitmapHeight * 0.95f - bounds.height(), titlePaint);
        canvas.drawText(LLFat, bounds.width() + 5, bitmapHeight * 0.95f - bounds.height(), textPaint);

        titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
        canvas.drawText(Muscle, 0, bitmapHeight * 0.95f - bounds.height() * 2.5f, titlePaint);
        canvas.drawText(LLMuscle, bounds.width() + 5, bitmapHeight * 0.95f - bounds.height() * 2.5f, textPaint);

        canvas.drawText(LLeg, 0, bitmapHeight * 0.95f - bounds.height() * 4, titlePaint);

        titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
        // Right-side text starts at the same x where the right horizontal lines begin.
        canvas.drawText(Fat, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.35f - bounds.height(),
            titlePaint);
        canvas.drawText(RFat, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f + bounds.width() + 5,
            bitmapHeight * 0.35f - bounds.height(), textPaint);

        titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
        canvas.drawText(Muscle, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f,
            bitmapHeight * 0.35f - bounds.height() * 2.5f, titlePaint);
        canvas.drawText(RMuscle, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f + bounds.width() + 5,
            bitmapHeight * 0.35f - bounds.height() * 2.5f, textPaint);

        canvas.drawText(RHand, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.35f - bounds.height() * 4,
            titlePaint);

        titlePaint.getTextBounds(Fat, 0, Fat.length(), bounds);
        canvas.drawText(Fat, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.95f - bounds.height(),
            titlePaint);
        canvas.drawText(RLFat, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f + bounds.width() + 5,
            bitmapHeight * 0.95f - bounds.height(), textPaint);

        titlePaint.getTextBounds(Muscle, 0, Muscle.length(), bounds);
        canvas.drawText(Muscle, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f,
            bitmapHeight * 0.95f - bounds.height() * 2.5f, titlePaint);
        canvas.drawText(RLMuscle, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f + bounds.width() + 5,
            bitmapHeight * 0.95f - bounds.height() * 2.5f, textPaint);

        canvas.drawText(RLeg, width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f, bitmapHeight * 0.95f - bounds.height() * 4,
            titlePaint);

        // Five circles mark the inner end of each diagonal; each is shifted half a radius down and
        // half a radius sideways, to the right for the left hand and right leg and to the left for
        // the others.
        canvas.drawCircle(
            width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f + bitmapWidth * 0.2f + radius / 2,
            bitmapHeight * 0.46f + radius / 2, radius, paint);
        canvas.drawCircle(
            width / 2 - bitmapWidth / 2 + bitmapWidth * 0.1f + bitmapWidth * 0.3f - radius / 2,
            bitmapHeight * 0.40f + radius / 2, radius, paint);
        canvas.drawCircle(
            width / 2 - bitmapWidth / 2 - bitmapWidth * 0.1f + bitmapWidth * 0.35f - radius / 2,
            bitmapHeight * 0.80f + radius / 2, radius, paint);

        canvas.drawCircle(
            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f - bitmapWidth * 0.2f - radius / 2,
            bitmapHeight * 0.46f + radius / 2, radius, paint);
        canvas.drawCircle(
            width / 2 + bitmapWidth / 2 + bitmapWidth * 0.1f - bitmapWidth * 0.35f + radius / 2,
            bitmapHeight * 0.80f + radius / 2, radius, paint);
    }

    /**
     * Stores the ten strings exactly as given, with no parsing, and calls invalidate to schedule a
     * repaint, which is meant to be done on the UI thread.
     */
    public void setBodyAnlysisData(String LMuscle, String LFat,
                                String RMuscle, String RFat,
                                String TMuscle, String TFat,
                                String LLMuscle, String LLFat,
                                String RLMuscle, String RLFat) {
        this.LMuscle = LMuscle;
        this.LFat = LFat;
        this.RMuscle = RMuscle;
        this.RFat = RFat;

        this.TMuscle = TMuscle;
        this.TFat = TFat;

        this.LLMuscle = LLMuscle;
        this.LLFat = LLFat;

        this.RLMuscle = RLMuscle;
        this.RLFat = RLFat;
        invalidate();
    }
}
