/*
 * Computes CRC-16/CCITT-FALSE checksums (initial 0xFFFF, polynomial 0x1021, most significant bit
 * first) for byte frames. It can append a checksum, check a trailing one, or derive an XOR
 * keystream for decryption. crc_16_CCITT_False and the private calcCRC run the same bit loop, but
 * only the public one prints its result. CRC_Decrypt chains CRCs over a key buffer and stores its
 * output as hex in the shared static field plain.
 */
package drarebex.blelib.utils.tmall;

import java.util.Arrays;

import drarebex.blelib.utils.HexUtil;

public class CRCUtils {

    /**
     * Hex of the latest CRC_Decrypt result, shared by all callers and overwritten on each call
     * that returns data.
     */
    public static String plain;

    private final static String TAG = "CRCUtils";

    public static byte[] setParamCRC(byte[] cmd) {
        int calcLength = cmd.length;
        int calcCRC = crc_16_CCITT_False(cmd, calcLength);
        // Appends the CRC high byte first, so a CRC of 0x29B1 adds 29 B1.
        byte[] sha256 = {(byte) ((calcCRC >> 8) & 0xff), (byte) (calcCRC & 0xff)};
        return concatAll(cmd, sha256);
    }

    public static int crc_16_CCITT_False(byte[] bytes, int num) {
        int crc = 0xFFFF;// initial value
        int polynomial = 0x1021;// poly value
        for (int index = 0; index < num; index++) {
            byte b = bytes[index];
            for (int i = 0; i < 8; i++) {
                // The polynomial is applied when the outgoing top CRC bit differs from the input
                // bit; over ASCII 123456789 this yields 0x29B1.
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit)
                    crc ^= polynomial;
            }
        }
        // The left shifts carry bits above bit 15, so the mask is needed before returning.
        crc &= 0xffff;
        String shax = Integer.toHexString(crc).toUpperCase();
        System.out.println(shax);
        return crc;
    }

    /**
     * 校验缓冲区末尾两字节的crc
     *
     * @param length 不参与crc计算的末尾字节数
     */
    public static boolean isPassCRC(byte[] buffer, int length) {
        // The trailing length bytes are left out of the CRC, but the expected value is always read
        // from the last two bytes.
        int calcLength = buffer.length-length;
        int calcCRC = calcCRC(buffer, 0, calcLength);
        byte[] sha256 = {(byte) ((calcCRC >> 8) & 0xff), (byte) (calcCRC & 0xff)};
        byte[] recvSha256 = {buffer[buffer.length - 2], buffer[buffer.length - 1]};
        return sha256[0] == recvSha256[0] && sha256[1] == recvSha256[1];
    }


    private static int calcCRC(byte[] buffer, int offset, int len) {
        int calcLength = len;
        int startIndex = offset;
        int crc = 0xFFFF;// initial value
        int polynomial = 0x1021;// poly value
        for (int index = startIndex; index < calcLength + startIndex; index++) {
            byte b = buffer[index];
            for (int i = 0; i < 8; i++) {
                boolean bit = ((b >> (7 - i) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                crc <<= 1;
                if (c15 ^ bit)
                    crc ^= polynomial;
            }
        }
        return crc &= 0xffff;

    }

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        // copyOf zero-pads to the total length, and the loop then fills those slots.
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    //--------------------解密------------------------------------------

    /**
     * 解密：先校验crc，再由sk和序列号生成的crc流与content逐字节异或
     *
     * @return 明文，sk或content为空或crc不符时返回null
     */
    public static byte[] CRC_Decrypt(String sk, String sn, String content, String crc) {
        if (sk == null)
            return null;
        if (content == null)
            return null;
        byte[] preBuf = HexUtil.hexStringToBytes(sk);
        byte[] plainBuf = HexUtil.hexStringToBytes(content);
        byte[] resBuf = new byte[plainBuf.length];
        byte[] seqBuf = HexUtil.hexStringToBytes(sn);
        int value = 0;
        // The check CRC covers sk bytes 0 to 17, with this content CRC written into bytes 16 and
        // 17. sk must decode to at least 19 bytes and sn to at least 3.
        int res = crc_16_CCITT_False(plainBuf, plainBuf.length);
        //进行crc校验
        preBuf[16] = (byte) (res >> 8);
        preBuf[17] = (byte) res;
        res = crc_16_CCITT_False(preBuf, 18);
        String ssss = Integer.toHexString(res);
        int len = ssss.length();
        // toHexString drops leading zeros, so only the last two hex digits are compared; 0x1203
        // gives 03.
        if (len > 2)
            ssss = ssss.substring(ssss.length() - 2, ssss.length());
        if (!ssss.equalsIgnoreCase(crc))
            return null;
        preBuf[16] = seqBuf[0];
        preBuf[17] = seqBuf[1];
        preBuf[18] = seqBuf[2];
        // This CRC covers sk bytes 0 to 15 plus sn bytes 0 to 2. Its high byte masks content byte
        // 0 and its low byte masks byte 1.
        res = crc_16_CCITT_False(preBuf, 19);
        value = (res >> 8);
        if (plainBuf.length == 1) {
            resBuf[0] = (byte) (plainBuf[0] ^ value);
            plain = HexUtil.bytesToHexString(resBuf);
            return resBuf;
        }
        resBuf[0] = (byte) (value ^ plainBuf[0]);
        resBuf[1] = (byte) (plainBuf[1] ^ res);
        if (plainBuf.length % 2 == 0) {
            // Each further pair uses a fresh 18-byte CRC with the previous CRC in bytes 16 and 17,
            // so every pair depends on all earlier ones.
            for (int i = 2; i < plainBuf.length; i = i + 2) {
                preBuf[16] = (byte) (res >> 8);
                preBuf[17] = (byte) res;
                res = crc_16_CCITT_False(preBuf, 18);
                resBuf[i] = (byte) ((res >> 8) ^ plainBuf[i]);
                resBuf[i + 1] = (byte) ((res) ^ plainBuf[i + 1]);
            }
        } else {
            int i;
            // With 5 bytes the loop decodes bytes 2 and 3 and leaves i at 4, which takes the high
            // byte of one more CRC.
            for (i = 2; i <= plainBuf.length - 3; i = i + 2) {
                preBuf[16] = (byte) (res >> 8);
                preBuf[17] = (byte) res;
                res = crc_16_CCITT_False(preBuf, 18);
                resBuf[i] = (byte) ((res >> 8) ^ plainBuf[i]);
                resBuf[i + 1] = (byte) ((res) ^ plainBuf[i + 1]);
            }
            preBuf[16] = (byte) (res >> 8);
            preBuf[17] = (byte) res;
            res = crc_16_CCITT_False(preBuf, 18);
            resBuf[i] = (byte) ((res >> 8) ^ plainBuf[i]);
        }
        plain = HexUtil.bytesToHexString(resBuf);
        return resBuf;
    }

    //将int转成小端序的字节数组（4字节）
    public byte[] intToByte(int num){
        byte[] b = new byte[4];
        b[0] = (byte)(num & 0xff);
        b[1] = (byte)((num >> 8)&0xff);
        b[2] = (byte)((num >> 16)&0xff);
        b[3] = (byte)((num >> 24)&0xff);

        return b;
    }


}
