// Stand-in for the chart library (com.github.mikephil.charting), which is not served here: only the
// members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the chart views: holds the data, the highlighted values, the marker, legend and
 * listeners, and hands its touches to a ChartTouchListener; subclasses draw. Without entries it
 * shows the no-data text. Sizes the app passes are in dp. Some screens set data from worker
 * threads, so changes only post a redraw.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected IMarker mMarker;
    protected final List<Highlight> mHighlights = new CopyOnWriteArrayList<>();
    protected float mPhaseX = 1f, mPhaseY = 1f;
    protected float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLinePath = new Path();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /**
     * This description is never drawn by this stub, whatever it holds. MPAndroidChart draws its
     * text, by default in the lower right corner, unless it is disabled.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ChartHighlighter mHighlighter = new ChartHighlighter(this);
    private ChartTouchListener mTouchListener;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private boolean mDragDeceleration = true;
    private float mFrictionCoef = 0.9f;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchListener = new ChartTouchListener(this);
    }

    /** Draws axes and data; the content rect must be set before markers are placed. */
    protected abstract void drawChart(Canvas canvas);

    /** Where the marker of a highlighted entry points, in pixels. */
    protected abstract MPPointF getMarkerPosition(Entry e, Highlight h);

    /** The value nearest to a point of the view, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Recomputes what depends on the data's bounds (the axes). */
    protected void calcMinMax() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            Paint p = textPaint(12f, Color.rgb(150, 150, 150), Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, textBaseline(p, getHeight() / 2f), p);
            return;
        }
        drawChart(canvas);
        drawMarkers(canvas);
        drawLegend(canvas);
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        for (Highlight h : mHighlights) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            MPPointF pos = getMarkerPosition(e, h);
            if (pos.x < content.left - 1 || pos.x > content.right + 1) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, pos.x, pos.y);
        }
    }

    /** Adds the legend's items: one for each data set (the pie overrides this per slice). */
    protected void collectLegend(List<String> labels, List<Integer> colors, List<IDataSet<?>> sets) {
        for (IDataSet<?> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
            sets.add(set);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<IDataSet<?>> sets = new ArrayList<>();
        collectLegend(labels, colors, sets);
        int n = labels.size();
        if (n == 0) {
            return;
        }
        Paint tp = textPaint(mLegend.getTextSize(), mLegend.getTextColor(), Paint.Align.LEFT);
        float gap = dp(mLegend.getXOffset());
        float lineHeight = legendLineHeight(tp, sets);
        float[] widths = new float[n];
        float sum = 0f, max = 0f;
        for (int i = 0; i < n; i++) {
            float form = dp(sets.get(i).getFormSize());
            widths[i] = form + gap / 2f + tp.measureText(labels.get(i) == null ? "" : labels.get(i));
            sum += widths[i] + gap;
            max = Math.max(max, widths[i]);
        }
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float blockWidth = vertical ? max : sum - gap;
        float blockHeight = vertical ? n * lineHeight + (n - 1) * gap / 2f : lineHeight;
        RectF area = mLegend.isDrawInsideEnabled() ? mViewPortHandler.getContentRect()
                : new RectF(0, 0, getWidth(), getHeight());
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT
                ? area.left + gap : area.right - blockWidth - gap;
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? area.top + gap : area.bottom - blockHeight - gap;
        for (int i = 0; i < n; i++) {
            IDataSet<?> set = sets.get(i);
            float form = dp(set.getFormSize());
            float centerY = y + lineHeight / 2f;
            if (set instanceof ILineDataSet) {
                line(canvas, x, centerY, x + form, centerY,
                        linePaint(colors.get(i), set.getFormLineWidth(), set.getFormLineDashEffect()));
            } else {
                canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, fillPaint(colors.get(i)));
            }
            tp = textPaint(mLegend.getTextSize(), mLegend.getTextColor(), Paint.Align.LEFT);
            canvas.drawText(labels.get(i) == null ? "" : labels.get(i), x + form + gap / 2f, textBaseline(tp, centerY), tp);
            if (vertical) {
                y += lineHeight + gap / 2f;
            } else {
                x += widths[i] + gap;
            }
        }
    }

    private float legendLineHeight(Paint tp, List<IDataSet<?>> sets) {
        float height = tp.getFontMetrics().descent - tp.getFontMetrics().ascent;
        for (IDataSet<?> set : sets) {
            height = Math.max(height, dp(set.getFormSize()));
        }
        return height;
    }

    /** The height a one-row legend outside the content takes at the top or bottom of the view. */
    protected float legendSpace() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || mData == null
                || mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            return 0f;
        }
        List<IDataSet<?>> sets = new ArrayList<>();
        collectLegend(new ArrayList<>(), new ArrayList<>(), sets);
        Paint tp = textPaint(mLegend.getTextSize(), mLegend.getTextColor(), Paint.Align.LEFT);
        return sets.isEmpty() ? 0f : legendLineHeight(tp, sets) + 2 * dp(mLegend.getXOffset());
    }

    protected boolean isLegendOnTop() {
        return mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
    }

    /** Draws the entry's icon at its point, moved by the data set's icon offset. */
    protected void drawIcon(Canvas canvas, IDataSet<?> set, Entry e, float x, float y) {
        Drawable icon = e.getIcon();
        if (!set.isDrawIconsEnabled() || icon == null) {
            return;
        }
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(16f);
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(16f);
        int cx = (int) (x + dp(set.getIconsOffset().x));
        int cy = (int) (y + dp(set.getIconsOffset().y));
        icon.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        icon.draw(canvas);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected Paint textPaint(float sizeDp, int color, Paint.Align align) {
        mTextPaint.setTextSize(dp(sizeDp));
        mTextPaint.setColor(color);
        mTextPaint.setTextAlign(align);
        return mTextPaint;
    }

    /** The baseline that centres the paint's text vertically on centerY. */
    protected static float textBaseline(Paint p, float centerY) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2f;
    }

    protected Paint linePaint(int color, float widthDp, PathEffect effect) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(dp(widthDp));
        mPaint.setPathEffect(effect);
        return mPaint;
    }

    protected Paint fillPaint(int color) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        return mPaint;
    }

    /** A straight line drawn as a path, so that dash effects apply. */
    protected void line(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint) {
        mLinePath.reset();
        mLinePath.moveTo(x1, y1);
        mLinePath.lineTo(x2, y2);
        canvas.drawPath(mLinePath, paint);
    }

    public void setData(T data) {
        mData = data;
        mHighlights.clear();
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data and the highlights. */
    public void clear() {
        setData(null);
    }

    /** Takes in changed data. */
    public void notifyDataSetChanged() {
        calcMinMax();
        postInvalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        postInvalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartHighlighter getHighlighter() {
        return mHighlighter;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /** The marker, when set, is always drawn here. */
    public boolean isDrawMarkersEnabled() {
        // MPAndroidChart returns a flag here that setDrawMarkers changes and that defaults to
        // true. In this stub it is fixed at true.
        return true;
    }

    public boolean valuesToHighlight() {
        return !mHighlights.isEmpty();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    /** Highlights the entry of the data set nearest to x, and tells the selection listener. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, Float.NaN, dataSetIndex, true);
    }

    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        boolean known = mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount();
        highlightValue(known ? new Highlight(x, y, dataSetIndex) : null, callListener);
    }

    /** Highlights without telling the selection listener. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Null, or a value of a data set that can't be highlighted, clears the highlight. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        if (e != null && !mData.getDataSetByIndex(high.getDataSetIndex()).isHighlightEnabled()) {
            e = null;
        }
        mHighlights.clear();
        if (e != null) {
            mHighlights.add(high);
        }
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        postInvalidate();
    }

    /** Sets the highlights (null clears them) without telling the selection listener. */
    public void highlightValues(Highlight[] highs) {
        mHighlights.clear();
        if (highs != null) {
            for (Highlight h : highs) {
                if (h != null) {
                    mHighlights.add(h);
                }
            }
        }
        postInvalidate();
    }

    /** A tap selects the nearest value; a tap on the selected one clears the selection. */
    public void performTap(float x, float y) {
        if (!mHighlightPerTap || mData == null) {
            return;
        }
        Highlight h = getHighlightByTouchPoint(x, y);
        Entry tapped = h == null ? null : mData.getEntryForHighlight(h);
        Entry selected = mHighlights.isEmpty() ? null : mData.getEntryForHighlight(mHighlights.get(0));
        highlightValue(tapped != null && tapped == selected ? null : h, true);
    }

    /** Moves the chart for a drag from one point to another; null when it can't move. */
    public ChartTouchListener.ChartGesture performDrag(float fromX, float fromY, float toX, float toY) {
        return null;
    }

    /** Zooms the x axis by factor around pivotX; false when it can't zoom. */
    public boolean performZoom(float factor, float pivotX) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        return mTouchListener.onTouch(this, event);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDeceleration;
    }

    /** Whether a fling keeps the chart moving after the finger is lifted. */
    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDeceleration = enabled;
    }

    public float getDragDecelerationFrictionCoef() {
        return mFrictionCoef;
    }

    /** The share of its speed that a flung chart keeps each frame (0 to 0.999). */
    public void setDragDecelerationFrictionCoef(float coef) {
        mFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        postInvalidate();
    }

    public MPPointF getCenter() {
        return new MPPointF(getWidth() / 2f, getHeight() / 2f);
    }

    /** Draws the data from left to right over the given time. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, new LinearInterpolator(), true);
    }

    /** Grows the values from the bottom (a pie from nothing) over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animatePhase(durationMillis, easing, false);
    }

    private void animatePhase(int durationMillis, TimeInterpolator interpolator, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            if (x) {
                mPhaseX = (float) a.getAnimatedValue();
            } else {
                mPhaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }
}
