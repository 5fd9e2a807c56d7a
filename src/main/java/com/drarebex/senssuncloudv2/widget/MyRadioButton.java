/*
 * AppCompatRadioButton with only the constructor that layout inflation uses.
 */
package com.drarebex.senssuncloudv2.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * Radio button of this app's RadioGroup (body-size part selector).
 */
public class MyRadioButton extends AppCompatRadioButton {

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
