// Stand-in for the Android-PickerView library (3.x API), which is not served here: only the members this app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A dialog with one wheel of options; returnData hands the picked index to the listener. */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private String label;
        private int option1;
        private boolean cyclic;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /**
         * Only the first label and, in setCyclic, the first flag are kept, since there is one
         * wheel here, where the library links up to three.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            label = label1;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = cyclic1;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            contentSize = sp;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final boolean cyclic;
    private final int option1;

    OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        cyclic = builder.cyclic;
        wheel = addWheel(builder.label);
        option1 = builder.option1;
        setRange(wheel, 0, 0, 0, new String[]{""});
    }

    public void setPicker(List<T> options1Items) {
        List<String> shown = new ArrayList<>();
        if (options1Items != null) for (T item : options1Items) shown.add(String.valueOf(item));
        if (shown.isEmpty()) shown.add("");
        setRange(wheel, 0, shown.size() - 1, option1, shown.toArray(new String[0]));
        wheel.setWrapSelectorWheel(cyclic);
    }

    @Override
    public void returnData() {
        // The second and third indexes are always 0 and the view null here, while the library
        // passes the clicked view.
        if (listener != null) listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }
}
