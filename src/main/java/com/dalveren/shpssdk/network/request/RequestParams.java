package com.dalveren.shpssdk.network.request;

import java.util.LinkedHashMap;

/** Form parameters of a request. */
public class RequestParams {

    /** Name to value, in the order put. */
    public static class Params extends LinkedHashMap<String, String> {
    }
}
