/*
 * Makes order identifiers: a random UUID with its hyphens removed, giving 32 hex characters.
 */
package com.cytabex.platform;

import java.util.UUID;

public class PayID {

  public static String getOrderID() {
	return UUID.randomUUID().toString().replaceAll("-", "");
  }
}
