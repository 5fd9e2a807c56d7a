/*
 * Walks a BLE advertising payload record by record and checks whether any service UUID it lists
 * equals a given one. decodeDeviceAdvData steps through the length-prefixed records and picks the
 * UUID width from each record's type. It hands each slice to uuidAt, which reverses the bytes and
 * widens short UUIDs onto the Bluetooth base UUID.
 */
package com.solmeza.multi.util;

import java.util.Locale;
import java.util.UUID;

/**
 * Reads the service UUIDs that a BLE advert lists: a run of [length][type][data] structures.
 */
public class ScannerServiceParser {
    private static final String BASE = "-0000-1000-8000-00805f9b34fb";

    /** Whether the advert lists the service, as a 16-, 32- or 128-bit UUID. */
    public static boolean decodeDeviceAdvData(byte[] data, UUID service) {
        if (data == null) {
            return false;
        }
        int i = 0;
        while (i + 1 < data.length) {
            int length = data[i] & 0xFF;
            // A zero length byte ends the data. A record whose declared end lies past the array
            // also stops the walk, so no read ever goes out of bounds.
            if (length == 0 || i + length >= data.length) {
                break;
            }
            int type = data[i + 1] & 0xFF;
            // Types 0x02-0x03 carry 16-bit UUIDs, 0x04-0x05 carry 32-bit ones and 0x06-0x07 carry
            // 128-bit ones. Any other type gets size 0 and is stepped over.
            int size = type == 0x02 || type == 0x03 ? 2 : type == 0x04 || type == 0x05 ? 4
                    : type == 0x06 || type == 0x07 ? 16 : 0;
            // Slices run from just after the type byte to the record's last byte at i + length,
            // and a partial slice at the end is not read. For example, length 5 with type 0x03
            // gives two 16-bit UUIDs, at i+2 and i+4.
            for (int p = i + 2; size > 0 && p + size <= i + 1 + length; p += size) {
                if (service.equals(uuidAt(data, p, size))) {
                    return true;
                }
            }
            i += length + 1;
        }
        return false;
    }

    /** The UUID of size bytes at p, little-endian as adverts carry them. */
    private static UUID uuidAt(byte[] data, int p, int size) {
        StringBuilder hex = new StringBuilder();
        for (int k = p + size - 1; k >= p; k--) {
            hex.append(String.format(Locale.US, "%02x", data[k] & 0xFF));
        }
        if (size < 16) {
            // Short UUIDs are zero-padded on the left to eight hex digits and then placed on the
            // base UUID, so 16-bit 0xabcd becomes 0000abcd-0000-1000-8000-00805f9b34fb.
            return UUID.fromString(String.format("%8s", hex).replace(' ', '0') + BASE);
        }
        // The dashes go in from the right, so each insert leaves the earlier positions unchanged,
        // giving the 8-4-4-4-12 layout.
        hex.insert(20, '-').insert(16, '-').insert(12, '-').insert(8, '-');
        return UUID.fromString(hex.toString());
    }
}
