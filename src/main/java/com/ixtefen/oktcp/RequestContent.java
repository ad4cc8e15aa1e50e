package com.ixtefen.oktcp;

/**
 * An encoded request body: its bytes and its content type (e.g. "application/json; charset=UTF-8").
 */
public final class RequestContent {
    public final byte[] content;
    public final String contentType;

    public RequestContent(byte[] content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }

    @Override
    public final String toString() {
        return "RequestContent{contentType=" + contentType + ", length="
                + (content == null ? 0 : content.length) + '}';
    }
}
