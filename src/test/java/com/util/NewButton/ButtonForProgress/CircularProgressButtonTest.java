/*
 * Feeds setProgress the values the update screens use and checks mState and the shown text. 0 is
 * IDLE with the idle text, a value in between is PROGRESS with no text, -1 is ERROR and 100 is
 * COMPLETE, each showing the text set just before it.
 */
package com.util.NewButton.ButtonForProgress;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update button's state follows the download progress the update screens set. */
@RunWith(RobolectricTestRunner.class)
public class CircularProgressButtonTest {

    @Test
    public void progressSetsStateAndText() {
        CircularProgressButton button = new CircularProgressButton(RuntimeEnvironment.getApplication(), null);
        button.setIdleText("Update");
        button.setProgress(0);
        assertEquals(CircularProgressButton.State.IDLE, button.mState);
        assertEquals("Update", button.getText().toString());

        button.setProgress(42);
        assertEquals(CircularProgressButton.State.PROGRESS, button.mState);
        assertEquals("", button.getText().toString());

        // Each text is set before the setProgress call that should show it, the order these checks
        // rely on.
        button.setErrorText("Failed");
        button.setProgress(-1);
        assertEquals(CircularProgressButton.State.ERROR, button.mState);
        assertEquals("Failed", button.getText().toString());

        button.setCompleteText("Done");
        button.setProgress(100);
        assertEquals(CircularProgressButton.State.COMPLETE, button.mState);
        assertEquals("Done", button.getText().toString());
    }
}
