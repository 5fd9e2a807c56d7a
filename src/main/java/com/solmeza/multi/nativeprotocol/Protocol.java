/*
 * Bridges Java and the native library. Commands go in through WriteData and band packets through
 * ReceiveDatafromBle. The library calls back callBackWrite with each packet to send and
 * callBackReply with the outcome; both forward to ProtocolUtils, which writes to the band at once
 * and posts its reports to the main thread. Health-channel packets bypass the library through
 * callBackHealth.
 */
package com.solmeza.multi.nativeprotocol;

import com.solmeza.multi.cmd.BaseCmdUtil;

/**
 * The SDK's binding to its native protocol library (libnativeprotocol), which frames commands
 * into packets for the band, sends a command's packets one at a time as the band answers each,
 * and reports the band's answer to the last one. Commands wait in the library's queue while
 * another is under way.
 *
 * A packet is 20 bytes, to the band [cmd][index][count][record, up to 16 bytes][checksum] and back
 * [cmd][index][status][data, 16 bytes][checksum], the checksum being the low byte of the sum of
 * the 19 bytes before it. A command of no records is one packet with count 0.
 */
public class Protocol {
    private static Protocol instance;

    static {
        // Runs at class initialisation, so the first use of Protocol fails if the library is
        // missing, before any native call can run.
        System.loadLibrary("nativeprotocol");
    }

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls share one
     * object.
     */
    public static synchronized Protocol getInstance() {
        if (instance == null) {
            instance = new Protocol();
        }
        return instance;
    }

    /**
     * Queues a command: data holds its records, recordSize bytes each (1 to 16). 0 when queued,
     * -1 when the queue is full or the records don't fit.
     */
    public synchronized native int WriteData(int cmd, byte[] data, int recordSize);

    /** A packet from the band, answering the packet sent last; -1 when damaged, 1 when unexpected. */
    public synchronized native int ReceiveDatafromBle(byte[] packet);

    /** Drops the queue and the command under way (the link is gone or new). */
    public synchronized native void Reset();

    /** A health-channel packet from the band goes to the callbacks as it is. */
    public void callBackHealth(byte[] packet) {
        // Non-health packets are ignored here; the same array reaches the callbacks without a
        // copy.
        if (BaseCmdUtil.isHealthCmd(packet)) {
            ProtocolUtils.getInstance().onHealthData(packet);
        }
    }

    /** Called by the library: a packet to write to the band. */
    private void callBackWrite(byte[] packet) {
        // Runs on whatever thread the library calls from; ProtocolUtils writes to the band there
        // and only posts the notice to the main thread.
        ProtocolUtils.getInstance().writeToBle(packet);
    }

    /** Called by the library: the band's answer to the last packet of a command, or its refusal. */
    private void callBackReply(int cmd, int status, byte[] data) {
        // status is a ProtocolError code, and ProtocolUtils treats 0 as success.
        ProtocolUtils.getInstance().onReply(cmd, status, data);
    }
}
