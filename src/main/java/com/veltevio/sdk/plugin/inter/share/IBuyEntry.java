/*
 * Billing service that GPPlatformPlugin registers in ServiceRegistry under BUY_ENTRY.
 */
package com.veltevio.sdk.plugin.inter.share;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.IGPPayObsv;

public interface IBuyEntry
{
	void buy(GPSDKGamePayment payment, IGPPayObsv payObserver);
}
