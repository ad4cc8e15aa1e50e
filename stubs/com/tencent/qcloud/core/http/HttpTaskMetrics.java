package com.tencent.qcloud.core.http;

/**
 * Stands in for the Tencent COS SDK's HttpTaskMetrics (not served by any registry): the timing
 * record of one HTTP task. The project only extends it and calls none of its members.
 */
public class HttpTaskMetrics {
}
