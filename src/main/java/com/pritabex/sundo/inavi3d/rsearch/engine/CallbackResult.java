/*
 * Signals plain completion: success without data, or failure with a status and description.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

public interface CallbackResult {

       void fail(int nStatus, String strDescription);
       void success();
}
