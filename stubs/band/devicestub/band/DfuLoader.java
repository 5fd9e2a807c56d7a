/*
 * Stand-in for a band's firmware update service, which can't be had here: it takes a firmware
 * image by the legacy Nordic DFU protocol (service 1530, control point 1531 with notifications,
 * packet 1532), for a GattDevice that offers it. Control point op codes: 01 start (then the sizes
 * of soft device, boot loader and application, 4 bytes each, on the packet), 02 00 / 02 01 init
 * packet start / end, 08 n a receipt every n packets (11 and the bytes so far), 03 receive the
 * image, 04 validate, 05 activate and reset, 06 reset. Each request is answered with 10, its op
 * code and 01 (success). On activation the device leaves and the band runs the new image, whose
 * version is its leading text (up to the first 0 byte). Loader() is the loader a CZJK band
 * restarts into, at its address plus one.
 */
package devicestub.band;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class DfuLoader {
    private static final String CONTROL = "00001531-1212-efde-1523-785feabcd123";
    private final GattDevice device;
    private final BandStub band;
    private BluetoothGattCharacteristic control;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int expected, packets, receipt, stage;

    DfuLoader(GattDevice device, BandStub band) {
        this.device = device;
        this.band = band;
    }

    BluetoothGattService service() {
        BluetoothGattService s = new BluetoothGattService(UUID.fromString("00001530-1212-efde-1523-785feabcd123"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(control = GattDevice.characteristic(CONTROL, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        s.addCharacteristic(GattDevice.characteristic("00001532-1212-efde-1523-785feabcd123",
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        return s;
    }

    void onWrite(BluetoothGattCharacteristic characteristic, byte[] v) {
        if (characteristic.getUuid().toString().equals(CONTROL)) {
            // Start (01) is taken without reading the image type byte that Nordic's legacy DFU
            // sends after it, so every start is treated alike.
            stage = v[0];
            switch (v[0]) {
                case 0x02:
                    if (v.length > 1 && v[1] == 0x01) reply(0x02);
                    break;
                case 0x03:
                    image.reset();
                    packets = 0;
                    break;
                case 0x04:
                    // Validation always answers success here. The image is never checked against
                    // the init packet, unlike Nordic's legacy bootloader, which can answer 04 with
                    // an error status.
                    reply(0x04);
                    break;
                case 0x05:
                    install(image.toByteArray());
                    break;
                case 0x06:
                    device.drop();
                    break;
                case 0x08:
                    receipt = (v[1] & 0xFF) | (v[2] & 0xFF) << 8;
                    break;
            }
            return;
        }
        // Packet writes during the init packet stage (02) are dropped here, whereas a real legacy
        // bootloader keeps the init packet for validation.
        if (stage == 0x01) {
            expected = 0;
            for (int i = 0; i + 3 < v.length; i += 4) {
                expected += (v[i] & 0xFF) | (v[i + 1] & 0xFF) << 8 | (v[i + 2] & 0xFF) << 16 | (v[i + 3] & 0xFF) << 24;
            }
            reply(0x01);
        } else if (stage == 0x03) {
            image.write(v, 0, v.length);
            packets++;
            if (receipt > 0 && packets % receipt == 0) {
                int n = image.size();
                device.notify(control, new byte[]{0x11, (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
            }
            if (image.size() >= expected) reply(0x03);
        }
    }

    private void reply(int opCode) {
        device.notify(control, new byte[]{0x10, (byte) opCode, 0x01});
    }

    private void install(byte[] firmware) {
        int n = 0;
        while (n < firmware.length && firmware[n] != 0) n++;
        band.firmware(new String(firmware, 0, n, StandardCharsets.US_ASCII));
        device.drop();
    }

    /** The update loader of a CZJK band, at its address plus one. */
    static class Loader extends GattDevice {
        private final DfuLoader dfu;

        Loader(CzjkBand band) {
            super(band.loaderAddress(), "DfuTarg");
            dfu = new DfuLoader(this, band);
        }

        @Override
        List<BluetoothGattService> services() {
            List<BluetoothGattService> services = new ArrayList<>();
            services.add(dfu.service());
            return services;
        }

        @Override
        void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
            dfu.onWrite(characteristic, value);
        }
    }
}
