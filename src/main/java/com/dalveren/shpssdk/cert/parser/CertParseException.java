package com.dalveren.shpssdk.cert.parser;

/** An element of the structure is not of the kind its position calls for. */
public class CertParseException extends Exception {

    private final ParseError error;

    public CertParseException(ParseError error) {
        super(error.name());
        this.error = error;
    }

    public ParseError getError() {
        return error;
    }
}
