/*
 * Finds the manufacturer-specific data in a raw BLE scan record by walking its run of
 * [length][type][data] structures. Each length byte counts the type byte plus the data.
 */
package drarebex.blelib.scan;

import java.util.Arrays;

/**
 * Reads a BLE scan record: a run of [length][type][data] structures.
 */
public class ScannerServiceParser {
    /**
     * The AD type byte of manufacturer-specific data.
     */
    private static final int MANUFACTURER_SPECIFIC_DATA = 0xFF;

    /**
     * The data of the manufacturer-specific structure (company id first, as sent), or null.
     */
    public static byte[] decodeManufacturer(byte[] scanRecord) {
        if (scanRecord == null) return null;
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            // A length of 0 ends the meaningful part of the record. A structure that would run
            // past the array's end also stops the walk, so a truncated record gives null instead
            // of an out-of-range copy.
            if (length == 0 || i + length >= scanRecord.length) break;
            if ((scanRecord[i + 1] & 0xFF) == MANUFACTURER_SPECIFIC_DATA) {
                // Copies from after the type byte through the structure's last byte. For example,
                // [05, FF, A8, 01, 02, 03] gives the four bytes A8 01 02 03.
                return Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length);
            }
            // Skips the length byte and the length bytes it counts, which lands on the next
            // structure's length.
            i += length + 1;
        }
        return null;
    }
}
