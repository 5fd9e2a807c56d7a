/*
 * Public-field holder pairing a string error code with a message.
 */
package com.drarebex.senssuncloudv3.bean;

public class ResponseMessage {
    public String errcode;
    public String message;

    @Override
    public String toString() {
        return "ResponseMessage{" +
                "errcode='" + errcode + '\'' +"}";
    }
}
