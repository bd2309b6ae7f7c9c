/*
 * Contract for result types that fill their fields from a JSON response string.
 */
package com.pritabex.net.inavi;

public interface ResultCommand {

    public boolean ParseJSON(String strJSON);
}
