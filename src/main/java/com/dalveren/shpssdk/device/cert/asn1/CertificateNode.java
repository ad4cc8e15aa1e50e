package com.dalveren.shpssdk.device.cert.asn1;

/** One element of a DER structure: its tag and its content octets. */
public class CertificateNode {

    public static final int TAG_BOOLEAN = 0x01;
    public static final int TAG_INTEGER = 0x02;
    public static final int TAG_OCTET_STRING = 0x04;
    public static final int TAG_SEQUENCE = 0x30;

    private final int tag;
    private final byte[] content;

    public CertificateNode(int tag, byte[] content) {
        this.tag = tag;
        this.content = content;
    }

    public int getTag() {
        return tag;
    }

    public byte[] getContent() {
        return content;
    }
}
