/*
 * Sorts the band's packets into the health or normal channel by their first byte, and copies byte
 * arrays without overrunning the target.
 */
package com.solmeza.multi.cmd;

/**
 * Helpers for the packets exchanged with the band. A packet whose first byte is HEALTH belongs
 * to the health channel; all others to the normal one.
 */
public class BaseCmdUtil {
    public static final int HEALTH = 0x08;

    /** Copies as much of src as fits into dst. */
    public static void copy(byte[] src, byte[] dst) {
        // A null src leaves dst unchanged, and dst itself must not be null. A 20-byte src into a
        // 16-byte dst copies the first 16 bytes.
        if (src != null) {
            System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
        }
    }

    public static boolean isHealthCmd(byte[] cmd) {
        // Masking with 0xFF compares the unsigned byte value; null and empty packets never count
        // as health packets.
        return cmd != null && cmd.length > 0 && (cmd[0] & 0xFF) == HEALTH;
    }
}
