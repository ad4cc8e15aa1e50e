// Stand-in for Firebase Performance's NetworkRequestMetric (com.google.firebase:firebase-perf),
// which is not served here: one network request's url, method, response code and timing.
package com.google.firebase.perf.v1;

public final class NetworkRequestMetric {
    private final String url;
    private final String httpMethod;
    private final int httpResponseCode;
    private final long clientStartTimeMicros;
    private final long timeToResponseCompletedMicros;

    public NetworkRequestMetric(String url, String httpMethod, int httpResponseCode,
            long clientStartTimeMicros, long timeToResponseCompletedMicros) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.httpResponseCode = httpResponseCode;
        this.clientStartTimeMicros = clientStartTimeMicros;
        this.timeToResponseCompletedMicros = timeToResponseCompletedMicros;
    }

    public String getUrl() {
        return url;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public long getClientStartTimeUs() {
        return clientStartTimeMicros;
    }

    public long getTimeToResponseCompletedUs() {
        return timeToResponseCompletedMicros;
    }
}
