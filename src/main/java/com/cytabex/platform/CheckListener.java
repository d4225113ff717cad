/*
 * Callback reporting an order check: success flag, iapType, payType and order.
 */
package com.cytabex.platform;

public interface CheckListener {
	public void checkNotify(boolean b,int iapType,int payType,String order);
}
