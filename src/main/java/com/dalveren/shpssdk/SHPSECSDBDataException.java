package com.dalveren.shpssdk;

/** The security engine gave no usable data. */
public class SHPSECSDBDataException extends RuntimeException {
    public SHPSECSDBDataException(String message) {
        super(message);
    }
}
