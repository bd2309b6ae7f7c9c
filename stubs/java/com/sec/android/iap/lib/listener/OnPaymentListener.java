/*
 * Stand-in for the Samsung in-app purchase library (com.sec.android.iap.lib, IAP v3), which no registry serves:
 * called members only. It sells nothing: payments answer canceled (1), the store lists no item, the inbox is empty.
 */
package com.sec.android.iap.lib.listener;

import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.PurchaseVo;

public interface OnPaymentListener {
	void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo);
}
