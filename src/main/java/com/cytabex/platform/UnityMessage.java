/*
 * Turns a string map into single-quoted, JSON-like text and delivers it to one fixed Unity
 * GameObject method.
 */
package com.cytabex.platform;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityMessage {
  private static String unityGameObjectName = "PlatformListener";
  private static String unityGameObjectMethod = "handleMessage";

  /**
   * Mutates the caller's map: it adds the three routing keys, overwriting same-named entries. Key
   * order in the text follows HashMap iteration, not insertion.
   */
  public static void sendMessage(String action, String className, String methodName, HashMap<String, String> result) {
	result.put("action", action);
	result.put("className", className);
	result.put("methodName", methodName);
	String msg = hashMapToJson(result);
	System.out.println("msg=" + msg);
	UnityPlayer.UnitySendMessage(unityGameObjectName, unityGameObjectMethod, msg);
  }

  private static String hashMapToJson(HashMap<String, String> map) {
	String json = "{";
	for (Map.Entry<String, String> entry : map.entrySet()) {
	  json += ("'" + entry.getKey() + "':");
	  // A null value is written as the text null inside quotes; backslashes and quotes are escaped.
	  json += ("'" + String.valueOf(entry.getValue()).replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"") + "',");
	}
	// Drops the trailing comma. This needs at least one entry, since with none lastIndexOf gives
	// -1 and substring throws; sendMessage's three keys rule that out.
	json = json.substring(0, json.lastIndexOf(","));
	json += "}";
	return json;
  }
}
