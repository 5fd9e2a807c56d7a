/*
 * Lists the places handed in by the caller and returns the tapped one's index. initData turns each
 * place into a "name-address" text row and shows the rows in a plain list. A tap sets result 234
 * with the index and closes, so the caller must look the place up in its own list by that index.
 */
package com.drarebex.senssuncloudv2.ui.activity.webtab;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;

import java.util.ArrayList;

/**
 * Picks the place of a post from the places found near the phone (extra "mPoiInfos"): a tap
 * answers result code 234 with the place's index in that list as "position".
 */
public class LocationActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ArrayList<PoiInfo> places = getIntent().getParcelableArrayListExtra("mPoiInfos");
        ArrayList<String> rows = new ArrayList<>();
        // A missing extra gives an empty list instead of a crash.
        if (places != null) {
            for (PoiInfo place : places) {
                rows.add(place.name + "-" + place.address);
            }
        }
        ListView list = findViewById(R.id.lv_location);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The row position equals the index in the extra's list because the rows are built one
            // per place, in the same order.
            setResult(234, new Intent().putExtra("position", position));
            finish();
        });
    }
}
