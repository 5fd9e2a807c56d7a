/*
 * Declares an empty utility class with no fields or methods.
 */
package com.drarebex.senssuncloudv3.utils;

public class DialogUtils {
}
