/*
 * Requests Android runtime permissions from code that has no Activity of its own. The call chain
 * permission(...).callback(...).request() gathers the permissions and reports them granted
 * straight away when no dialog is needed. Otherwise request parks the instance in a static field
 * and starts PermissionActivity. That Activity shows the system dialog and passes the answer back
 * through onResult, which sorts each permission into granted, denied or denied forever for the
 * callback. Only one request can be pending at a time.
 */
package drarebex.blelib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions from anywhere: permission(...).callback(...).request(). Permissions already
 * granted are reported at once; otherwise a see-through PermissionActivity asks the user and the
 * answer goes to the callback. Group names stand for their permissions.
 */
public class PermissionUtils {

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        /**
         * @param permissionsDeniedForever refused with "don't ask again"
         * @param permissionsDenied        refused, may be asked again
         */
        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * The one request waiting for PermissionActivity. A second request made before the first is
     * answered replaces it, and the first callback is never called.
     */
    private static PermissionUtils pending;
    private final List<String> permissions = new ArrayList<>();
    private FullCallback callback;

    protected PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            // The location group stands for fine and coarse location, which are requested
            // together.
            if ("android.permission-group.LOCATION".equals(permission)) {
                this.permissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
                this.permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                this.permissions.add(permission);
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // Before API 23 permissions are granted at install, so they are reported as granted
        // without a dialog. The same happens when every permission is already held.
        if (Build.VERSION.SDK_INT < 23 || isGranted(permissions.toArray(new String[0]))) {
            if (callback != null) callback.onGranted(new ArrayList<>(permissions));
            return;
        }
        pending = this;
        // Starts the Activity from the application Context, which needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(Utils.getApp(), PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(Utils.getApp(), permission)) return false;
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void onResult(Activity activity, String[] asked, int[] results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // A missing result, as when the dialog is cancelled and results is empty, counts as
            // not granted.
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i])) {
                denied.add(asked[i]);
            } else {
                deniedForever.add(asked[i]);
            }
        }
        if (callback == null) return;
        // The callback gets onGranted only when nothing was refused. Otherwise it gets only
        // onDenied, and the granted list is not reported.
        if (denied.isEmpty() && deniedForever.isEmpty()) callback.onGranted(granted);
        else callback.onDenied(deniedForever, denied);
    }

    /**
     * Declared in the manifest with a translucent theme; it only shows the system's dialog.
     */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no pending request, as when the Activity is recreated after the request was
            // answered, there is nothing to ask, so it closes.
            if (pending == null) {
                finish();
                return;
            }
            // Request code 1 is fixed, and the result handler does not check it.
            ActivityCompat.requestPermissions(this, pending.permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Clears pending before the callback runs, so a callback that starts a new request is
            // not itself cleared.
            PermissionUtils request = pending;
            pending = null;
            if (request != null) request.onResult(this, permissions, grantResults);
            finish();
        }
    }
}
