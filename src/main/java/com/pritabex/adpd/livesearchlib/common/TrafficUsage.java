/*
 * Process-wide counters for the last request's sent and received sizes; init() zeroes both.
 */
package com.pritabex.adpd.livesearchlib.common;

public class TrafficUsage {
	public static int miSent = 0;
	public static int miReceived = 0;

	TrafficUsage() {
		init();
	}
	
	public static void init() {
		miSent = 0;
		miReceived = 0;
	}
}
