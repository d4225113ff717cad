/*
 * Callback through which an advertisement request reports success and a string result.
 */
package com.cytabex.platform;

public interface ADListener {
	public void ADNotify(boolean arg0, String arg1);
}
