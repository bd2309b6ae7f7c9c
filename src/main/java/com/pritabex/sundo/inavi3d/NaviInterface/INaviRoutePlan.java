/*
 * Extends INaviCommOp and adds no methods, leaving only the inherited stop call.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INaviRoutePlan extends INaviCommOp {
}
