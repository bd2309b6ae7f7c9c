/*
 * Turns each battery-changed broadcast into a percentage and an AC-plugged flag, both stored in
 * GlobalArgs.
 */
package mgr.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * ACTION_BATTERY_CHANGED 를 받아 GlobalArgs.battery_level(%) 과 battery_connected_ac 를 갱신한다.
 */
public class BReceiverBattery extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
			return;

		int nLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int nScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Scales the level to a percentage: level 45 of scale 50 gives 90. A scale of 0 or less
		// keeps the raw level.
		GlobalArgs.battery_level = nScale > 0 ? nLevel * 100 / nScale : nLevel;
		GlobalArgs.battery_connected_ac = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_AC;
	}
}
