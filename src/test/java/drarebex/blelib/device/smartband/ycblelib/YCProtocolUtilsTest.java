/*
 * Checks frames sent to the YC band and answers fed back as notifications. receive() pushes hex
 * pieces into the link and idles the main looper so that posted Bundles reach onBandData. Each
 * posted Bundle holds a frame as an array of two-digit hex strings, under "Command" or under
 * "Mess". setUp registers this test with EventBus and tearDown unregisters it, and both clear the
 * shared link so no frame leaks between tests.
 */
package drarebex.blelib.device.smartband.ycblelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import drarebex.blelib.model.LongSit;
import drarebex.blelib.utils.HexUtil;

/** YC band frames: what the settings send, and how the band's answers reach the screens. */
@RunWith(RobolectricTestRunner.class)
public class YCProtocolUtilsTest {
    /**
     * Bundles posted on EventBus, in the order they arrive.
     */
    private final List<Bundle> posted = new ArrayList<>();
    private YCViseBluetooth link;

    @Subscribe
    public void onBandData(Bundle bundle) {
        posted.add(bundle);
    }

    @Before
    public void setUp() {
        YCProtocolUtils.getInstance();
        link = YCProtocolUtils.viseBluetooth;
        link.clear();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        link.clear();
    }

    private void receive(String... pieces) {
        // Pieces are fed one at a time, as notifications split a frame, so one frame can span two
        // pieces.
        for (String piece : pieces) link.onReceived(HexUtil.hexStringToBytes(piece));
        // Idling the main looper runs the queued delivery before the asserts look at posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longSitAnswerConfirmsTheCommand() {
        YCProtocolUtils.getInstance().setLongSit(new LongSit(8, 0, 18, 30, 60, "11111110"));
        // group 03, command 05, 7 payload bytes, then CRC-16/CCITT-FALSE high byte first
        assertEquals("030507000800121E3C00FE0BB2", HexUtil.bytesToHexString(link.getmSendDataList().get(0)));

        // The answer arrives split in two pieces, yet it is posted once as a Command. The send
        // list then being empty shows that the answer retires the pending command.
        receive("0305010000", "74AB");
        assertEquals(1, posted.size());
        assertArrayEquals(new String[]{"03", "05", "01", "00", "00", "74", "AB"}, posted.get(0).getStringArray("Command"));
        assertEquals(0, link.getmSendDataList().size());
    }

    @Test
    public void historyRecordsAreMessAndStatusIsCommand() {
        // The first frame, with length 2 and payload 11 22, is posted under Mess only, so index 5
        // is its second payload byte. The second frame, with length 1 and payload FF, is posted
        // under Command.
        receive("0217020011223FD4", "02170100FF36C5");
        assertEquals(2, posted.size());
        assertNull(posted.get(0).getStringArray("Command"));
        assertEquals("22", posted.get(0).getStringArray("Mess")[5]);
        assertEquals("FF", posted.get(1).getStringArray("Command")[4]);
    }

    @Test
    public void frameWithBadCrcIsDropped() {
        // The CRC 74AC differs by one from the valid 74AB, so the first frame is dropped. The next
        // frame is still parsed, which shows that a bad frame doesn't block what follows it.
        receive("030501000074AC", "02170100FF36C5");
        assertEquals(1, posted.size());
        assertEquals("17", posted.get(0).getStringArray("Command")[1]);
    }
}
