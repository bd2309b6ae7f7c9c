/*
 * A click listener whose onClick does nothing, usable as a no-op default or a base to override.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

import android.view.View;

public class INaviOnClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {}
}
