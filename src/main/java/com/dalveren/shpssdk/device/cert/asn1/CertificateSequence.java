package com.dalveren.shpssdk.device.cert.asn1;

import java.util.ArrayList;
import java.util.List;

/** A DER SEQUENCE: an ordered list of elements. */
public class CertificateSequence extends CertificateNode {

    private final List<CertificateNode> elements;

    public CertificateSequence(List<CertificateNode> elements) {
        super(TAG_SEQUENCE, null);
        this.elements = new ArrayList<>(elements);
    }

    public CertificateNode get(int index) {
        return elements.get(index);
    }

    public int size() {
        return elements.size();
    }
}
