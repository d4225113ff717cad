package com.unity3d.player;

/**
 * Stand-in for Unity's player, the engine that loads this plug-in in the game; it is not rebuilt
 * here and the jar does not ship it. It prints the delivery the game would receive.
 */
public class UnityPlayer {

  public static void UnitySendMessage(String gameObject, String methodName, String message) {
	System.out.println("UnitySendMessage " + gameObject + "." + methodName + " " + message);
  }
}
