// Stand-in for the com.lee.wheel wheel library, which is not served here: only the members this app calls.
package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/** An adapter-backed view group with one selected position. */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    T adapter;
    int selectedPosition;
    private OnItemSelectedListener listener;

    public TosAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /** Tells the listener about the selection after the current work, as list views do. */
    void notifySelected() {
        post(() -> {
            if (listener == null) return;
            if (getCount() == 0) {
                listener.onNothingSelected(this);
            } else {
                int position = Math.min(selectedPosition, getCount() - 1);
                // This stub always passes null as the view argument; the library, like the
                // platform's AdapterView, passes the view of the selected row.
                listener.onItemSelected(this, null, position, adapter.getItemId(position));
            }
        });
    }
}
