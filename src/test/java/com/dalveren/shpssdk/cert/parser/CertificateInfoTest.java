package com.dalveren.shpssdk.cert.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalveren.shpssdk.device.cert.asn1.CertificateNode;
import com.dalveren.shpssdk.device.cert.asn1.CertificateSequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CertificateInfoTest {

    private static List<CertificateNode> head() {
        return new ArrayList<>(Arrays.asList(
                new CertificateNode(CertificateNode.TAG_OCTET_STRING, new byte[]{7, 8}),
                new CertificateNode(CertificateNode.TAG_BOOLEAN, new byte[]{(byte) 0xFF}),
                new CertificateNode(CertificateNode.TAG_INTEGER, new byte[]{0x01, 0x00})));
    }

    @Test
    public void threeElementsGiveNoPayloadAndFourGiveOne() throws Exception {
        CertificateInfo info = CertificateInfo.parse(new CertificateSequence(head()));
        assertArrayEquals(new byte[]{7, 8}, info.getTag());
        assertTrue(info.isFlag());
        assertEquals(256, info.getVersion());
        assertNull(info.getPayload());

        List<CertificateNode> four = head();
        four.add(new CertificateNode(CertificateNode.TAG_OCTET_STRING, new byte[]{9}));
        assertArrayEquals(new byte[]{9}, CertificateInfo.parse(new CertificateSequence(four)).getPayload());
    }

    @Test
    public void anElementOfTheWrongKindIsRejected() throws Exception {
        try {
            CertificateInfo.parse(new CertificateNode(CertificateNode.TAG_OCTET_STRING, new byte[0]));
            fail();
        } catch (CertParseException e) {
            assertEquals(ParseError.UNEXPECTED_TYPE, e.getError());
        }
        List<CertificateNode> swapped = head();
        swapped.set(1, new CertificateNode(CertificateNode.TAG_INTEGER, new byte[]{1}));
        try {
            CertificateInfo.parse(new CertificateSequence(swapped));
            fail();
        } catch (CertParseException expected) {
        }
    }
}
