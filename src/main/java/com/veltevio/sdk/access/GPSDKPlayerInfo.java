/*
 * Role sent by createPlayerInfo and uploadPlayerInfo; mBalance is a float, so 300 logs as 300.0.
 */
package com.veltevio.sdk.access;

public class GPSDKPlayerInfo
{
	public float mBalance;
	public String mGameLevel;
	public String mGameVipLevel;
	public String mPartyName;
	public String mPlayerId;
	public String mPlayerNickName;
	public String mServerId;
	public String mServerName;
}
