/*
 * Wraps one raw data string in a public mutable field.
 */
package com.dalveren.shpssdk.model;

public class RawPayload {

    public String rawData;
}
