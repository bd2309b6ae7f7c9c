/*
 * Extends INaviCommOp with nothing added; implementers provide only StopModuleAndReleaseResource.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INaviSearch extends INaviCommOp {
}
