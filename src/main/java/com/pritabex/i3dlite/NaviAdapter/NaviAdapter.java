/*
 * Implements the common-operation interface with a stop method that does nothing and returns
 * false.
 */
package com.pritabex.i3dlite.NaviAdapter;

import com.pritabex.sundo.inavi3d.NaviInterface.INaviCommOp;

public class NaviAdapter implements INaviCommOp
{

	@Override
	public boolean StopModuleAndReleaseResource()
	{
		return false;
	}
}
