package com.lanbevex.sstx;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Base of every channel's activity: Unity calls its public methods; it holds the game's last role.
 */
public class CommonActivityWithJPush extends UnityPlayerActivity {
	protected String roleId, roleName, roleLevel, zoneId, zoneName, balance, vip, partyName;

	public void Init() {
	}

	public void Login() {
	}

	public void LoginOut() {
	}

	public void ShowCenter() {
	}

	public void Pay(String payInfo) {
	}

	public void CreateRole(String roleData) {
		setRole(roleData);
	}

	public void UpdatePlayerInfo(String playerInfo) {
		setRole(playerInfo);
	}

	public void Exit() {
		finish();
	}

	// Sets the role fields from key=value pairs joined by '&', keyed by the field names.
	private void setRole(String text) {
		for (String pair : text.split("&")) {
			String[] keyValue = pair.split("=", 2);
			try {
				CommonActivityWithJPush.class.getDeclaredField(keyValue[0]).set(this, keyValue[1]);
			} catch (Exception e) {
				// a pair that names no role field is skipped
			}
		}
	}
}
