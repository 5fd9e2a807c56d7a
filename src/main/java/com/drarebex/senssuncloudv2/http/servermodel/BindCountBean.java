/*
 * Holds the two integer counts parsed from a device's bind-count reply: the current bind count and
 * the maximum. Both stay 0 until set.
 */
package com.drarebex.senssuncloudv2.http.servermodel;

public class BindCountBean {
    private int bindCount;
    private int maxBindCount;

    public int getBindCount() {
        return bindCount;
    }

    public void setBindCount(int bindCount) {
        this.bindCount = bindCount;
    }

    public int getMaxBindCount() {
        return maxBindCount;
    }

    public void setMaxBindCount(int maxBindCount) {
        this.maxBindCount = maxBindCount;
    }
}
