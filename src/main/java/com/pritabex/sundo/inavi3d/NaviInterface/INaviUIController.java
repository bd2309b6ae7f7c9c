/*
 * An empty interface with no methods or constants.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INaviUIController {
}
