/*
 * Base contract with one boolean stop-and-release call, which six interfaces here extend.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INaviCommOp {                                                   
	public boolean StopModuleAndReleaseResource();
}
