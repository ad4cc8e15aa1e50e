package com.dalveren.lib.integrate.config

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class HostValidatorTest {
    @Test
    fun ipLiteralsAreToldApartFromNames() {
        assertTrue(HostValidator.isIpAddress("10.0.2.255"))
        assertTrue(HostValidator.isIpAddress("2001:db8::1"))
        assertFalse(HostValidator.isIpAddress("256.1.1.1"))
        assertFalse(HostValidator.isIpAddress("cdn.example.com"))
        assertFalse(HostValidator.isIpAddress("beef"))
    }

    @Test
    fun aDomainNeedsTwoWellFormedLabels() {
        assertTrue(HostValidator.isValidDomain("api.example.co.id"))
        assertFalse(HostValidator.isValidDomain("localhost"))
        assertFalse(HostValidator.isValidDomain("-bad.example.com"))
        assertFalse(HostValidator.isValidDomain("a..example.com"))
        assertFalse(HostValidator.isValidDomain("1.2.3.4"))
        assertTrue(HostValidator.isValidHost("1.2.3.4"))
    }

    @Test
    fun contactsAreBlockedOnlyForListedCountries() {
        HostValidator.blockedCountries.add("XX")
        try {
            assertTrue(HostValidator.isBlocked("xx"))
            assertFalse(HostValidator.isBlocked("SG"))
        } finally {
            HostValidator.blockedCountries.clear()
        }
    }
}
