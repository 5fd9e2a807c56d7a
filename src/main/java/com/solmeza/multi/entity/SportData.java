package com.solmeza.multi.entity;

/**
 * An activity record of the band, as ProtocalCallBack.onActivityData hands it on; no caller reads a member.
 */
public class SportData {
}
