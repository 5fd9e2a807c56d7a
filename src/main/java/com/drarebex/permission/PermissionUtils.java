/*
 * Re-exports the library helper under this package; the private constructor forbids instances.
 */
package com.drarebex.permission;

/**
 * The BLE library's permission helper, under the name the screens use.
 */
public class PermissionUtils extends drarebex.blelib.utils.PermissionUtils {
    private PermissionUtils() {
    }
}
