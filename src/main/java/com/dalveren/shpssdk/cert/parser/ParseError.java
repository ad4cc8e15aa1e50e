package com.dalveren.shpssdk.cert.parser;

/** Why an element could not be read. */
public enum ParseError {
    UNEXPECTED_TYPE
}
