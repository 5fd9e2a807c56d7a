/*
 * Drives BroadCastCloudProtocolUtils with fake scan results. setUp grants location permissions,
 * enables GPS and the adapter, then initialises the singleton with a listener that collects
 * readings. tearDown calls stopSDK because the same instance serves every test. After Connect the
 * adapter holds the scan callbacks; advertise builds a record around manufacturer data and hands
 * it to each of them. The second test encrypts a reading with CRCUtils.CRC_Decrypt and the same
 * secret, so the decoded result can be compared with the plain bytes.
 */
package drarebex.blelib.device.scale.cloudbroadcastlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import drarebex.blelib.utils.HexUtil;
import drarebex.blelib.utils.tmall.CRCUtils;

/** Broadcast scales are read from their adverts: the scan classifies them and the reading is decoded. */
@RunWith(RobolectricTestRunner.class)
public class BroadCastCloudProtocolUtilsTest {
    private static final String MAC = "18:7A:93:6A:7D:EF";
    private static final String SECRET = "00112233445566778899AABBCCDDEEFF";
    private final List<JSONObject> readings = new ArrayList<>();
    private BluetoothAdapter adapter;
    private BroadCastCloudProtocolUtils scale;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, the GPS provider and the adapter state are all set before init and Connect
        // run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        scale = BroadCastCloudProtocolUtils.getInstance();
        scale.init(app);
        scale.setOnDisplayDATA(readings::add);
    }

    @After
    public void tearDown() {
        scale.stopSDK(RuntimeEnvironment.getApplication());
    }

    private void advertise(String name, String manufacturerHex, int times) throws InterruptedException {
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(name);
        // The record is the flags structure 02 01 06 followed by a manufacturer-specific
        // structure. The length byte of that structure counts the FF type byte plus the data: the
        // first test's 12 data bytes give 0D.
        byte[] record = HexUtil.hexStringToBytes("020106" + String.format("%02X", manufacturerHex.length() / 2 + 1)
                + "FF" + manufacturerHex);
        for (int i = 0; i < times; i++) {
            for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
                callback.onLeScan(device, -60, record);
            }
            // The 20 ms pause keeps successive rounds of adverts from arriving at the same
            // instant.
            Thread.sleep(20);
        }
        // Waits up to 300 × 10 ms = 3 s, idling the main looper each round so results posted to it
        // are delivered. The loop stops at the first reading, so a later second reading is not
        // waited for.
        for (int i = 0; i < 300 && readings.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void broadcastScaleWeightIsRead() throws InterruptedException {
        assertTrue(scale.Connect(MAC, null));
        // id 0001 01 0311, then division 1, weight 0x0064, impedance 0, "A" stable, unit 0, checksum
        advertise("weight scale", "0001010311" + "0100640000A005", 1);
        assertEquals(1, readings.size());
        JSONObject reading = readings.get(0);
        assertEquals("1", reading.getString("division"));
        assertEquals(100f, reading.getFloatValue("weight"), 0f);
        assertEquals(0, reading.getIntValue("zuKang"));
        assertTrue(reading.getBooleanValue("ifStable"));
    }

    /** The low byte of the CRC that CRCUtils.CRC_Decrypt checks for this content. */
    private static String check(byte[] content) {
        // The 16-byte secret is followed by three more bytes, 19 in all. Bytes 16 and 17 are
        // overwritten with the content CRC's high and low bytes, and the second CRC covers only
        // the first 18 bytes.
        byte[] pre = HexUtil.hexStringToBytes(SECRET + "000000");
        int crc = CRCUtils.crc_16_CCITT_False(content, content.length);
        pre[16] = (byte) (crc >> 8);
        pre[17] = (byte) crc;
        return String.format("%02X", CRCUtils.crc_16_CCITT_False(pre, 18) & 0xFF);
    }

    @Test
    public void tmallScaleReadingIsDecryptedWithTheSecret() throws InterruptedException {
        String serial = "0A0B0C";
        // stable, unit 0; division 1; weight 0x1A0A; impedance 0x01F4
        byte[] plain = HexUtil.hexStringToBytes("01011A0A01F4");
        // CRC_Decrypt is used here to produce the cipher from the plain reading, given the check
        // byte of the plain bytes. The scale's decoding of the advert must therefore give back the
        // plain values checked below.
        byte[] cipher = CRCUtils.CRC_Decrypt(SECRET + "000000", serial, HexUtil.bytesToHexString(plain), check(plain));
        // The advert is the fixed header A801, 01 and 0312, then the three-byte serial, the
        // cipher, and a check byte computed over the cipher.
        String advert = "A801" + "01" + "0312" + serial + HexUtil.bytesToHexString(cipher) + check(cipher);
        // The same secret the cipher was made with is passed to Connect.
        assertTrue(scale.Connect(MAC, SECRET));
        // A reading is taken on the seventh identical stable advert.
        advertise("", advert, 7);
        assertEquals(1, readings.size());
        JSONObject reading = readings.get(0);
        assertEquals(0x1A0A, reading.getIntValue("weight"));
        assertEquals(0x01F4, reading.getIntValue("zuKang"));
        assertEquals(1, reading.getIntValue("division"));
    }
}
