/*
 * Stand-in for the Samsung in-app purchase library (com.sec.android.iap.lib, IAP v3), which no registry serves:
 * called members only. It sells nothing: payments answer canceled (1), the store lists no item, the inbox is empty.
 */
package com.sec.android.iap.lib.helper;

import android.content.Context;

import com.sec.android.iap.lib.listener.OnGetInboxListener;
import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.InboxVo;
import com.sec.android.iap.lib.vo.ItemVo;

import java.util.ArrayList;

public class SamsungIapHelper {
	public static final int IAP_ERROR_NONE = 0;
	public static final int IAP_PAYMENT_IS_CANCELED = 1;

	private static SamsungIapHelper sInstance;

	public static synchronized SamsungIapHelper getInstance(Context context, int mode) {
		if (sInstance == null) {
			sInstance = new SamsungIapHelper();
		}
		return sInstance;
	}

	public void getItemInboxList(String groupId, int startNum, int endNum, String startDate, String endDate, OnGetInboxListener listener) {
		listener.onGetItemInbox(new ErrorVo(IAP_ERROR_NONE), new ArrayList<InboxVo>());
	}

	public void getItemList(String groupId, int startNum, int endNum, String itemType, int mode, OnGetItemListener listener) {
		listener.onGetItem(new ErrorVo(IAP_ERROR_NONE), new ArrayList<ItemVo>());
	}

	public void startPayment(String groupId, String itemId, boolean showSuccessDialog, OnPaymentListener listener) {
		listener.onPayment(new ErrorVo(IAP_PAYMENT_IS_CANCELED), null);
	}

	public void dispose() {
		sInstance = null;
	}
}
