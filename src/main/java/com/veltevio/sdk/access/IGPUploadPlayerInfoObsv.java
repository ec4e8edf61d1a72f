/*
 * Called after the plugin has logged a create or update upload.
 */
package com.veltevio.sdk.access;

public interface IGPUploadPlayerInfoObsv
{
	void onUploadFinish(GPUploadPlayerInfoResult result);
}
