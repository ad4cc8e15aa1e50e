/*
 * Serializable value holder for three compression settings, with a toString that prints all three.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Compress implements Serializable {
    public int quality;
    public float scale;
    public int type;

    /**
     * Fields print in the order type, quality, scale, which differs from declaration order.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Compress{type=");
        builder.append(this.type);
        builder.append(", quality=");
        builder.append(this.quality);
        builder.append(", scale=");
        builder.append(this.scale);
        builder.append('}');
        return builder.toString();
    }
}
