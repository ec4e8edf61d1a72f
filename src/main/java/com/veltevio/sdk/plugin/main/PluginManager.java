/*
 * Gives the game one entry point to the platform plugin: initSdk builds a GPPlatformPlugin and
 * reports to the init observer, after which login, logout, the account getters and the player-info
 * uploads go straight to that plugin. buy and exit do not call the plugin here; each bumps its
 * pending count, starts a thread given this manager and the observer, and offers the shared
 * PluginEntry to its queue, and initSdk offers one more entry to each queue. The lifecycle hooks
 * keep the activity that getCurrentActivity returns. Every method that dereferences plugin needs
 * initSdk to have run first, or it throws NullPointerException.
 */
package com.veltevio.sdk.plugin.main;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import android.app.Activity;
import android.content.Intent;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.veltevio.sdk.plugin.entry.PluginEntry;
import com.veltevio.sdk.plugin.platform.GPPlatformPlugin;
import com.veltevio.sdk.plugin.util.Logger;

/**
 * The SDK manager: runs each buy and exit on a thread of its own once the plugin is ready.
 */
public class PluginManager
{
	private static final String TAG = "GPSDK_PLUGIN_GPSDKPluginManager";

	/**
	 * Both queues are unbounded LinkedBlockingQueues, so offer never blocks or fails; they are
	 * package-private, visible within this package.
	 */
	final BlockingQueue<PluginEntry> buyQueue = new LinkedBlockingQueue<>();
	final BlockingQueue<PluginEntry> exitQueue = new LinkedBlockingQueue<>();
	// Slot 1 counts pending buys, slot 2 pending exits.
	final int[] pendingRequests = new int[3];
	/**
	 * One PluginEntry serves every request, so each offer adds another reference to this same
	 * object.
	 */
	private final PluginEntry entry = new PluginEntry();
	private GPPlatformPlugin plugin;
	private Activity currentActivity;

	public void setLogOpen(boolean open)
	{
		Logger.open = open;
	}

	public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv initObserver)
	{
		// Calling initSdk again replaces the plugin and offers one more entry to each queue.
		this.plugin = new GPPlatformPlugin(this);
		// Requests made before the plugin was ready wait for the entry on these queues.
		this.buyQueue.offer(this.entry);
		this.exitQueue.offer(this.entry);
		initObserver.onInitFinish(new GPSDKInitResult());
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv payObserver)
	{
		// The count rises before the thread starts and the entry is offered afterwards, one per
		// buy: after initSdk and two buys, buyQueue has received three offers and slot 1 holds 2.
		this.pendingRequests[1]++;
		new BuyThread(this, payment, payObserver).start();
		this.buyQueue.offer(this.entry);
	}

	public void exit(IGPExitObsv exitObserver)
	{
		this.pendingRequests[2]++;
		new ExitThread(this, exitObserver).start();
		this.exitQueue.offer(this.entry);
	}

	void onEntryReady()
	{
		Logger.log(TAG, "entry ready");
	}

	/**
	 * plugin is null until initSdk runs, so this throws NullPointerException before then.
	 */
	public void login(Activity activity, IGPUserObsv userObserver)
	{
		this.plugin.login(userObserver);
	}

	public void reLogin(Activity activity, IGPUserObsv userObserver)
	{
		// Logout comes first so the new sign-in is the state left behind; only the login reports
		// to the observer.
		this.plugin.logout();
		this.plugin.login(userObserver);
	}

	public void logout()
	{
		this.plugin.logout();
	}

	public String getLoginUin()
	{
		return this.plugin.getUin();
	}

	public String getLoginToken()
	{
		return this.plugin.getToken();
	}

	public String getAccountName()
	{
		return this.plugin.getAccountName();
	}

	public void createPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv uploadObserver)
	{
		// Create and update differ only in the kind string the plugin gets, "create" or "update".
		this.plugin.upload("create", playerInfo, uploadObserver);
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv uploadObserver)
	{
		this.plugin.upload("update", playerInfo, uploadObserver);
	}

	public Activity getCurrentActivity()
	{
		return this.currentActivity;
	}

	public void onCreate(Activity activity)
	{
		this.currentActivity = activity;
	}

	public void onStart(Activity activity)
	{
		this.currentActivity = activity;
	}

	public void onRestart(Activity activity)
	{
		this.currentActivity = activity;
	}

	public void onResume(Activity activity)
	{
		this.currentActivity = activity;
	}

	public void onNewIntent(Activity activity)
	{
		this.currentActivity = activity;
	}

	/**
	 * Pause and stop only log; the activity stays current until another hook replaces it or
	 * onDestroy clears it.
	 */
	public void onPause(Activity activity)
	{
		Logger.log(TAG, "onPause " + activity);
	}

	public void onStop(Activity activity)
	{
		Logger.log(TAG, "onStop " + activity);
	}

	public void onDestroy(Activity activity)
	{
		// Cleared only when the destroyed activity is the current one, so destroying an older
		// activity leaves a newer one in place.
		if (this.currentActivity == activity)
		{
			this.currentActivity = null;
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		this.currentActivity = activity;
	}
}
