/*
 * Reads a TMall Genie scale's reading from its advert. The constructor keeps the upper-cased
 * manufacturer hex and the device address. isTMall checks the prefix and length, and setSecret
 * decrypts the reading into plain. The getters then pick bytes from plain, so they read 0 until a
 * secret has decrypted it.
 */
package drarebex.blelib.model;

import drarebex.blelib.utils.tmall.CRCUtils;

/**
 * A TMall Genie scale's advert, which carries no name. Its manufacturer data (hex) is:
 * "A801" (company 0x01A8 as sent, low byte first), version (1 byte), model (2), serial number
 * (3), the encrypted reading, and a check byte. The reading, readable once the device secret
 * (32 hex digits) is set, is: flags (bit 0 stable, high nibble unit), division, weight (2 bytes)
 * and impedance (2 bytes), high byte first.
 */
public class TaoBaoBean {
    /**
     * The hex length of the clear head: "A801" (2 bytes), version (1), model (2) and serial (3),
     * making 8 bytes or 16 hex digits.
     */
    private static final int HEAD = 16;
    private final String manufacturer;
    private final String address;
    private byte[] plain;

    public TaoBaoBean(String manufacturerHex, String address) {
        // Upper-casing lets the "A801" prefix test match lower-case input too. A null becomes ""
        // and so fails isTMall.
        this.manufacturer = manufacturerHex == null ? "" : manufacturerHex.toUpperCase();
        this.address = address;
    }

    public boolean isTMall() {
        // Asks for at least 20 digits, meaning the head plus one byte of reading and the check
        // byte. The substrings in setSecret and getDeviceID depend on that length.
        return manufacturer.startsWith("A801") && manufacturer.length() >= HEAD + 4;
    }

    /**
     * Vendor "01A8", version and model, as the first ten characters of the app's device ids.
     */
    public String getDeviceID() {
        // Characters 4 to 9 are the version and model, so "A801" followed by "010203" gives
        // "01A8010203". Input shorter than 10 digits throws, so check isTMall first.
        return "01A8" + manufacturer.substring(4, 10);
    }

    /**
     * The address as 12 hex digits without colons.
     */
    public String getMac() {
        return address.replace(":", "");
    }

    /**
     * Decrypts the reading; a wrong or missing secret leaves every value 0.
     */
    public void setSecret(String secret) {
        // Clears any earlier reading first, so a failed decrypt never leaves the values from a
        // previous secret.
        plain = null;
        if (secret == null || !isTMall()) return;
        try {
            // Passes the secret with "000000" appended, the serial number (digits 10 to 15), the
            // encrypted reading (from digit 16 up to the last two) and the check byte (the last
            // two digits).
            plain = CRCUtils.CRC_Decrypt(secret + "000000", manufacturer.substring(10, HEAD),
                    manufacturer.substring(HEAD, manufacturer.length() - 2),
                    manufacturer.substring(manufacturer.length() - 2));
        } catch (RuntimeException e) {
            // Any RuntimeException from the decrypt leaves plain null, so every getter returns 0
            // instead of throwing.
            plain = null;
        }
    }

    private int at(int i) {
        // Reads byte i as 0 to 255, and gives 0 when nothing is decrypted or the reading is
        // shorter than i + 1 bytes.
        return plain != null && plain.length > i ? plain[i] & 0xFF : 0;
    }

    public int getIfStateble() {
        return at(0) & 0x01;
    }

    public int getUnit() {
        // at gives 0 to 255, so shifting by four leaves the high nibble, 0 to 15.
        return at(0) >> 4;
    }

    public int getDivision() {
        return at(1);
    }

    public int getWeight() {
        // Joins two bytes with the high byte first, so 0x1B and 0x58 give 7000. The units follow
        // the division byte.
        return at(2) << 8 | at(3);
    }

    public int getImpedance() {
        // Joins the two impedance bytes the same way as the weight, high byte first.
        return at(4) << 8 | at(5);
    }

    @Override
    public String toString() {
        return "TaoBaoBean{" + getDeviceID() + " " + address + " stable=" + getIfStateble() + " weight=" + getWeight()
                + " division=" + getDivision() + " impedance=" + getImpedance() + " unit=" + getUnit() + "}";
    }
}
