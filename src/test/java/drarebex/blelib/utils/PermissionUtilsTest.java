/*
 * Requests the location group through PermissionUtils, then plays the system's answer into the
 * PermissionActivity that the request starts. Robolectric only records the started intent, so the
 * test builds the activity from that intent itself. It then hands the activity a refusal of both
 * location permissions. The test expects both to be reported through onDenied's first list, and
 * the activity to finish.
 */
package drarebex.blelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Asking for location when it isn't granted: the system dialog's refusal reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void refusalIsReportedAsDeniedForever() {
        final List<String> deniedForever = new ArrayList<>();
        PermissionUtils.permission("android.permission-group.LOCATION").callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // Any grant fails the test.
                throw new AssertionError("granted");
            }

            @Override
            public void onDenied(List<String> forever, List<String> denied) {
                deniedForever.addAll(forever);
            }
        }).request();

        // The intent recorded by Robolectric for request(), used to build the activity the system
        // would have shown.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionUtils.PermissionActivity activity =
                Robolectric.buildActivity(PermissionUtils.PermissionActivity.class, started).create().get();
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both permissions are refused with request code 1. The test expects them in the forever
        // list, not the plain denied list.
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals(2, deniedForever.size());
        // The activity closes itself once it has handled the result.
        assertTrue(activity.isFinishing());
    }
}
