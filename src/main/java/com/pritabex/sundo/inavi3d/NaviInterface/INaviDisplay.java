/*
 * Adds nothing to INaviCommOp, so implementers supply only StopModuleAndReleaseResource.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INaviDisplay extends INaviCommOp {
}
