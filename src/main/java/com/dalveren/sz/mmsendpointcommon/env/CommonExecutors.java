package com.dalveren.sz.mmsendpointcommon.env;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background executor shared by the endpoint and upload SDKs; tasks run one at a time. */
public final class CommonExecutors {
    public static final CommonExecutors instance = new CommonExecutors();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CommonExecutors() {
    }
}
