package com.dalveren.shpssdk.cert.parser;

import com.dalveren.shpssdk.device.cert.asn1.CertificateNode;

import java.math.BigInteger;
import java.security.cert.CertificateParsingException;

/** Reads the value of a DER element of an expected type. */
class NodeReader {

    static byte[] readBytes(CertificateNode node) throws CertParseException {
        expect(node, CertificateNode.TAG_OCTET_STRING);
        return node.getContent();
    }

    /** DER writes true as 0xFF and false as 0x00; any other content is not a boolean. */
    static boolean readBoolean(CertificateNode node) throws CertParseException, CertificateParsingException {
        expect(node, CertificateNode.TAG_BOOLEAN);
        byte[] content = node.getContent();
        if (content == null || content.length != 1 || (content[0] != 0 && content[0] != (byte) 0xFF)) {
            throw new CertificateParsingException("invalid boolean");
        }
        return content[0] != 0;
    }

    /** The value must fit in an int. */
    static int readInt(CertificateNode node) throws CertParseException, CertificateParsingException {
        expect(node, CertificateNode.TAG_INTEGER);
        byte[] content = node.getContent();
        if (content == null || content.length == 0) {
            throw new CertificateParsingException("empty integer");
        }
        BigInteger value = new BigInteger(content);
        if (value.bitLength() > 31) {
            throw new CertificateParsingException("integer out of range");
        }
        return value.intValue();
    }

    private static void expect(CertificateNode node, int tag) throws CertParseException {
        if (node == null || node.getTag() != tag) {
            throw new CertParseException(ParseError.UNEXPECTED_TYPE);
        }
    }
}
