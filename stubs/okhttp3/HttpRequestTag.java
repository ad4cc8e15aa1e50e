package okhttp3;

/**
 * Stands in for the request tag of the app's OkHttp build: the id a request was sent under,
 * attached with Request.Builder.tag(HttpRequestTag.class, tag) and read back by interceptors.
 */
public final class HttpRequestTag {
    private final String requestID;

    public HttpRequestTag(String requestID) {
        this.requestID = requestID;
    }

    public String getRequestID() {
        return requestID;
    }
}
