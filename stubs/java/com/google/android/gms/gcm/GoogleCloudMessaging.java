/*
 * Stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm, not served by the registry): called
 * members only. register() hands back a registration id made from the app's package and the sender id, the same for
 * the same input; an empty sender id fails as the real service does (IOException).
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private static GoogleCloudMessaging sInstance;
	private final String mPackage;

	private GoogleCloudMessaging(Context context) {
		mPackage = context.getPackageName();
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleCloudMessaging(context);
		}
		return sInstance;
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
			throw new IOException("INVALID_SENDER");
		}
		return "APA91" + UUID.nameUUIDFromBytes((mPackage + "/" + String.join(",", senderIds)).getBytes()).toString().replace("-", "");
	}
}
