package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt): it prints each message
 * that the Java side sends to the game as one line on standard output.
 */
public class UnityPlayer {

	/** The running Unity activity, read by plug-ins through reflection. */
	public static Activity currentActivity;

	public static void UnitySendMessage(String obj, String method, String payload) {
		System.out.println("UnitySendMessage " + obj + " " + method + " " + payload);
	}
}
