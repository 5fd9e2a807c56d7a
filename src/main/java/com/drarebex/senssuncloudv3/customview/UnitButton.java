/*
 * A two-segment switch. Tapping the left text moves to the non-kg state and tapping the right one
 * moves to kg. Each tap acts only when it changes the state, restyling both segments and notifying
 * an optional listener. Colours and background resources come from chainable setters and are
 * applied only inside setUnit, so they take effect on the next setUnit call. currentUnitKg starts
 * true, but nothing is styled until setUnit runs.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarebex.shealth.R;

public class UnitButton extends LinearLayout {
    private LinearLayout mainLayout;
    /**
     * The background fields hold resource ids and the colour fields hold colour values; all are 0
     * until their setters are called.
     */
    private int background;
    private int leftSelectBackground;
    private int rightSelectBackground;
    private int leftDefaultColor;
    private int rightDefaultColor;
    private int leftSelectColor;
    private int rightSelectColor;
    /**
     * true means the right segment is selected.
     */
    private boolean currentUnitKg = true;
    private TextView leftView;
    private TextView rightView;
    private onUnitListener onUnitListener;

    /**
     * This class has only the inflation constructor, so creating it in code also needs an
     * AttributeSet.
     */
    public UnitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_unit_button, this);
        mainLayout = view.findViewById(R.id.unit_button_main);
        leftView = view.findViewById(R.id.unit_button_left);
        rightView = view.findViewById(R.id.unit_button_right);
        // A tap on the left segment while it is already selected does nothing, so onChangeJin
        // fires only on an actual change.
        leftView.setOnClickListener(v -> {
            if (currentUnitKg) {
                currentUnitKg = false;
                setUnit(false);
                if (onUnitListener != null) {
                    onUnitListener.onChangeJin();
                }
            }
        });
        rightView.setOnClickListener(v -> {
            if (!currentUnitKg) {
                currentUnitKg = true;
                setUnit(true);
                if (onUnitListener != null) {
                    onUnitListener.onChangeKg();
                }
            }
        });
    }

    public UnitButton setBackground(int background) {
        this.background = background;
        return this;
    }

    public UnitButton setLeftSelectBackground(int leftSelectBackground) {
        this.leftSelectBackground = leftSelectBackground;
        return this;
    }

    public UnitButton setRightSelectBackground(int rightSelectBackground) {
        this.rightSelectBackground = rightSelectBackground;
        return this;
    }

    public UnitButton setLeftTextColor(int leftDefaultColor, int leftSelectColor) {
        this.leftDefaultColor = leftDefaultColor;
        this.leftSelectColor = leftSelectColor;
        return this;
    }

    public UnitButton setRightTextColor(int rightDefaultColor, int rightSelectColor) {
        this.rightDefaultColor = rightDefaultColor;
        this.rightSelectColor = rightSelectColor;
        return this;
    }

    /**
     * The selected segment gets its select background and colour, while the other loses its
     * background and takes its default colour. For example, kg=true styles the right segment as
     * selected. This path does not call the listener, so a change made from code is not reported.
     */
    public UnitButton setUnit(boolean kg) {
        this.currentUnitKg = kg;
        mainLayout.setBackgroundResource(background);
        if (kg) {
            leftView.setBackground(null);
            leftView.setTextColor(leftDefaultColor);

            rightView.setBackgroundResource(rightSelectBackground);
            rightView.setTextColor(rightSelectColor);
        } else {
            leftView.setBackgroundResource(leftSelectBackground);
            leftView.setTextColor(leftSelectColor);

            rightView.setBackground(null);
            rightView.setTextColor(rightDefaultColor);
        }
        return this;
    }

    public UnitButton setOnUnitListener(onUnitListener onUnitListener) {
        this.onUnitListener = onUnitListener;
        return this;
    }

    /**
     * onChangeKg follows a right-segment tap and onChangeJin follows a left-segment tap.
     */
    public interface onUnitListener {
        void onChangeKg();

        void onChangeJin();
    }
}
