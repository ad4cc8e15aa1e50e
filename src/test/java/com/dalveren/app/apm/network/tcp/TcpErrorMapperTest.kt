package com.dalveren.app.apm.network.tcp

import com.dalveren.shopeenetwork.common.tcp.TcpErrorType
import org.junit.Assert.assertEquals
import org.junit.Test

class TcpErrorMapperTest {

    @Test
    fun reasonAndCodeComeFromTheCodeOfTheSameName() {
        assertEquals("unknown_host", TcpErrorMapper.getErrorReason(TcpErrorType.UNKNOWN_HOST))
        assertEquals(2, TcpErrorMapper.getErrorCode(TcpErrorType.UNKNOWN_HOST))
        assertEquals("timeout", TcpErrorMapper.getErrorReason(TcpErrorType.TIMEOUT))
    }

    @Test
    fun unlistedTypeMapsToUnknown() {
        assertEquals("unknown", TcpErrorMapper.getErrorReason(TcpErrorType.UNKNOWN))
        assertEquals(6, TcpErrorMapper.getErrorCode(TcpErrorType.UNKNOWN))
    }
}
