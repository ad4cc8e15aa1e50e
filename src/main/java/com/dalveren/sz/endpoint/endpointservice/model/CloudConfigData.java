/*
 * Serializable holder for config data kept as a single string.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CloudConfigData implements Serializable {
    /**
     * Held as given; toString prints it under the label configs.
     */
    public String configsData;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CloudConfigData{, configs=");
        builder.append(this.configsData);
        builder.append('}');
        return builder.toString();
    }
}
