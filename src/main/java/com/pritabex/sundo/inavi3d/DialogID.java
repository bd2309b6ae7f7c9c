/*
 * Declares an enum with no constants.
 */
package com.pritabex.sundo.inavi3d;

public enum DialogID {
	;
}
