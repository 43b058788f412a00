/*
 * Only MALE, fixed at 1.
 */
package com.tnkfactory.ad;

/**
 * Stand-in for the ad service's targeting codes.
 */
public class TnkCode {

	public static final int MALE = 1;
}
