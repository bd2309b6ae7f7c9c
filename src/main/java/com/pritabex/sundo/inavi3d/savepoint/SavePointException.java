/*
 * Checked IOException subtype for saved-point errors, whose four constructors pass the message and
 * cause straight to IOException.
 */
package com.pritabex.sundo.inavi3d.savepoint;

import java.io.IOException;

public class SavePointException extends IOException {

	public SavePointException() {
		super();
	}

	public SavePointException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SavePointException(String detailMessage) {
		super(detailMessage);
	}

	public SavePointException(Throwable throwable) {
		super(throwable);
	}
}
