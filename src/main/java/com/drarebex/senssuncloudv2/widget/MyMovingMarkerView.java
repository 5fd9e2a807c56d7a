/*
 * Shows a chart marker with a date label and value for the highlighted point, and reports taps on
 * it through a callback. refreshContent stores the highlighted entry and formats the label text.
 * The date pattern depends on MHistoryFragment.type and the value format depends on sensorType.
 * Both a tap on the label and a short press on the whole marker pass that stored entry to the
 * MarkerViewClickCB. draw records where the marker was last placed, in public fields that other
 * code can read.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.movinglife.activity.home.MHistoryFragment;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.activity.home.MyEntry;
import com.drarebex.senssuncloudv3.customview.DrawableTextView;
import com.drarebex.senssuncloudv3.customview.MovingRoundPoint;
import com.drarebex.senssuncloudv3.customview.chart.MyMovingEntry;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.util.dip2px.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义折线图标签view[显示具体体重]
 */
public class MyMovingMarkerView extends MarkerView {

    LinearLayout markerContainerView;
    private MovingRoundPoint view;
    MyMovingEntry entry;

    private MarkerViewClickCB cb;

    /**
     * Upper bound in milliseconds between press and release for a touch on the marker to count as
     * a click.
     */
    private static final int MAX_CLICK_DURATION = 500;
    private long startClickTime;

    private DrawableTextView tvContent;
    /**
     * Default used only until the constructor overwrites it with the caller's value.
     */
    private String sensorType = "02";

    public interface MarkerViewClickCB {
        void onMarkerViewClick(MyMovingEntry entry);
    }

    public void setCb(MarkerViewClickCB cb) {
        this.cb = cb;
    }

    int type;

    public void setType(int type) {
        this.type = type;
    }

    public MyMovingMarkerView(Context context, int layoutResource, String sensorType) {
        super(context, layoutResource);
        this.sensorType = sensorType;
        view = findViewById(R.id.point);
        tvContent = findViewById(R.id.tvContent);
        markerContainerView = findViewById(R.id.layout);
        // Sizes the label's right arrow drawable in pixels (20dp high, 23dp wide) before it is
        // assigned. refreshContent applies the same settings again.
        tvContent.setRightHeight(DensityUtil.dip2px(getContext(), 20f));
        tvContent.setRightWidth(DensityUtil.dip2px(getContext(), 23f));
        tvContent.setDrawableRight(ContextCompat.getDrawable(getContext(), R.mipmap.ic_history_arrow_mv));
        tvContent.setClickable(true);
        tvContent.setOnClickListener(view -> {
            if (cb != null) {
                // Forwards whichever entry refreshContent stored last. This is null if the label
                // is tapped before any entry has been shown.
                cb.onMarkerViewClick(entry);
            }
        });
    }


    // 短按（按下到抬起不足 MAX_CLICK_DURATION）视为点击
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Stores the press time so ACTION_UP can measure how long the finger stayed down.
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                // For example, a press at 1000 ms and a release at 1300 ms gives 300 ms, which is
                // under 500, so the callback fires. A 600 ms hold does not fire it.
                if (clickDuration < MAX_CLICK_DURATION) {
                    if (cb != null) {
                        cb.onMarkerViewClick(entry);
                    }
                }
        }

        // The event is still passed on to the base view whether or not it counted as a click.
        return super.onTouchEvent(event);
    }

    // runs every time the marker is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight hightlight) {
        if (e instanceof MyMovingEntry) {
            entry = (MyMovingEntry) e;
            ScaleRecord scaleRecord = entry.getScaleRecord();
            String date;
            // Mode 1 adds an hour range after the date. A record stamped 14:35 gives "… 14-15h",
            // and hour 23 gives "23-24h".
            if (MHistoryFragment.type == 1) {
                String currenTime = new SimpleDateFormat(MyApp.default4DF).format(new Date(scaleRecord.getTimestamp()));
                //如果是今天则显示时间区间
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(scaleRecord.getTimestamp());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                date = currenTime + " " + hour + "-" + (hour + 1) + "h";
            } else if (MHistoryFragment.type == 2) {
                date = new SimpleDateFormat(MyApp.default4DF).format(new Date(scaleRecord.getTimestamp()));
            } else {
                date = new SimpleDateFormat(MyApp.default5DF).format(new Date(scaleRecord.getTimestamp()));
            }
            // Sensor "02" shows a weight converted with the record's division, "06" shows the raw
            // Y value, and every other type appends a percent sign.
            if (sensorType.equals("02")) {
                tvContent.setText(date + " " + UnitUtilsV3.getStrWeightByUnit("" + entry.getY(),
                        UnitUtilsV3.getDivision(this.entry.getScaleRecord())));
            } else if ("06".equals(sensorType)) {
                tvContent.setText(date + " " + entry.getY());
            } else {
                tvContent.setText(date + " " + entry.getY() + "%");
            }
            // 延迟进行设置。
            tvContent.postDelayed(() -> {
                tvContent.setRightHeight(DensityUtil.dip2px(getContext(), 20f));
                tvContent.setRightWidth(DensityUtil.dip2px(getContext(), 23f));
                tvContent.setDrawableRight(ContextCompat.getDrawable(getContext(), R.mipmap.ic_history_arrow_mv));
            }, 200);

        } else {
            ((MyEntry) e).getRecord();
        }
        // Lets the base MarkerView measure and lay out the updated content.
        super.refreshContent(e, hightlight);
    }

    public void setColor(int resId) {
        view.setColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setColor(String color) {
        view.setColor(Color.parseColor(color));
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point and puts its bottom 10dp below it. For a
        // 200×80 px marker where 10dp is 30 px, the offset is (-100, -50).
        return new MPPointF(-(getWidth() / 2), -getHeight() + (DensityUtil.dip2px(getContext(), 10f)));
    }

    public float drawingPosX;
    public float drawingPosY;

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        super.draw(canvas, posX, posY);
        // The base class may adjust the offset so the marker stays inside the chart, so the stored
        // position uses that adjusted offset.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        drawingPosX = posX + offset.x;
        drawingPosY = posY + offset.y;
    }
}
