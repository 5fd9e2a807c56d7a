/*
 * Shows the alarmClockName sounds as a single-choice list. It pre-checks the index passed in
 * "sound", and the first tap returns RESULT_OK with that position as a string under the same key,
 * then closes. Leaving with Back returns no data.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.shealth.R;

/**
 * 闹钟铃声: picks the Wi-Fi scale alarm's sound from alarmClockName. The extra "sound" (the index
 * as a string) is the one shown checked; a tap returns the picked index under the same extra.
 */
public class AlarmItemClockMusicWifiScaleActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_item_clock_music_wifi_scale;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        ListView list = findViewById(R.id.MusicList);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.alarmClockName)));
        // Has to be a decimal index into alarmClockName; when absent, nothing is checked.
        String sound = getIntent().getStringExtra("sound");
        if (sound != null) {
            list.setItemChecked(Integer.valueOf(sound), true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            // Sent back as a string, the same form this screen reads, so the caller can pass it
            // straight back in.
            result.putExtra("sound", String.valueOf(position));
            setResult(RESULT_OK, result);
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}
