/*
 * Loads the native webp library when the class is initialized and exits the process with status 1
 * if loading throws an Exception.
 */
package com.pritabex.sundo.inavi3d.ZoomView;

public class loadWebp {
	static {
		try {
			System.loadLibrary("webp");
		} catch (Exception e) {
			System.exit(1);
		}
	}


}
