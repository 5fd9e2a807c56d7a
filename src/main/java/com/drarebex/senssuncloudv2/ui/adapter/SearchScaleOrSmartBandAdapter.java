/*
 * Inflates search-result rows for Bluetooth devices from a fixed layout through
 * MyRecyclerViewAdapter. Each row's device label is set once, to fixed text, when its holder is
 * created, and binding changes nothing, so every row shows the same label whatever device sits at
 * its position.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;

import drarebex.blelib.model.BleDevice;

public class SearchScaleOrSmartBandAdapter extends MyRecyclerViewAdapter<BleDevice, SearchScaleOrSmartBandAdapter.ViewHolder> {


    public SearchScaleOrSmartBandAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent, R.layout.item_search_device);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }


    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {
        ViewHolder(ViewGroup parent, int viewType) {
            super(parent, viewType);
            // Runs only at holder creation, so recycled rows keep this text rather than getting it
            // on each bind.
            init();
        }

        public void init() {
            setText(R.id.tv_device, "xxxx秤体");
        }
    }

}
