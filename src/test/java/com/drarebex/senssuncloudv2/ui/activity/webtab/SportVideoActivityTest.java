/*
 * Checks that a sport-video row opens the player on its video. It signs in to a fresh CloudServer
 * holding one catalogue entry and builds the found list's video page inside a bare
 * AppCompatActivity. SportVideoView fills the list from the server on other threads while the
 * looper is pumped. The test then taps the first row and opens the started player on that intent.
 */
package com.drarebex.senssuncloudv2.ui.activity.webtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.OtherService;
import com.drarebex.senssuncloudv2.ui.fragment.SportVideoView;
import com.drarebex.senssuncloudv3.activity.bodyrange.BodyRangeScreensTest;
import com.drarebex.shealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cloudstub.CloudServer;

/** The found page's sport videos: a row of the list opens the player on that video. */
@RunWith(RobolectricTestRunner.class)
public class SportVideoActivityTest {

    @Test
    public void aVideoRowOpensThePlayer() throws Exception {
        // One server for this test alone; the finally block stops it even when an assertion fails.
        CloudServer server = CloudServer.start(0);
        try {
            // The single entry's title, desc and fileName are what the player is expected to show
            // and load.
            server.putCatalogue("sportVideo", "{videoId:'v1',title:'Stretch',desc:'Ten minutes',fileName:'stretch.mp4'}");
            // Reuses the body-size test's sign-in, which points APIConstant.BASE at this server
            // and stores a session token.
            BodyRangeScreensTest.signInToCloud(RuntimeEnvironment.getApplication(), server, "13800000040");
            // the video page as FoundFragment builds it
            Activity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            View page = LayoutInflater.from(home).inflate(R.layout.found_list, null, false);
            new SportVideoView(page, new RetrofitManager().create(OtherService.class), new DialogAction(home), home);
            RecyclerView list = page.findViewById(R.id.list_item_recycler);
            // Up to 400 rounds of 20 ms, leaving the loop as soon as the list has items. If none
            // arrive, the holder lookup below fails with a null.
            for (int i = 0; i < 400 && list.getAdapter().getItemCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            // Both specs are 0, which means unspecified. The layout to 480 by 800 is what makes
            // the list create holders for its rows.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();

            // The row starts the player from the host activity, so the intent is taken from there.
            Intent open = shadowOf(home).getNextStartedActivity();
            SportVideoActivity player = Robolectric.buildActivity(SportVideoActivity.class, open).setup().get();
            assertEquals("Stretch", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("Ten minutes", ((TextView) player.findViewById(R.id.tv_content)).getText().toString());
            VideoView video = player.findViewById(R.id.video_view);
            // Only the end of the URI is checked: the video path followed by the catalogue's
            // fileName.
            assertTrue(shadowOf(video).getVideoURIString().endsWith("productimage/video/stretch.mp4"));
        } finally {
            server.stop();
        }
    }
}
