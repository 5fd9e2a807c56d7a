/*
 * Holds one scale frame as upper-case hex text and checks that it is complete and intact before
 * use.
 */
package drarebex.blelib.device.scale.cloudblelib.command;

/**
 * A frame received from a cloud scale, as hex text (see BluetoothBuffer for the layout).
 */
public class Command {
    /**
     * The frame in upper-case hex.
     */
    public String comStr;

    public Command(String hex) {
        // null becomes "", which verify rejects as too short.
        comStr = hex == null ? "" : hex.toUpperCase();
    }

    /**
     * Whether the frame is whole: the 10 00 00 C5 head, the length byte matching its size, and the
     * checksum matching its bytes.
     */
    public boolean verify() {
        int size = comStr.length() / 2;
        // An odd hex length, fewer than six bytes or a wrong head fails before any parsing.
        if (comStr.length() % 2 != 0 || size < 6 || !comStr.startsWith("100000C5")) return false;
        try {
            if (Integer.parseInt(comStr.substring(8, 10), 16) != size) return false;
            int sum = 0;
            // Sums from the length byte (index 4) up to but excluding the last byte, which holds
            // the checksum; for "100000C50606" the sum is 06, equal to the last byte, so the frame
            // verifies.
            for (int i = 4; i < size - 1; i++) {
                sum += Integer.parseInt(comStr.substring(i * 2, i * 2 + 2), 16);
            }
            // Only the low 8 bits of the sum are compared, so sums over 255 wrap.
            return (sum & 0xFF) == Integer.parseInt(comStr.substring(size * 2 - 2), 16);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
