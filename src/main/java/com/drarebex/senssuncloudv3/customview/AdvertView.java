/*
 * Inflates a layout holding one ad image and, on show(), makes itself visible, loads the given URL
 * into that image with Glide and puts the caller's click listener on the whole view. hide() uses
 * GONE so the view stops taking layout space. init must have found adView before show() runs.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.drarebex.shealth.R;

public class AdvertView extends LinearLayout {

    private View view;
    private ImageView adView;

    public AdvertView(Context context) {
        super(context);
        init();
    }

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root puts the layout's children directly under this view, so the
        // findViewById below searches them.
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_advert, this);
        adView = (ImageView) findViewById(com.jr.jrfitbitsdk.R.id.ad_image_view);
    }

    public void show(String url, OnClickListener onClickListener) {
        Log.e("TAG", "show: " + url);
        setVisibility(VISIBLE);
        // Glide loads the image asynchronously, so the view becomes visible first and the picture
        // appears once it arrives.
        Glide.with(getContext()).load(url).into(adView);
        this.setOnClickListener(onClickListener);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
