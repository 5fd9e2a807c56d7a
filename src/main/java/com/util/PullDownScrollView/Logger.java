/*
 * Static logging wrappers that forward to LOG, using either the fixed default tag or the caller's
 * tag. Each call is gated by the DEBUG constant.
 */
package com.util.PullDownScrollView;

import com.util.LOG;

public class Logger {

	private static final String TAG = "DEMO_ANDROIDPAD";
	/**
	 * This is a compile-time constant, so setting it to false turns every method into a no-op, and
	 * the guarded calls are dropped at compile time.
	 */
	private static final boolean DEBUG =true;
	
	public static void d(String msg){
		if(DEBUG){
			LOG.d(TAG, msg);
		}
	}
	
	public static void d(String tag,String msg){
		if(DEBUG){
			LOG.d(tag, msg);
		}
	}
	
	public static void d(String tag, int msg) {
		if(DEBUG) {
			// An int message is turned into text with String.valueOf before it is logged.
			LOG.d(tag, String.valueOf(msg));
		}
	}
	
	public static void e(String msg){
		if(DEBUG){
			LOG.e(TAG, msg);
		}
	}
	
	public static void e(String tag,String msg){
		if(DEBUG){
			LOG.e(tag, msg);
		}
	}
	
	public static void i(String msg){
		if(DEBUG){
			LOG.i(TAG, msg);
		}
	}
	
	public static void i(String tag,String msg){
		if(DEBUG){
			LOG.i(tag, msg);
		}
	}
	
	public static void v(String msg){
		if(DEBUG){
			LOG.v(TAG, msg);
		}
	}
	
	public static void v(String tag,String msg){
		if(DEBUG){
			LOG.v(tag, msg);
		}
	}
	
}
