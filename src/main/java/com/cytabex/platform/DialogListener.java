/*
 * Two-way callback for flows that end in confirmation or cancellation.
 */
package com.cytabex.platform;

public interface DialogListener {
	public void confirm();

	public void cancel();
}
