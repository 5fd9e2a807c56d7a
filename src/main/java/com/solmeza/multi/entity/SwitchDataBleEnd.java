package com.solmeza.multi.entity;

/**
 * A step of a sport session switched between the app and the band, as ProtocalCallBack hands it on; no caller reads a member.
 */
public class SwitchDataBleEnd {
}
