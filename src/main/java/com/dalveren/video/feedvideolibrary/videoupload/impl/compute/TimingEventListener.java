/*
 * Records wall-clock milliseconds when an OkHttp call starts, when reading response headers begins
 * and when a connection attempt ends, and each public field keeps only its latest value.
 */
package com.dalveren.video.feedvideolibrary.videoupload.impl.compute;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

public final class TimingEventListener extends EventListener {

	public long callStartTime;
	public long responseHeadersStartTime;
    public long connectTime;

	@Override
	public final void callStart(Call call) {
		super.callStart(call);
		callStartTime = System.currentTimeMillis();
	}

	@Override
	public final void responseHeadersStart(Call call) {
		super.responseHeadersStart(call);
		responseHeadersStartTime= System.currentTimeMillis();
	}

	@Override
	public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
		super.connectEnd(call, inetSocketAddress, proxy, protocol);
		connectTime = System.currentTimeMillis();
	}

	@Override
	public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
			Protocol protocol, IOException ioe) {
		super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed attempt sets this too, so connectTime marks the end of the last connection
        // attempt whatever its outcome, and each retry overwrites it.
        connectTime = System.currentTimeMillis();
	}
}
