/*
 * Names the command bytes that ProtocolUtils sends and the event numbers it reports, all in one
 * number space.
 */
package com.solmeza.multi.nativeprotocol;

/**
 * The events that ProtocolUtils reports through onSysEvt. The first four are the commands sent
 * to the band, and their index is the command byte on the wire; the config sync is the run of
 * config, function table and alarms that follows each connection of the bound band.
 */
public enum ProtocolEvt {
    BIND_EVT_BIND(1),
    GET_EVT_FUNC_TABLE(2),
    SET_EVT_CONFIG(3),
    SYNC_EVT_ALARM_SYNC_COMPLETE(4),
    SYNC_EVT_CONFIG_SYNC_COMPLETE(5);

    private final int index;

    ProtocolEvt(int index) {
        this.index = index;
    }

    /**
     * Used both as the cmd passed to WriteData and to match replies in onReply. The value 5 is
     * never sent; it is only reported after the alarm answer of a config sync.
     */
    public int toIndex() {
        return index;
    }
}
