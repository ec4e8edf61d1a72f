/*
 * Static name-to-service map for the whole process; registering a name again replaces its service,
 * and an unknown name gives null.
 */
package com.veltevio.sdk.plugin.main.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugin's services by name.
 */
public class ServiceRegistry
{
	private static final Map<String, Object> services = new ConcurrentHashMap<>();

	public static void register(String name, Object service)
	{
		services.put(name, service);
	}

	public static Object get(String name)
	{
		return services.get(name);
	}
}
