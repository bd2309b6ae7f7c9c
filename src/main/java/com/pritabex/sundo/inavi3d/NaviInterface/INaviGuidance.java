/*
 * Extends INaviCommOp without adding members, so only its stop call applies.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INaviGuidance extends INaviCommOp {
}
