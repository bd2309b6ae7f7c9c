/*
 * Holds a name and an integer value as public fields, and is serializable.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import java.io.Serializable;

public class ConfigData implements Serializable {
	public String name;
	public int value;

	
	public ConfigData(String name_, int value_) {
		this.name = name_;
		this.value = value_;

	}
}
