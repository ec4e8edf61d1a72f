/*
 * Waits on a background thread for a plugin entry that can take a purchase, then runs a single
 * buy. It takes entries from the manager's buyQueue while checking the shared counter
 * pendingRequests[1]. It then uses up one pending request and calls the BUY_ENTRY service from the
 * registry with the stored payment and observer.
 */
package com.veltevio.sdk.plugin.main;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.plugin.entry.PluginEntry;
import com.veltevio.sdk.plugin.inter.share.IBuyEntry;
import com.veltevio.sdk.plugin.main.registry.ServiceRegistry;
import com.veltevio.sdk.plugin.util.Logger;

class BuyThread extends Thread
{

	@Override
	public void run()
	{
		super.run();
		IBuyEntry buyEntry;
		PluginEntry entry;
		// Block until a buy request is pending and the taken plugin entry is ready to buy
		do
		{
			Logger.log("GPSDK_PLUGIN_GPSDKPluginManager", "buy while");
			try
			{
				Logger.log("GPSDK_PLUGIN_GPSDKPluginManager", "wait block");
				// take blocks while the queue is empty. A taken entry that is not ready is
				// dropped, not put back.
				entry = this.manager.buyQueue.take();
			} catch (Exception e)
			{
				e.printStackTrace();
				entry = null;
			}
		} while ((this.manager.pendingRequests[1] <= 0) || (!entry.isBuyReady()));
		this.manager.onEntryReady();
		Logger.log("GPSDK_PLUGIN_GPSDKPluginManager", "isBuyReady");
		// Uses up one pending buy request before the purchase is sent on.
		this.manager.pendingRequests[1]--;
		buyEntry = (IBuyEntry) ServiceRegistry.get("BUY_ENTRY");
		buyEntry.buy(this.payment, this.payObserver);
	}

	BuyThread(PluginManager manager, GPSDKGamePayment payment, IGPPayObsv payObserver)
	{
		this.manager = manager;
		this.payment = payment;
		this.payObserver = payObserver;
	}

	final PluginManager manager;
	final GPSDKGamePayment payment;
	final IGPPayObsv payObserver;
}
