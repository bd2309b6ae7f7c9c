/*
 * Exposes a title string and a value string for one entry.
 */
package com.pritabex.sundo.inavi3d.rsearch.activity;

public interface IIinfoView {
	public String getIInfoTitle();
	public String getIInfoValue();
}
