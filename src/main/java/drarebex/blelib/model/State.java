/*
 * Lists the stages a band's link passes through.
 */
package drarebex.blelib.model;

/**
 * Where a band's GATT link stands.
 */
public enum State {
    /**
     * The stages run in order, from no link, through connecting, to connected.
     */
    DISCONNECT, CONNECT_PROCESS, CONNECT_SUCCESS
}
