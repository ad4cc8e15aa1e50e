package com.dalveren.shpssdk;

/**
 * One answer of the security engine: a code (0 when nothing was done), and the string, text or
 * bytes that the call produced.
 */
public class ApiResponse {
    public int code;
    public String data;
    public String text;
    public byte[] bytes;

    public ApiResponse() {
    }

    public ApiResponse(int code, String data) {
        this.code = code;
        this.data = data;
    }
}
