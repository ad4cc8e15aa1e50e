package com.dalveren.ccms.fileDownloader.retry

/**
 * How long one download attempt may take (connect and each read, in milliseconds) and how many
 * times a failed attempt is repeated; retryCount 2 allows three attempts in all.
 */
class RetryPolicy(val timeoutMs: Int, val retryCount: Int)
