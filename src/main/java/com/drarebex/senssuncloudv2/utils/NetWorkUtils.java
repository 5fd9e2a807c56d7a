/*
 * Returns true only when ConnectivityManager reports an active network that is available; with no
 * active network the answer is false.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetWorkUtils {

	/**
	 * 网络类型
	 * 
	 */
	public enum NetType {
		WIFI, CMNET, CMWAP, NONE
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity.getActiveNetworkInfo() != null) {
			return connectivity.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
}
