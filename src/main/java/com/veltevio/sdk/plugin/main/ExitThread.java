/*
 * Handles exits the way BuyThread handles buys. It waits on a background thread until exitQueue
 * yields a ready entry while pendingRequests[2] is positive. It then uses up that request and
 * calls the EXIT_ENTRY service from the registry with the stored observer.
 */
package com.veltevio.sdk.plugin.main;

import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.plugin.entry.PluginEntry;
import com.veltevio.sdk.plugin.inter.share.IExitEntry;
import com.veltevio.sdk.plugin.main.registry.ServiceRegistry;
import com.veltevio.sdk.plugin.util.Logger;

class ExitThread extends Thread
{

	@Override
	public void run()
	{
		super.run();
		IExitEntry exitEntry;
		PluginEntry entry;
		// Block until an exit request is pending and the taken plugin entry is ready to exit
		do
		{
			Logger.log("GPSDK_PLUGIN_GPSDKPluginManager", "exit while");
			try
			{
				Logger.log("GPSDK_PLUGIN_GPSDKPluginManager", "wait block");
				// take blocks while the queue is empty; a taken entry that is not ready to exit is
				// dropped.
				entry = this.manager.exitQueue.take();
			} catch (Exception e)
			{
				e.printStackTrace();
				entry = null;
			}
		} while ((this.manager.pendingRequests[2] <= 0) || (!entry.isExitReady()));
		this.manager.onEntryReady();
		Logger.log("GPSDK_PLUGIN_GPSDKPluginManager", "isExitReady");
		// Slot 2 of the shared counter counts exit requests, and slot 1 counts buy requests.
		this.manager.pendingRequests[2]--;
		exitEntry = (IExitEntry) ServiceRegistry.get("EXIT_ENTRY");
		exitEntry.exit(this.exitObserver);
	}

	ExitThread(PluginManager manager, IGPExitObsv exitObserver)
	{
		this.manager = manager;
		this.exitObserver = exitObserver;
	}

	final PluginManager manager;
	final IGPExitObsv exitObserver;
}
