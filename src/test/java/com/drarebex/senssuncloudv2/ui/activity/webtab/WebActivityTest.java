/*
 * Checks that the link on DeviceLocationActivity starts WebActivity. The test builds the web
 * screen on that same intent and checks that the screen loads the intent's webUrl extra and takes
 * its title extra. It then checks that back finishes the screen.
 */
package com.drarebex.senssuncloudv2.ui.activity.webtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.drarebex.movinglife.activity.home.DeviceLocationActivity;
import com.drarebex.shealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page link (here the Bluetooth permission page's) opens the web page screen on its address. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void linkOpensItsPageWithItsTitleAndBackLeaves() {
        Activity location = Robolectric.buildActivity(DeviceLocationActivity.class).setup().get();
        location.findViewById(R.id.deviceLocationUrlClick).performClick();
        // The click starts the screen through the application, so the started intent is read from
        // the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Compared with the extras rather than fixed text, so the test holds whatever address the
        // link carries.
        assertEquals(intent.getStringExtra("webUrl"), shadowOf(web).getLastLoadedUrl());
        assertEquals(intent.getStringExtra("title"), page.getTitle().toString());

        // Back on the web screen leaves it, which shows as the activity finishing.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
