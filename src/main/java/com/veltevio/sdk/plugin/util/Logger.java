/*
 * Debug logging behind one static switch that is on by default.
 */
package com.veltevio.sdk.plugin.util;

import android.util.Log;

public class Logger
{
	public static boolean open = true;

	public static void log(String tag, String msg)
	{
		if (open)
		{
			Log.d(tag, msg);
		}
	}
}
