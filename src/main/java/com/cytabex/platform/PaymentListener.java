/*
 * Callback reporting a payment outcome with its order ID, iapType and payType.
 */
package com.cytabex.platform;

public interface PaymentListener {
	public void payNotify(boolean bPay,String orderID,int iapType,int payType);
}
