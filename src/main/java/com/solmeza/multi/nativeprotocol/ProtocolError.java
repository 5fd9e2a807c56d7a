/*
 * Maps the numeric status of a reply to a named result, folding every unknown code into FAILED.
 */
package com.solmeza.multi.nativeprotocol;

/**
 * The result codes of the band's replies.
 */
public enum ProtocolError {
    SUCCESS(0),
    /** The band refused the data (for example more alarms than it holds). */
    INVALID(1),
    /** The band doesn't know the command. */
    NOT_SUPPORTED(2),
    /** Any other code. */
    FAILED(-1);

    private final int code;

    ProtocolError(int code) {
        this.code = code;
    }

    /**
     * Overloads the enum's valueOf(String). Example: 2 gives NOT_SUPPORTED, while 3 and -1 both
     * give FAILED.
     */
    public static ProtocolError valueOf(int code) {
        for (ProtocolError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return FAILED;
    }
}
