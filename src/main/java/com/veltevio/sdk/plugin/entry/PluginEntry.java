package com.veltevio.sdk.plugin.entry;

import com.veltevio.sdk.plugin.main.registry.ServiceRegistry;

/**
 * The SDK's handle on the loaded plugin: a service is ready once the plugin has registered it.
 */
public class PluginEntry
{
	public boolean isBuyReady()
	{
		return ServiceRegistry.get("BUY_ENTRY") != null;
	}

	public boolean isExitReady()
	{
		return ServiceRegistry.get("EXIT_ENTRY") != null;
	}
}
