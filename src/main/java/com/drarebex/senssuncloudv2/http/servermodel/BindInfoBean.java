/*
 * Gson fills pin from the reply's field of that name.
 */
package com.drarebex.senssuncloudv2.http.servermodel;

/**
 * One user bound to a device, as ScaleService.getBinds answers: the user's pin on the scale.
 */
public class BindInfoBean {
    private String pin;

    public String getPin() {
        return pin;
    }
}
