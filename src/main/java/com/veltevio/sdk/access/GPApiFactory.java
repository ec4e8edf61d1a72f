package com.veltevio.sdk.access;

import com.veltevio.sdk.plugin.main.PluginManager;

/**
 * Hands out the one SDK manager.
 */
public class GPApiFactory
{
	private static final PluginManager api = new PluginManager();

	public static PluginManager getGPApi()
	{
		return api;
	}
}
