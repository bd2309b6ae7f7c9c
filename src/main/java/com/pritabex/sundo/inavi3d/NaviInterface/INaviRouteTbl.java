/*
 * Adds no members of its own, so the inherited INaviCommOp stop call is the contract.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INaviRouteTbl extends INaviCommOp {
}
