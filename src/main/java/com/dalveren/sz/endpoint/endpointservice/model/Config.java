/*
 * Groups compression, upload and endpoint settings into one serializable object.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Config implements Serializable {
    public Compress compress;
    @Deprecated
    public Endpoint endpoint;
    public Upload upload;

    /**
     * Each nested object prints through its own toString, and a null one prints as "null". The
     * deprecated endpoint is still printed, last.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Config{compress=");
        builder.append(this.compress);
        builder.append(", upload=");
        builder.append(this.upload);
        builder.append(", endpoint=");
        builder.append(this.endpoint);
        builder.append('}');
        return builder.toString();
    }
}
