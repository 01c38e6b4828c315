/*
 * Static platform selector; Actions picks its store branch by VERSION.
 */
package com.galtevio.kidslearnabc.config;

public class AlphabetOS {

	public static final int ANDROID_VERSION = 0;
	public static final int BB10_VERSION = 1;
	
	public static int VERSION = ANDROID_VERSION;
}
