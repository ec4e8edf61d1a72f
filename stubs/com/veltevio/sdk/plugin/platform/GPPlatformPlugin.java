/*
 * Imitates the GP platform plugin locally: constructing it registers it under BUY_ENTRY and
 * EXIT_ENTRY, login bumps the account number and issues a random token, each purchase is only
 * logged and answered with error code -1, and exit asks on the UI thread, answering 1 for Exit, 0
 * for Cancel.
 */
package com.veltevio.sdk.plugin.platform;

import java.util.UUID;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.plugin.inter.share.IBuyEntry;
import com.veltevio.sdk.plugin.inter.share.IExitEntry;
import com.veltevio.sdk.plugin.main.PluginManager;
import com.veltevio.sdk.plugin.main.registry.ServiceRegistry;

/**
 * Stand-in for the GP platform's plugin: sign-in, billing, server and exit dialog are not rebuilt.
 */
public class GPPlatformPlugin implements IBuyEntry, IExitEntry
{
	private static final String TAG = "GPPlatform";

	private final PluginManager manager;
	private int uin;
	private String token;

	public GPPlatformPlugin(PluginManager manager)
	{
		this.manager = manager;
		ServiceRegistry.register("BUY_ENTRY", this);
		ServiceRegistry.register("EXIT_ENTRY", this);
	}

	public void login(IGPUserObsv userObserver)
	{
		this.uin++;
		this.token = UUID.randomUUID().toString();
		userObserver.onFinish(new GPUserResult());
	}

	public void logout()
	{
		this.token = null;
	}

	public String getUin()
	{
		return String.valueOf(this.uin);
	}

	public String getToken()
	{
		return this.token;
	}

	public String getAccountName()
	{
		return "guest" + this.uin;
	}

	public void upload(String kind, GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv uploadObserver)
	{
		Log.i(TAG, kind + " role id=" + info.mPlayerId + " name=" + info.mPlayerNickName + " level="
				+ info.mGameLevel + " vip=" + info.mGameVipLevel + " party=" + info.mPartyName + " server="
				+ info.mServerId + " " + info.mServerName + " balance=" + info.mBalance);
		uploadObserver.onUploadFinish(new GPUploadPlayerInfoResult());
	}

	@Override
	public void buy(GPSDKGamePayment payment, IGPPayObsv payObserver)
	{
		Log.i(TAG, "order " + payment.mSerialNumber + " item=" + payment.mItemId + " count=" + payment.mItemCount
				+ " total=" + payment.mItemCount * payment.mItemPrice + " player=" + payment.mPlayerId + " server="
				+ payment.mServerId + " reserved=" + payment.mReserved + " unpaid");
		GPPayResult result = new GPPayResult();
		result.mErrCode = -1;
		payObserver.onPayFinish(result);
	}

	@Override
	public void exit(final IGPExitObsv exitObserver)
	{
		final Activity activity = this.manager.getCurrentActivity();
		activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> answer(exitObserver, 1))
				.setNegativeButton("Cancel", (dialog, which) -> answer(exitObserver, 0)).show());
	}

	private void answer(IGPExitObsv exitObserver, int code)
	{
		GPExitResult result = new GPExitResult();
		result.mResultCode = code;
		exitObserver.onExitFinish(result);
	}
}
