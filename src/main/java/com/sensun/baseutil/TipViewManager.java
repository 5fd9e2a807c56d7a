/*
 * Manages warning bars for one activity. Each add call creates a hidden TipView under a key and,
 * when the condition has a system broadcast, registers a receiver that re-runs the listener's
 * check; attachToLayoutHead then inserts the bars in the order they were added. The get…View
 * methods test the condition, update the bar and return the result, and the listeners forward that
 * result to the TipViewCallback. A lifecycle callback ties the receivers to the activity, so there
 * is no release method to call.
 */
package com.sensun.baseutil;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import com.sensun.baseutil.tipview.ui.TipView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Warning bars at the head of a screen's layout, one per watched condition: Bluetooth on,
 * location service on, location permission granted, and any broadcast-driven tip (such as the
 * network). Each condition's getter checks it now, shows or hides its bar and returns whether all
 * is well; broadcasts re-check and tell the TipViewCallback. The receivers are released when the
 * activity is destroyed.
 */
public class TipViewManager {
    private static final String BLUE = "blue";
    private static final String LOCATION = "location";
    private static final String PERMISSION = "permission";

    public interface TipViewCallback {
        void onBlue(boolean isChecked);

        void onPermission(boolean isChecked);

        void onLocation(boolean isChecked);
    }

    private final Activity activity;
    /**
     * Insertion-ordered, so the bars appear top to bottom in the order of the add calls.
     */
    private final Map<String, TipView> tips = new LinkedHashMap<>();
    /**
     * Same keys as tips, but only for tips with a broadcast action; the permission tip has no
     * entry.
     */
    private final Map<String, BroadcastReceiver> receivers = new LinkedHashMap<>();
    private TipViewCallback callback;

    private TipViewManager(Activity activity) {
        this.activity = activity;
        // Registered on the application, since an activity offers outside objects no destroy hook;
        // each instance registers its own callback.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityDestroyed(Activity destroyed) {
                // The callback sees every activity of the app, so only this manager's activity
                // triggers cleanup.
                if (destroyed != TipViewManager.this.activity) return;
                // Receivers registered on an activity must be unregistered before it goes, or
                // Android reports them as leaked.
                for (BroadcastReceiver receiver : receivers.values()) destroyed.unregisterReceiver(receiver);
                receivers.clear();
                // Removing the callback drops the application's reference to this manager and its
                // activity.
                destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    public static TipViewManager newInstance(Activity activity) {
        return new TipViewManager(activity);
    }

    public void setTipViewCallback(TipViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Its button switches Bluetooth on.
     */
    public TipViewManager addBlue(String message, String buttonText) {
        // Bluetooth state broadcasts drive the re-check; the intent's state extra is ignored, and
        // getBlueView reads the adapter again.
        return buildTip(BluetoothAdapter.ACTION_STATE_CHANGED, BLUE, message, buttonText, new TipView.OnTipViewListener() {
            public void onClick(TipView tipView) {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Started without asking for a result; the state change arrives through the
                // broadcast instead.
                activity.startActivity(intent);
            }

            public void onTipStatus(TipView tipView) {
                boolean ok = getBlueView();
                if (callback != null) callback.onBlue(ok);
            }
        });
    }

    /**
     * Its button opens the location settings.
     */
    public TipViewManager addLocation(String message, String buttonText) {
        // Provider changes fire for any location provider; getLocationView re-tests GPS and
        // network together.
        return buildTip(LocationManager.PROVIDERS_CHANGED_ACTION, LOCATION, message, buttonText, new TipView.OnTipViewListener() {
            public void onClick(TipView tipView) {
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            public void onTipStatus(TipView tipView) {
                boolean ok = getLocationView();
                if (callback != null) callback.onLocation(ok);
            }
        });
    }

    /**
     * Its button opens the app's settings page, where the permission is granted; the state is
     * checked again by getPermissionView, e.g. in onResume.
     */
    public TipViewManager addPermission(String message, String buttonText) {
        // No broadcast reports permission changes, so no receiver is made, and this onTipStatus
        // runs only if a caller invokes it.
        return buildTip(null, PERMISSION, message, buttonText, new TipView.OnTipViewListener() {
            public void onClick(TipView tipView) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }

            public void onTipStatus(TipView tipView) {
                boolean ok = getPermissionView();
                if (callback != null) callback.onPermission(ok);
            }
        });
    }

    /**
     * A tip watched through a broadcast action, also its key for getTipView.
     */
    public TipViewManager buildTip(String action, String message, String buttonText, TipView.OnTipViewListener listener) {
        // The action doubles as the key, so getTipView(action) finds this tip.
        return buildTip(action, action, message, buttonText, listener);
    }

    private TipViewManager buildTip(String action, String key, String message, String buttonText,
                                    final TipView.OnTipViewListener listener) {
        final TipView tipView = new TipView(activity, message, buttonText, listener);
        tips.put(key, tipView);
        if (action != null) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The intent's contents are ignored; the listener re-reads the condition
                    // itself.
                    listener.onTipStatus(tipView);
                }
            };
            // Registered on the activity, so onReceive runs on its main thread.
            activity.registerReceiver(receiver, new IntentFilter(action));
            receivers.put(key, receiver);
        }
        return this;
    }

    public TipView getTipView(String key) {
        return tips.get(key);
    }

    /**
     * Puts the bars at the top of the layout with this id.
     */
    public void attachToLayoutHead(int layoutId) {
        // Must run after setContentView; the id has to name a ViewGroup in the current layout, or
        // the cast or addView fails.
        ViewGroup head = (ViewGroup) activity.findViewById(layoutId);
        int index = 0;
        for (TipView tipView : tips.values()) {
            // Bars already attached are skipped but still counted, so a tip added later goes in
            // below the earlier ones: with two bars attached, a third goes in at index 2.
            if (tipView.getParent() == null) head.addView(tipView, index);
            index++;
        }
    }

    public boolean getBlueView() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter counts as off, so its bar is shown.
        return check(BLUE, adapter != null && adapter.isEnabled());
    }

    public boolean getLocationView() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location is enough.
        return check(LOCATION, manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)));
    }

    public boolean getPermissionView() {
        // Only coarse location is checked; before runtime permissions, ContextCompat reports a
        // permission declared in the manifest as granted.
        return check(PERMISSION, ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Shows the bar while the condition fails; a condition without a bar counts as fine.
     */
    private boolean check(String key, boolean ok) {
        TipView tipView = tips.get(key);
        // Lets callers test a condition whose tip was never added, without a null check.
        if (tipView == null) return true;
        // dismiss sets GONE, so a hidden bar takes no space in the layout.
        if (ok) tipView.dismiss();
        else tipView.show();
        return ok;
    }
}
