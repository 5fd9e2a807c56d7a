package com.drarebex.permission;

/**
 * The same Application lookup as the BLE library's, under the name the screens use.
 */
public class Utils extends drarebex.blelib.utils.Utils {
}
