package com.ixbevo.cybereye.network;

/** Result of one HTTP request made by the exporter. */
public interface NetworkListener {
    void onFailure(int errCode, String msg);

    void onSuccess(String resp);
}
