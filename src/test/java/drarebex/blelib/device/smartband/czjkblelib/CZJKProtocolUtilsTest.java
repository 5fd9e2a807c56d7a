/*
 * Each test clears the send queue that CZJKProtocolUtils shares through its static viseBluetooth,
 * calls one frame builder, and compares the queued hex strings ("03-10-...") against expected
 * ones. Only a leading prefix of each string is compared, so padding after the payload is left
 * open. setUp must call init with the Robolectric application before the queue is read.
 */
package drarebex.blelib.device.smartband.czjkblelib;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Frames the CZJK band gets, built as the app's band code asks for them. */
@RunWith(RobolectricTestRunner.class)
public class CZJKProtocolUtilsTest {
    private CZJKProtocolUtils band;
    private List<String> queue;

    @Before
    public void setUp() {
        band = CZJKProtocolUtils.getInstance();
        band.init(RuntimeEnvironment.getApplication());
        queue = CZJKProtocolUtils.viseBluetooth.getmSendDataList();
        // The queue is shared across tests, so it is emptied here to keep frames from an earlier
        // test from shifting the indexes the tests read.
        queue.clear();
    }

    @Test
    public void userInfoGoesOutAsAgeSexHeightWeightStep() {
        // SmartBand.CZJKInit passes (age, height, weight, gender, step length).
        band.setUserInfo(30, 170, 65, 1, 70);
        // Traced: age 30 is 1E, sex 1 is 01, height 170 is AA, weight 65 is 41, step 70 is 46. The
        // band order is therefore age, sex, height, weight, step, not the argument order.
        // Twenty-one characters cover seven "XX-" bytes.
        assertEquals("03-10-1E-01-AA-41-46-", queue.get(0).substring(0, 21));
    }

    @Test
    public void reminderIsStartNameContentStop() {
        band.Remind("10086", "hi", 2);
        assertEquals(4, queue.size());
        assertEquals("05-03-00-02-", queue.get(0).substring(0, 12));
        // The sender "10086" goes as its ASCII bytes 31 30 30 38 36, ended by 00. The fourth byte,
        // type 02, repeats in every part.
        assertEquals("05-03-01-02-31-30-30-38-36-00-", queue.get(1).substring(0, 30));
        assertEquals("05-03-02-02-68-69-00-", queue.get(2).substring(0, 21));
        assertEquals("05-03-03-02-", queue.get(3).substring(0, 12));
    }

    @Test
    public void reminderWithoutSenderHasNoNamePacket() {
        // An empty sender gives no 01 part, so only start, text and end are queued. The text part
        // at index 1 carries type 06.
        band.Remind("", "", 6);
        assertEquals(3, queue.size());
        assertEquals("05-03-02-06-", queue.get(1).substring(0, 12));
    }
}
