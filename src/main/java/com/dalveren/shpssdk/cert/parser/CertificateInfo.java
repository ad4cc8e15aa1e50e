/*
 * Turns a sequence node into tag bytes, a boolean flag, an integer version and optional payload
 * bytes, each read by NodeReader from a fixed position. Only parse fills the fields, and the
 * getters return them as stored, so a three-element sequence leaves getPayload returning null.
 */
package com.dalveren.shpssdk.cert.parser;

import com.dalveren.shpssdk.device.cert.asn1.CertificateSequence;
import com.dalveren.shpssdk.device.cert.asn1.CertificateNode;

import java.security.cert.CertificateParsingException;

public class CertificateInfo {
    private boolean flag;
    private byte[] tag;
    private int version;
    private byte[] payload;

    /**
     * The positions are chained, so the expected order is tag, flag, version, payload, and moving
     * one index shifts every later one.
     */
    private static final int TAG_INDEX = 0;
    private static final int FLAG_INDEX = TAG_INDEX + 1;
    private static final int VERSION_INDEX = FLAG_INDEX + 1;
    private static final int PAYLOAD_INDEX = VERSION_INDEX + 1;

    /**
     * Any node that is not a sequence is rejected with UNEXPECTED_TYPE before any element is read.
     */
    public static CertificateInfo parse(final CertificateNode node) throws CertParseException, CertificateParsingException {
        if (!(node instanceof CertificateSequence)) {
            throw new CertParseException(ParseError.UNEXPECTED_TYPE);
        }
        final CertificateInfo info = new CertificateInfo();
        info.tag = NodeReader.readBytes(((CertificateSequence) node).get(TAG_INDEX));
        info.flag = NodeReader.readBoolean(((CertificateSequence) node).get(FLAG_INDEX));
        info.version = NodeReader.readInt(((CertificateSequence) node).get(VERSION_INDEX));
        // the payload element is optional
        if (((CertificateSequence) node).size() == 3) {
            info.payload = null;
        } else {
            info.payload = NodeReader.readBytes(((CertificateSequence) node).get(PAYLOAD_INDEX));
        }
        return info;
    }

    public byte[] getTag() {
        return tag;
    }

    public int getVersion() {
        return version;
    }

    public boolean isFlag() {
        return flag;
    }

    public byte[] getPayload() {
        return payload;
    }

}
