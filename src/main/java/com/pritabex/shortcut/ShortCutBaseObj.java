/*
 * Common parent that lets AnalyzeIntent hold either parsed shortcut type.
 */
package com.pritabex.shortcut;

import android.content.Intent;

abstract public class ShortCutBaseObj
{
	
	
	abstract public boolean ParseData( Intent newIntent );
	
	
	
	
}
