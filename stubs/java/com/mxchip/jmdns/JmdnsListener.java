// Stand-in for the MXChip EasyLink and mDNS SDK (com.mxchip), which is not served here: only the members this app calls.
package com.mxchip.jmdns;

import org.json.JSONArray;

public interface JmdnsListener {
    /** The devices found so far, one JSON object each. */
    void onJmdnsFind(JSONArray devices);
}
