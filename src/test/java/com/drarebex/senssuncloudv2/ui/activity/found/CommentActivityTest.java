/*
 * Checks that a post's place is picked from the phone's position. Location permissions and the GPS
 * provider are set up on the shadowed LocationManager, and a fix is simulated. The place screen,
 * fed by the shadowed Geocoder, offers one place, and its pick comes back to the post screen as an
 * activity result. A CloudServer runs for the whole class, and its base address is handed over
 * through the "api.base" system property.
 */
package com.drarebex.senssuncloudv2.ui.activity.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.ui.activity.webtab.LocationActivity;
import com.drarebex.shealth.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cloudstub.CloudServer;

/**
 * The post's place: the phone is located (LocationService on the Baidu stand-in), its place is
 * offered on the place page (LocationActivity) and the pick is shown on the post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommentActivityTest.CityGeocoder.class)
public class CommentActivityTest {

    /** The platform's geocoder here knows one place: Shenzhen, Nanshan. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Geocoder.isPresent() is how callers check whether geocoding is available; answering true
         * lets the place screen go on to call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Any coordinates and any maxResults give this same single address, so the place list
            // always holds exactly one entry built from the two fields set here.
            Address address = new Address(Locale.CHINA);
            address.setLocality("Shenzhen");
            address.setSubLocality("Nanshan");
            return Collections.singletonList(address);
        }
    }

    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; base() then gives the address the property
        // passes on, and it is set before any activity is built.
        server = CloudServer.start(0);
        System.setProperty("api.base", server.base());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property keeps later test classes from reaching a server that is already
        // stopped.
        System.clearProperty("api.base");
    }

    @Test
    public void thePlaceOfAPostIsPickedFromWhereThePhoneIs() {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.myApp.autoSelectServer();
        // Both location permissions and an enabled GPS provider are needed so that a screen's
        // location request has a provider and the right to run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // a post's screen closed before the phone was located locates it no longer
        Robolectric.buildActivity(CommentActivity.class).setup().pause().stop().destroy();
        // An empty listener list after destroy shows the closed screen's location request was
        // removed along with it.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

        CommentActivity post = Robolectric.buildActivity(CommentActivity.class).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        // The fix goes to every listener registered at that moment; idling the main looper
        // delivers it before the click below.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        post.findViewById(R.id.ll_position).performClick();
        // The place screen is started for a result, so its intent is kept to hand back with
        // receiveResult later.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), pick.getComponent().getClassName());
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
        ListView list = places.findViewById(R.id.lv_location);
        shadowOf(list).populateItems();
        // The first entry joins the address's locality and sub-locality with a hyphen: Shenzhen
        // and Nanshan give Shenzhen-Nanshan.
        assertEquals("Shenzhen-Nanshan", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // Choosing a place ends the place screen with result code 234, which the post screen
        // receives below.
        assertEquals(234, shadowOf(places).getResultCode());

        // The result is delivered by hand because the two activities were built separately rather
        // than started by the system.
        shadowOf(post).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("Shenzhen-Nanshan", ((TextView) post.findViewById(R.id.tv_position)).getText().toString());
    }
}
