/*
 * Shows a screen about the coarse-location permission and lets the user grant it, read a
 * documentation page, or close the screen. initView records in preferences that the screen was
 * shown, checks the permission once, and adapts the layout. With the permission already granted,
 * the title is hidden and the main button only closes the screen. Otherwise the button requests
 * the location group, and on refusal it sends the user to this app's system settings page.
 */
package com.drarebex.movinglife.activity.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarebex.permission.PermissionUtils;
import com.drarebex.permission.Utils;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.shealth.R;
import com.util.LocalConfig.PreferencesUtils;

import java.util.List;

public class DeviceLocationActivity extends MyActivity {

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Saves the SHOW_LOCATION_PERMISSION flag under the "member" config every time the screen
        // opens.
        PreferencesUtils.saveConfig(getContext(), "member",
                "SHOW_LOCATION_PERMISSION", Boolean.valueOf(true), 2, true);
        // Checked only here; the button listener captures hasPermiss, so a permission granted
        // elsewhere while this screen is open does not change what the button does.
        boolean hasPermiss = PermissionUtils.hasPermission(Utils.getApp(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasPermiss) {
            findViewById(R.id.deviceLocationTitle).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.deviceLocationOpen)).setText(R.string.i_know);
        }
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.deviceLocationUrlClick).setOnClickListener(v -> {
            // Opens a fixed documentation page in WebActivity, passing its address as "webUrl" and
            // its heading as "title".
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("webUrl", "https://developer.android.google.cn/about/versions/marshmallow/android-6.0-changes?hl=zh-cn#behavior-hardware-id");
            intent.putExtra("title", "Android官方蓝牙权限描述");
            mContext.startActivity(intent);
        });
        findViewById(R.id.deviceLocationOpen).setOnClickListener(v -> {
            if (hasPermiss) {
                finish();
                return;
            }
            // Requests the whole location permission group; a grant closes the screen.
            drarebex.blelib.utils.PermissionUtils.permission("android.permission-group.LOCATION")
                    .callback(new drarebex.blelib.utils.PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            finish();
                        }

                        @Override
                        public void onDenied(List<String> deniedForever, List<String> denied) {
                            // On any refusal, temporary or permanent, shows a long toast and opens
                            // this app's details page in the system settings.
                            if (deniedForever.size() > 0 || denied.size() > 0) {
                                Toast.makeText(drarebex.blelib.utils.Utils.getApp(), "定位权限没有获得允许，低功耗蓝牙连接无法使用", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // FLAG_ACTIVITY_NEW_TASK is required because the intent is started
                                // from the application context rather than from an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.fromParts("package", drarebex.blelib.utils.Utils.getApp().getPackageName(), null));
                                drarebex.blelib.utils.Utils.getApp().startActivity(intent);
                            }
                        }
                    }).request();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_location;
    }
}
