/*
 * Order handed to IBuyEntry.buy; GPPlatformPlugin logs its serial number, item, count, player,
 * server and reserved text, and a total of mItemCount times mItemPrice.
 */
package com.veltevio.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment
{
	public Activity mCurrentActivity;
	public int mItemCount;
	public String mItemId;
	public String mItemName;
	public float mItemOrigPrice;
	public float mItemPrice;
	public String mPaymentDes;
	public String mPlayerId;
	public String mPlayerNickName;
	public float mRate;
	public String mReserved;
	public String mSerialNumber;
	public String mServerId;
	public String mServerName;
}
