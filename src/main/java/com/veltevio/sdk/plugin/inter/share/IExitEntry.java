/*
 * Exit service registered under EXIT_ENTRY, the key PluginEntry.isExitReady checks.
 */
package com.veltevio.sdk.plugin.inter.share;

import com.veltevio.sdk.access.IGPExitObsv;

public interface IExitEntry
{
	void exit(IGPExitObsv exitObserver);
}
