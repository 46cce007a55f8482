/*
 * Gives static logging entry points. logInfo and logDebug forward to info and debug under the tag
 * "LiveLog", and info, verbose, error and debug have empty bodies, so nothing is written.
 */
package com.tg.live.util;

public class Logger {

	public static void logInfo(String logMessage){
		info("LiveLog", logMessage);
	}

	public static void logDebug(String logMessage){
		debug("LiveLog", logMessage);
	}

	public static void logException(Exception paramException){
		if(paramException == null)
			logDebug(null);
	}

	public static void info(String tag, String msg){
	}

	public static void verbose(String tag, String msg){
	}

	public static void error(String tag, String msg){
	}

	public static void debug(String tag, String msg){
	}

}
