/*
 * A square dial view that rotates a wheel image as the user drags around its centre, and turns the
 * total rotation into a value between minTemp and maxTemp snapped to a step. onTouchEvent gets
 * each touch angle from calcAngle and passes the change to IncreaseAngle, which updates the value
 * and rotateAngle. onDraw then draws the wheel turned by rotateAngle, with the value converted by
 * the user's saved weight unit shown at the centre. On release the rotation is realigned to the
 * snapped value and the listener receives it. setTemp must set a non-zero interval before any
 * drag, because the snapping divides by it and new BigDecimal throws on an infinite or NaN result.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv3.bean.CountWeight;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;

public class WheelImageView extends View {

    /**
     * Current value, kept within minTemp and maxTemp by IncreaseAngle and handed to CountWeight
     * with the unit "KG" when drawn.
     */
    private float temperature = 15f;
    private int minTemp = 15;
    private int maxTemp = 2400;
    /**
     * One unit of value spans 18 * angleRate degrees, so with 2 each unit is 36 degrees of
     * rotation.
     */
    private int angleRate = 2;
    /**
     * Text sizes in pixels; setTemp can replace TextSize and rebuilds the paints so the new size
     * takes effect.
     */
    private int TextSize = DensityUtil.sp2px(getContext(), 80);
    private int UnitSize = DensityUtil.sp2px(getContext(), 18);
    /**
     * When true, drawTemp draws a unit label after the number.
     */
    private boolean isUnit = false;

    private OnTempChangeListener onTempChangeListener;

    private Bitmap buttonImage;
    private Bitmap buttonImagePoint;
    private Paint buttonPaint;

    private Paint tempPaint;

    private Paint unitPaint;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    private int height;
    private int width;

    /**
     * Step the value snaps to; it stays 0 until setTemp sets it.
     */
    private float interval;

    /**
     * Angle in degrees of the last touch point, as returned by calcAngle.
     */
    private float currentAngle;
    /**
     * Total wheel rotation in degrees, tied to the value as (value - minTemp) * angleRate * 18.
     */
    private float rotateAngle;

    /**
     * Set on down and move; release handling runs only when both are set, then clears them.
     */
    private boolean isDown;
    private boolean isMove;

    public float getTemperature() {
        return temperature;
    }

    public WheelImageView(Context context) {
        this(context, null);
    }

    public WheelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buttonImage = BitmapFactory.decodeResource(getResources(), R.mipmap.img_wheel);
        buttonImagePoint = BitmapFactory.decodeResource(getResources(), R.mipmap.img_wheel_point);
        init();
    }

    private void init() {
        buttonPaint = new Paint();
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setTextSize(TextSize);
        tempPaint.setTypeface(MyApp.NumFontTypeFace);
        tempPaint.setColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        tempPaint.setStyle(Paint.Style.FILL);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(UnitSize);
        unitPaint.setTypeface(MyApp.NumFontTypeFace);
        unitPaint.setColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        unitPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both sides take the smaller dimension, so the wheel stays round and scaling and touch
        // angles share one square.
        height = Math.min(h, w);
        width = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wheel is drawn first so the text lands on top of it.
        drawButton(canvas);
        drawTemp(canvas);
    }


    private void drawButton(Canvas canvas) {
        float scaleWidth;
        float scaleHeight;
        int BmpWidth = buttonImage.getWidth();
        int BmpHeight = buttonImage.getHeight();
        Matrix matrix = new Matrix();
        int scale = this.width;
        // Multiplying and dividing by 10 cancel out, so the factor is the square side over the
        // bitmap size, e.g. 600 / 300 = 2.
        scaleWidth = (float) scale * 10 / BmpWidth / 10;
        scaleHeight = (float) scale * 10 / BmpHeight / 10;
        matrix.postScale(scaleWidth, scaleHeight);
        // The scaled copy replaces buttonImage, so from the second draw on the bitmap already
        // matches the square and the factor is 1.
        buttonImage = Bitmap.createBitmap(buttonImage, 0, 0, BmpWidth, BmpHeight, matrix, true);

        int width = buttonImage.getWidth();
        int height = buttonImage.getHeight();
        Matrix matrix2 = new Matrix();
        // Translate, rotate, translate back turns the bitmap about its own centre; postTranslate
        // then centres it in the square.
        matrix2.setTranslate(width / 2, height / 2);
        matrix2.preRotate(rotateAngle);
        matrix2.preTranslate(-width / 2, -height / 2);
        matrix2.postTranslate((this.width - width) / 2, (this.height - height) / 2);
        canvas.setDrawFilter(paintFlagsDrawFilter);

        canvas.drawBitmap(buttonImage, matrix2, buttonPaint);
    }


    private void drawTemp(Canvas canvas) {
        canvas.save();
        // The origin moves to the view centre so the text can be laid out symmetrically around
        // 0,0.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        UserSet userSet = UserSetRepository.getUserSetForUserId(getContext());
        if (userSet == null) {
            // A missing record is replaced with a new UserSet so the unit switches below still
            // have a unit code to read.
            userSet = new UserSet();
        }
        CountWeight countWeight = new CountWeight(temperature, "KG");
        float weight;
        // Codes 1 and 2 pass the value through CountWeight.getLbWeight with a one-decimal format
        // and parse it back; 3 doubles the kilogram figure; any other code shows it unchanged.
        switch (userSet.getWeightUnit()) {
            case 1:
                weight = Float.valueOf(CountWeight.getLbWeight("%.1f", temperature));
                break;
            case 2:
                weight = Float.valueOf(CountWeight.getLbWeight("%.1f", temperature));
                break;
            case 3:
                weight = countWeight.getKgWeight() * 2;
                break;
            default:
                weight = countWeight.getKgWeight();
                break;
        }
        float d = tempPaint.descent();
        float a = tempPaint.ascent();
        // Ascent is negative, so drawing at minus the midpoint centres the glyphs vertically:
        // ascent -80 and descent 20 give baseline -30, drawn at y 30.
        float baseline = (a + d) / 2;
        float tempWidth = tempPaint.measureText(String.valueOf(weight));
        String unit;
        // Stays 0 when no label is shown, so the number alone is centred.
        float unitWidth = 0;
        if (isUnit) {
            switch (userSet.getWeightUnit()) {
                case 1:
                    unit = getContext().getString(R.string.unit_lb);
                    break;
                case 2:
                    unit = getContext().getString(R.string.unit_lb);
                    break;
                case 3:
                    unit = getContext().getString(R.string.unit_g);
                    break;
                default:
                    unit = getContext().getString(R.string.unit_kg);
                    break;
            }
            unitWidth = unitPaint.measureText(unit);
            // Number and label are centred as one block: the label starts where the number ends,
            // e.g. widths 100 and 20 put the number at -60 and the label at 40.
            canvas.drawText(String.valueOf(unit), tempWidth + (-(tempWidth + unitWidth) / 2), -baseline, unitPaint);
        }
        // This comes after the label is measured because its x offset needs unitWidth.
        canvas.drawText(String.valueOf(weight), -(tempWidth + unitWidth) / 2, -baseline, tempPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDown = true;
                currentAngle = calcAngle(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                float moveAngle = calcAngle(event.getX(), event.getY());
                float offsetAngle = moveAngle - currentAngle;
                // The angle wraps at 0/360, so a jump over 270 degrees is read as crossing it:
                // moving from 355 to 5 gives -350, corrected to +10.
                if (offsetAngle < -270) {
                    offsetAngle = offsetAngle + 360;
                } else if (offsetAngle > 270) {
                    offsetAngle = offsetAngle - 360;
                }
                IncreaseAngle(offsetAngle);
                // Stored after applying, so the next move measures only its own step.
                currentAngle = moveAngle;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a drag reaches this; a tap with no move leaves the value unchanged and the
                // listener is not called.
                if (isDown && isMove) {
                    // The snapped value is turned back into an angle so the wheel lines up with
                    // the shown step, e.g. 17.4 with minTemp 15 gives 2.4 * 36 = 86.4 degrees.
                    rotateAngle = (temperature - minTemp) * angleRate * 18;
                    invalidate();
                    if (onTempChangeListener != null) {
                        onTempChangeListener.change(temperature);
                    }
                    isDown = false;
                    isMove = false;
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 计算点击坐标的角度
     *
     * @param xTouch 触点横坐标
     * @param yTouch 触点纵坐标
     * @return 相对于视图中心的角度（度）
     */
    private float calcAngle(float xTouch, float yTouch) {
        // Measured from the centre of the drawing square; screen y grows downward, so angles run
        // clockwise from the positive x axis through 0 to 360, e.g. offset (10, 10) gives 45.
        float x = xTouch - (width / 2);
        float y = yTouch - (height / 2);
        double angle = 0d;
        if (x != 0) {
            float tan = Math.abs(y / x);
            if (x > 0) {
                if (y >= 0) {
                    angle = Math.atan(tan);
                } else {
                    angle = 2 * Math.PI - Math.atan(tan);
                }
            } else {
                if (y >= 0) {
                    angle = Math.PI - Math.atan(tan);
                } else {
                    angle = Math.PI + Math.atan(tan);
                }
            }
        } else {
            // Straight below gives 90; straight above, or the exact centre, gives -90 rather than
            // 270.
            if (y > 0) {
                angle = Math.PI / 2;
            } else {
                angle = -1 * (Math.PI / 2);
            }
        }

        return (float) (angle * 180 / Math.PI);

    }

    /**
     * 增加并计算当前角度
     */
    private void IncreaseAngle(float Angle) {

        // Unsnapped value: minTemp plus the total angle divided by 18 * angleRate.
        double temp = minTemp + (rotateAngle + Angle) / 18 / angleRate;
        int a = (int) ((rotateAngle + Angle) / 18 / angleRate + minTemp);
        // Keeps the whole part and truncates the fraction down to a multiple of interval: with
        // minTemp 15, total angle 90 and interval 0.2, temp is 17.5, a is 17 and the result is
        // 17.4.
        temp = a + new BigDecimal((temp - a) / interval).intValue() * interval;

        temperature = new BigDecimal(temp).floatValue();

        // At either bound the value is clamped and rotateAngle is not advanced, so the wheel stops
        // turning past the limit.
        if (temperature < minTemp) {
            temperature = minTemp;
            return;
        }
        if (temperature > maxTemp) {
            temperature = maxTemp;
            return;
        }

        rotateAngle = rotateAngle + Angle;
    }

    /**
     * 设置温度参数
     *
     * @param minTemp     最小温度
     * @param maxTemp     最大温度
     * @param defaultTemp 默认温度
     * @param interval    刻度间隔
     */
    public void setTemp(int minTemp, int maxTemp, float defaultTemp, float interval, int TextSize, boolean Unit) {
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.temperature = defaultTemp;
        this.interval = interval;
        this.TextSize = TextSize;
        this.isUnit = Unit;
        // The rotation is derived from the default value so drawing and later drags start from it.
        rotateAngle = (temperature - minTemp) * angleRate * 18;
        // Rebuilding the paints applies the new TextSize.
        init();
        invalidate();
    }

    public void setOnTempChangeListener(OnTempChangeListener onTempChangeListener) {
        this.onTempChangeListener = onTempChangeListener;
    }

    /**
     * Receives the value once a drag ends.
     */
    public interface OnTempChangeListener {
        void change(float temp);
    }


}
