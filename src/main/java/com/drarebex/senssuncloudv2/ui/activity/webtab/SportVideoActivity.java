/*
 * Plays a video described by JSON from the caller. initView parses it with Gson, shows its title
 * and description, and streams the file from SportVideoAdapter.VIDEO_PATH in a VideoView with the
 * standard play controls; initData does nothing.
 */
package com.drarebex.senssuncloudv2.ui.activity.webtab;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.ui.adapter.SportVideoAdapter;
import com.drarebex.senssuncloudv3.bean.SportVideoBean;

/**
 * Plays one sport video of the found page. The video comes as the list row's JSON in "jsonData".
 */
public class SportVideoActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_video;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // The extra must be present: Gson gives null for a null string, and video is read on the
        // next line.
        SportVideoBean.DataBean video = new Gson().fromJson(getIntent().getStringExtra("jsonData"), SportVideoBean.DataBean.class);
        setTitle(video.title);
        ((TextView) findViewById(R.id.tv_title)).setText(video.title);
        ((TextView) findViewById(R.id.tv_content)).setText(video.desc);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The URL is the shared base path plus the row's fileName, the same one the list uses for
        // its thumbnail.
        videoView.setVideoURI(Uri.parse(SportVideoAdapter.VIDEO_PATH + video.fileName));
        videoView.start();
    }

    @Override
    protected void initData() {
    }
}
