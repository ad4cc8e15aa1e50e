package com.google.android.exoplayer2

/**
 * An error of playback. a_5 is its error code: 1xxx misc, 2xxx input/output (2001 network
 * connection failed, 2002 connection timeout, 2003 bad http status, 2004 bad http content type),
 * 3xxx parsing (3003 unsupported manifest), 4xxx decoding, 5xxx audio track, 6xxx DRM.
 */
open class s1(
    message: String?,
    cause: Throwable?,
    @JvmField val a_5: Int
) : Exception(message, cause), h
