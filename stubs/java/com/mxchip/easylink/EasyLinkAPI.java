// Stand-in for the MXChip EasyLink and mDNS SDK (com.mxchip), which is not served here: only the members this app calls.
package com.mxchip.easylink;

import android.content.Context;
import android.util.Log;

/**
 * Wi-Fi provisioning of a device over EasyLink. The EasyLink radio encoding is the vendor's and
 * is not rebuilt: a start sends nothing and is done at once, so only a device that is already on
 * the network can be found by JmdnsAPI.
 */
public class EasyLinkAPI {

    public EasyLinkAPI(Context context) {
    }

    public void startEasyLink(Context context, String ssid, String password) {
        Log.i("EasyLinkAPI", "EasyLink is not available: nothing sent for " + ssid);
    }

    public void stopEasyLink() {
    }
}
