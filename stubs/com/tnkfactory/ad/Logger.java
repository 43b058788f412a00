/*
 * enableLogging ignores its flag.
 */
package com.tnkfactory.ad;

/**
 * Stand-in for the ad service's logging switch. It does nothing.
 */
public class Logger {

	public static void enableLogging(boolean enable) {
	}
}
