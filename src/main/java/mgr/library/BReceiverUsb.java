/*
 * Shows a non-cancelable warning dialog when a USB mass-storage connect broadcast arrives, using
 * the receiver's context. The disconnect broadcast is matched but does nothing.
 */
package mgr.library;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class BReceiverUsb extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {

		if (intent.getAction().equals("android.intent.action.UMS_CONNECTED")) {							
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle("아이나비")
			.setMessage("단말기가 PC와 연결되었습니다. 단말기를 이동식 디스크로 사용할 경우 프로그램이 비정상 종료될 수 있습니다.")
			.setCancelable(false)
			.setPositiveButton("확인", new DialogInterface.OnClickListener() {													
				// No action is needed here because the button already dismisses the dialog.
				public void onClick(DialogInterface dialog, int which) {							
				}
			}).show();	        			 		
		}
		
		if (intent.getAction().equals("android.intent.action.UMS_DISCONNECTED")) {
		}
	}
}
