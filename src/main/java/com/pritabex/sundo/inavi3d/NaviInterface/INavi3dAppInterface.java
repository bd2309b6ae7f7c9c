/*
 * Declares one boolean-returning call that stops iNavi and releases its resources.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INavi3dAppInterface {
	public boolean StopINaviAndReleaseResource();
	
}
