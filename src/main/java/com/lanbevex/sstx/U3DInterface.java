package com.lanbevex.sstx;

import com.unity3d.player.UnityPlayer;

/**
 * Sends messages to the Unity game object that listens for the platform.
 */
public class U3DInterface {
	static final String GAME_OBJECT = "PlatformListener";

	public static void Call(String method, String arg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
	}

	public static void SendMessage(MessageType type, String msg) {
		Call(type.name(), msg);
	}
}
