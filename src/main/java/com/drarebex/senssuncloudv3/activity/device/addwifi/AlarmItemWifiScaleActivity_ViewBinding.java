/*
 * Binds the views of AlarmItemWifiScaleActivity. The constructors look up each required view by id
 * under a root view and store it in the activity's matching field, and unbind clears those fields
 * again. The one-argument constructor uses the activity window's decor view as root. unbind works
 * once, because target is cleared on the first call.
 */
package com.drarebex.senssuncloudv3.activity.device.addwifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lee.wheel.widget.WheelView;
import com.drarebex.shealth.R;

/**
 * 闹钟设置
 */
public class AlarmItemWifiScaleActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are bound; unbind sets this to null, which marks the bindings as
     * cleared.
     */
    private AlarmItemWifiScaleActivity target;

    @UiThread
    public AlarmItemWifiScaleActivity_ViewBinding(AlarmItemWifiScaleActivity target) {
        // Using the window's decor view as root searches the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmItemWifiScaleActivity_ViewBinding(AlarmItemWifiScaleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing under source or
        // its view is not of the given class, so each of these ids must exist in the layout.
        target.sunCheck = Utils.findRequiredViewAsType(source, R.id.sunCheck, "field 'sunCheck'", CheckBox.class);
        target.monCheck = Utils.findRequiredViewAsType(source, R.id.monCheck, "field 'monCheck'", CheckBox.class);
        target.tueCheck = Utils.findRequiredViewAsType(source, R.id.tueCheck, "field 'tueCheck'", CheckBox.class);
        target.wedCheck = Utils.findRequiredViewAsType(source, R.id.wedCheck, "field 'wedCheck'", CheckBox.class);
        target.thuCheck = Utils.findRequiredViewAsType(source, R.id.thuCheck, "field 'thuCheck'", CheckBox.class);
        target.friCheck = Utils.findRequiredViewAsType(source, R.id.friCheck, "field 'friCheck'", CheckBox.class);
        target.sixCheck = Utils.findRequiredViewAsType(source, R.id.sixCheck, "field 'sixCheck'", CheckBox.class);
        target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", WheelView.class);
        target.minutes = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'minutes'", WheelView.class);
        target.alarmName = Utils.findRequiredViewAsType(source, R.id.alarmName, "field 'alarmName'", TextView.class);
        target.DelAlarm = Utils.findRequiredViewAsType(source, R.id.DelAlarm, "field 'DelAlarm'", Button.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AlarmItemWifiScaleActivity target = this.target;
        // A second call to unbind throws IllegalStateException instead of clearing the fields
        // again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
        target.sunCheck = null;
        target.monCheck = null;
        target.tueCheck = null;
        target.wedCheck = null;
        target.thuCheck = null;
        target.friCheck = null;
        target.sixCheck = null;
        target.hour = null;
        target.minutes = null;
        target.alarmName = null;
        target.DelAlarm = null;
        target.scrollview = null;
    }
}
