/*
 * A device row that inflates custom_device_item into itself and binds its logo, name and state
 * views in every constructor. The which field picks the behaviour: 1 follows the scale connection
 * flag in GlobalV3, 2 follows the band flag, and 3 hides the state label. setWhich also hides the
 * whole row for kind 2 when MyApp reports that the current user is not the host user. setTvName
 * and setState return this, so calls can be chained.
 */
package com.drarebex.senssuncloudv3.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.shealth.R;

public class DeviceItemView extends LinearLayout {
    ImageView ivLogo;
    TextView tvName;
    TextView tvState;
    View view;

    /**
     * Any value other than 1 to 3, including the default 0, makes upState do nothing.
     */
    int which;// 1: scale, 2: band, 3: state hidden
    public int getWhich() {
        return which;
    }

    public void setWhich(int which) {
        this.which = which;
        // The row is only ever hidden, never shown again, so reusing the view with another kind or
        // user leaves it hidden.
        if (!MyApp.currentIsHostUser() && which == 2) {
            setVisibility(GONE);
        }
    }

    public DeviceItemView(Context context) {
        super(context);
        init();
    }

    public DeviceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.custom_device_item, this);
        ButterKnife.bind(this, view);
    }

    public DeviceItemView setTvName(String name) {
        tvName.setText(name);
        return this;
    }

    /**
     * Connected uses the blue colour from the blelib resources, disconnected uses text_gray;
     * upState repeats the same pairs.
     */
    public DeviceItemView setState(boolean state) {
        if (state) {
            tvState.setText(R.string.status_connected);
            tvState.setTextColor(ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main));
        } else {
            tvState.setText(R.string.status_disconnected);
            tvState.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray));
        }
        return this;
    }
    /**
     * Reads the global connection flags each time it is called, so it must run again after a
     * connection change and after setWhich.
     */
    public void upState() {
        if(which==1){
            if (GlobalV3.isScaleIsConnect()) {
                tvState.setText(R.string.status_connected);
                tvState.setTextColor(ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main));
            } else {
                tvState.setText(R.string.status_disconnected);
                tvState.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray));
            }
        }
        if(which==2){
            if (GlobalV3.isBandIsConnect()) {
                tvState.setText(R.string.status_connected);
                tvState.setTextColor(ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main));
            } else {
                tvState.setText(R.string.status_disconnected);
                tvState.setTextColor(ContextCompat.getColor(getContext(),R.color.text_gray));
            }
        }
        // Kind 3 hides the label but still sets the connected text and colour on it.
        if(which==3){
            tvState.setVisibility(GONE);
            tvState.setText(R.string.status_connected);
            tvState.setTextColor(ContextCompat.getColor(getContext(), drarebex.blelib.R.color.btn_blue_main));
        }
    }
}
