/*
 * Result with no fields, given to IGPUploadPlayerInfoObsv after an upload is logged.
 */
package com.veltevio.sdk.access;

public class GPUploadPlayerInfoResult
{
}
