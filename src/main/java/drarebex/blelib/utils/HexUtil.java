/*
 * Converts between the forms the device protocols use: byte arrays, hex text, binary text, plain
 * integers and text encodings. Every method is static and keeps no state.
 */
package drarebex.blelib.utils;

import java.nio.charset.Charset;

/**
 * Conversions between bytes, hex text, binary text and numbers for the device protocols.
 */
public class HexUtil {

    /**
     * Two upper-case hex digits a byte, no separators; null gives null.
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF makes a negative byte print as two digits, so -1 gives "FF" and
            // not a sign-extended value.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The reverse of bytesToHexString, either case; "" gives an empty array, null gives null.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return null;
        // Each pair of digits becomes one byte, so a trailing odd digit is dropped. A non-hex pair
        // throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * first followed by second; a null side counts as empty.
     */
    public static byte[] arraycat(byte[] first, byte[] second) {
        if (first == null) first = new byte[0];
        if (second == null) second = new byte[0];
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /**
     * "11111110" gives 254.
     */
    public static int binaryToAlgorism(String binary) {
        // Any character other than 0 or 1 throws NumberFormatException.
        return Integer.parseInt(binary, 2);
    }

    /**
     * 10 gives "0A": at least two upper-case digits.
     */
    public static String algorismToHEXString(int value) {
        String hex = Integer.toHexString(value).toUpperCase();
        // Pads an odd count of digits with one leading zero, so 0x1A0 gives "01A0". A negative
        // value gives eight digits, so -1 gives "FFFFFFFF".
        return hex.length() % 2 == 1 ? "0" + hex : hex;
    }

    public static int hexStringToAlgorism(String hex) {
        // Surrounding whitespace is trimmed first. Empty text or non-hex text throws
        // NumberFormatException.
        return Integer.parseInt(hex.trim(), 16);
    }

    /**
     * The text's UTF-8 bytes, as the bands show Chinese text.
     */
    public static byte[] hz2utf(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * The character codes of the text.
     */
    public static int[] string2ASCII(String text) {
        int[] codes = new int[text.length()];
        for (int i = 0; i < codes.length; i++) {
            // Stores UTF-16 char values, so characters beyond ASCII give codes above 127.
            codes[i] = text.charAt(i);
        }
        return codes;
    }
}
