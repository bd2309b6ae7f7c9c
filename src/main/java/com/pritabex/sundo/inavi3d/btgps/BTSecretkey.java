package com.pritabex.sundo.inavi3d.btgps;


public class BTSecretkey {

	public static int SECRET_KEY = 256;
	// XOR key table used to encode and decode BD_ADDR values
	static final int g_nSecretKey[] = new int[256];
}
