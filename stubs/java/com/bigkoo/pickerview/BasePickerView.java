// Stand-in for the Android-PickerView library (3.x API), which is not served here: only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;

/**
 * A dialog holding a row of platform NumberPicker wheels. A custom layout set on the builder is
 * inflated into the dialog; when it is a vertical LinearLayout with two or more children the
 * wheels go just above its last child (the button row), else below the whole layout.
 */
public abstract class BasePickerView {

    /** Settings shared by both builders. */
    @SuppressWarnings("unchecked")
    public abstract static class PickerBuilder<B extends PickerBuilder<B>> {
        final Context context;
        int layoutRes;
        CustomListener customListener;
        int textColorCenter = 0xFF2A2A2A;
        int textColorLabel = 0xFF2A2A2A;
        int contentSize = 18;
        int labelSize = 15;
        boolean dialog = true;

        PickerBuilder(Context context) {
            this.context = context;
        }

        public B setLayoutRes(int res, CustomListener listener) {
            layoutRes = res;
            customListener = listener;
            return (B) this;
        }

        public B setTextColorCenter(int color) {
            textColorCenter = color;
            return (B) this;
        }

        public B setTextColorLabel(int color) {
            textColorLabel = color;
            return (B) this;
        }

        public B setLabelSize(int sp) {
            labelSize = sp;
            return (B) this;
        }

        /** The wheels' own divider is kept: the platform wheel has no colour setter. */
        public B setDividerColor(int color) {
            return (B) this;
        }

        /**
         * This setter is ignored, as are the typeface, centre-label and label-interval setters
         * below, while the library applies each to its wheels.
         */
        public B setTextColorOut(int color) {
            return (B) this;
        }

        public B setTypeface(Typeface font) {
            return (B) this;
        }

        public B isCenterLabel(boolean centerLabel) {
            return (B) this;
        }

        public B setLabelInterval(int interval) {
            return (B) this;
        }

        /** The outer mask colour; the picker always shows as a dialog here, which has none. */
        public B setBackgroundId(int color) {
            return (B) this;
        }

        /** The picker always shows as a dialog here, so no decor view is used. */
        public B setDecorView(ViewGroup decorView) {
            return (B) this;
        }

        public B isDialog(boolean isDialog) {
            dialog = isDialog;
            return (B) this;
        }
    }

    final Context context;
    final Dialog mDialog;
    final LinearLayout wheels;
    private final int textColorCenter, textColorLabel, contentSize, labelSize;
    private OnDismissListener onDismissListener;

    BasePickerView(PickerBuilder<?> builder) {
        context = builder.context;
        textColorCenter = builder.textColorCenter;
        textColorLabel = builder.textColorLabel;
        contentSize = builder.contentSize;
        labelSize = builder.labelSize;
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (custom instanceof LinearLayout && ((LinearLayout) custom).getOrientation() == LinearLayout.VERTICAL
                    && ((LinearLayout) custom).getChildCount() >= 2) {
                LinearLayout column = (LinearLayout) custom;
                column.addView(wheels, column.getChildCount() - 1);
            } else {
                root.addView(wheels);
            }
            if (builder.customListener != null) builder.customListener.customLayout(custom);
        } else {
            root.addView(wheels);
        }
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setOnDismissListener(d -> {
            if (onDismissListener != null) onDismissListener.onDismiss(this);
        });
    }

    /** Adds one wheel, followed by its label when the label is not empty. */
    NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Text colour and size reach the wheels only on API 29 and up, where NumberPicker has
        // setters, while the library styles its wheels on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(label)) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(textColorLabel);
            text.setTextSize(labelSize);
            wheels.addView(text);
        }
        return wheel;
    }

    /** Sets a wheel's range, keeping its value inside it. */
    static void setRange(NumberPicker wheel, int min, int max, int value, String[] shown) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(shown);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    public void show() {
        mDialog.show();
    }

    public void showDialog() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public Dialog getmDialog() {
        return mDialog;
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    /** Hands the wheels' current values to the select listener. */
    public abstract void returnData();
}
