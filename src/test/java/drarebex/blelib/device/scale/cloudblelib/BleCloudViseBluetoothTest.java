/*
 * Feeds a hex frame to a fresh BleCloudViseBluetooth by calling its inner GATT callback's
 * onCharacteristicChanged directly with a notify characteristic. It then idles the main looper so
 * the decoded reading reaches the display listener, which collects it in readings. One frame is
 * decoded into weight, lb weight, division, unit and stability. A frame that differs only in its
 * last byte produces no reading.
 */
package drarebex.blelib.device.scale.cloudblelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import drarebex.blelib.utils.HexUtil;

/** A cloud scale's live-weight frame, as it arrives on the notify characteristic. */
@RunWith(RobolectricTestRunner.class)
public class BleCloudViseBluetoothTest {
    private final List<JSONObject> readings = new ArrayList<>();

    private void receive(String hex) {
        // A new link per frame, built with a null argument. onCharacteristicChanged also gets a
        // null gatt, so decoding can use only the characteristic's value.
        BleCloudViseBluetooth link = new BleCloudViseBluetooth(null);
        link.setOnServiceDisplayDATA(readings::add);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.setValue(HexUtil.hexStringToBytes(hex));
        link.new CoreBluetoothGattCallback().onCharacteristicChanged(null, notify);
        // Idling runs whatever the callback posted to the main thread before the test reads
        // readings.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveWeightFrameIsDecoded() {
        receive("100000C50E03801A0A39A810AA50");
        assertEquals(1, readings.size());
        JSONObject reading = readings.get(0);
        assertEquals(0x1A0A, reading.getIntValue("weight"));
        assertEquals(0x39A8, reading.getIntValue("lbWeight"));
        assertEquals("1", reading.getString("division"));
        assertEquals("0", reading.getString("unit"));
        assertTrue(reading.getBooleanValue("ifStable"));
    }

    @Test
    public void frameWithWrongChecksumIsDropped() {
        receive("100000C50E03801A0A39A810AA51");
        assertEquals(0, readings.size());
    }
}
