package com.dalveren.mms.mmsgenericuploader.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.mms.mmsgenericuploader.MimeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdditionalCertificateTest {

    private static CertificateGroup group(MimeType type, long expiredTime, String... ids) {
        List<String> attach = new ArrayList<>();
        for (String id : ids) {
            attach.add("a" + id);
        }
        return new CertificateGroup(type, new ArrayList<>(Arrays.asList(ids)), attach, expiredTime, null);
    }

    @Test
    public void takesIdsGroupByGroupAndShrinksThePool() {
        long later = System.currentTimeMillis() + 60_000;
        AdditionalCertificate pool = new AdditionalCertificate();
        pool.addAdditionalCertificate(group(MimeType.VIDEO, later, "1", "2", "3"));
        pool.addAdditionalCertificate(group(MimeType.VIDEO, later, "4", "5", "6", "7"));

        List<CertificateGroup> taken = pool.getAdditionalCertificate(5, MimeType.VIDEO);

        assertEquals(2, taken.size());
        assertEquals(Arrays.asList("1", "2", "3"), taken.get(0).fileIds);
        assertEquals(Arrays.asList("a1", "a2", "a3"), taken.get(0).attachFileIds);
        assertEquals(Arrays.asList("4", "5"), taken.get(1).fileIds);
        assertEquals(2, pool.getAdditionalCertificateCount(MimeType.VIDEO));
        assertEquals(1, pool.getVideoAdditionalCertificate().size());
    }

    @Test
    public void aGroupShortOfUsableIdsIsSkippedAndKeepsItsIds() {
        long later = System.currentTimeMillis() + 60_000;
        AdditionalCertificate pool = new AdditionalCertificate();
        pool.addAdditionalCertificate(group(MimeType.IMAGE, later, "", "1"));
        pool.addAdditionalCertificate(group(MimeType.IMAGE, later, "2", "3"));

        List<CertificateGroup> taken = pool.getAdditionalCertificate(2, MimeType.IMAGE);

        assertEquals(1, taken.size());
        assertEquals(Arrays.asList("2", "3"), taken.get(0).fileIds);
        assertEquals(Arrays.asList("", "1"), pool.getImageAdditionalCertificate().get(0).fileIds);
    }

    @Test
    public void expiredGroupsAreDroppedAndAShortPoolGivesNothing() {
        AdditionalCertificate pool = new AdditionalCertificate();
        pool.addAdditionalCertificate(group(MimeType.IMAGE, System.currentTimeMillis() - 1, "1", "2"));
        pool.addAdditionalCertificate(group(MimeType.IMAGE, System.currentTimeMillis() + 60_000, "3"));

        assertNull(pool.getAdditionalCertificate(2, MimeType.IMAGE));
        assertEquals(1, pool.getImageAdditionalCertificate().size());
        assertNull(pool.getAdditionalCertificate(1, MimeType.AUDIO));
    }
}
