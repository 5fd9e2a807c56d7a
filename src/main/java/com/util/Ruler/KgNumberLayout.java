/*
 * Horizontal row of number and unit texts that redraws from a bound BooheeRuler's unit and current
 * scale. bindRuler makes this layout the ruler's callback, so each scale change runs show, which
 * picks the visible texts and formats the value, and the change is then passed on to the callback
 * given to setRulerCallback. setUnitText also redraws, and init rebuilds all six texts in a fixed
 * left-to-right order.
 */
package com.util.Ruler;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows the value a bound BooheeRuler points at. Most units use tv_num; stone shows stones and
 * pounds in st_num and lb_num, sleep shows hours and minutes there. The unit text "g1" shows the
 * scale itself as whole grams.
 */
public class KgNumberLayout extends LinearLayout implements RulerCallback {
    public TextView tv_num;
    public TextView st_num;
    public TextView lb_num;
    private TextView tv_unit;
    private TextView st_unit;
    private TextView lb_unit;
    private String unitText = "";
    private int scaleTextColor = Color.BLACK;
    private BooheeRuler ruler;
    private RulerCallback rulerCallback;

    public KgNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * (Re)builds the number and unit texts.
     */
    public void init(Context context) {
        // Clearing first lets init run again without leaving the old texts beside the new ones.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tv_num = text(context, 32);
        tv_unit = text(context, 14);
        st_num = text(context, 32);
        st_unit = text(context, 14);
        lb_num = text(context, 32);
        lb_unit = text(context, 14);
        show();
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // Takes the colour in force at creation, so texts built after setmScaleTextColor already
        // use it.
        view.setTextColor(scaleTextColor);
        addView(view);
        return view;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
        show();
    }

    public void setmScaleTextColor(int color) {
        scaleTextColor = color;
        // Guards the case where init has not yet created the texts; the field is still updated for
        // the next init.
        if (tv_num != null) {
            tv_num.setTextColor(color);
            st_num.setTextColor(color);
            lb_num.setTextColor(color);
        }
    }

    public void bindRuler(BooheeRuler ruler) {
        this.ruler = ruler;
        ruler.setCallback(this);
    }

    public void setRulerCallback(RulerCallback rulerCallback) {
        this.rulerCallback = rulerCallback;
    }

    @Override
    public void onScaleChanging(float scale) {
        // Redraws before forwarding, so a forwarded listener sees the display already updated.
        show();
        if (rulerCallback != null) rulerCallback.onScaleChanging(scale);
    }

    private void show() {
        if (tv_num == null) return;
        // With no bound ruler the display shows unit 0 at scale 0, which is "0.0" under the
        // default branch.
        int unit = ruler == null ? 0 : ruler.getUnit();
        float scale = ruler == null ? 0 : ruler.getCurrentScale();
        // Units 2 and 4 show two number/unit pairs and hide the single number; all other units do
        // the reverse.
        boolean split = unit == 2 || unit == 4;
        int single = split ? View.GONE : View.VISIBLE;
        int pair = split ? View.VISIBLE : View.GONE;
        tv_num.setVisibility(single);
        tv_unit.setVisibility(single);
        st_num.setVisibility(pair);
        st_unit.setVisibility(pair);
        lb_num.setVisibility(pair);
        lb_unit.setVisibility(pair);
        switch (unit) {
            case 1:
                // Scale 10 gives 66 + 2, shown as "68.0".
                tv_num.setText(String.format(Locale.ENGLISH, "%.1f", 66 + scale * 0.2f));
                break;
            case 2:
                // Scale 10.4 rounds to 10, so lb = 68.0 and st = 4; the remainder 68 - 56 shows as
                // "12.0" lb.
                float lb = 66 + Math.round(scale) * 0.2f;
                int st = (int) (lb / 14);
                st_num.setText(String.valueOf(st));
                lb_num.setText(String.format(Locale.ENGLISH, "%.1f", lb - st * 14));
                st_unit.setText("st");
                lb_unit.setText("lb");
                break;
            case 3:
                // Scale 3 gives 1500, grouped as "1,500".
                tv_num.setText(NumberFormat.getIntegerInstance(Locale.ENGLISH).format(Math.round(scale) * 500L));
                break;
            case 4:
                // Scale 95 shows as 1 h 35 min.
                int minutes = Math.round(scale);
                st_num.setText(String.valueOf(minutes / 60));
                lb_num.setText(String.valueOf(minutes % 60));
                st_unit.setText("h");
                lb_unit.setText("min");
                break;
            default:
                // Scale 655 shows as "655" for "g1" and as "65.5" otherwise.
                tv_num.setText("g1".equals(unitText) ? String.valueOf(Math.round(scale))
                        : String.format(Locale.ENGLISH, "%.1f", scale / 10));
                break;
        }
        // "g1" shows "g", "xx" shows nothing, and any other text is shown as given; in the split
        // units tv_unit is hidden anyway.
        tv_unit.setText("g1".equals(unitText) ? "g" : "xx".equals(unitText) ? "" : unitText);
    }
}
