/*
 * Stand-in for the AdMob SDK's AdRequest (com.google.ads), which is not rebuilt here:
 * only the members the game calls. No ad service is asked for anything.
 */
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String device) {
	}
}
