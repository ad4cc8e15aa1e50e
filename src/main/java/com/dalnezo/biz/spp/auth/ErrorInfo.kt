/*
 * Holds either an error code with its message and a timestamp of -1, or a timestamp with code 0
 * and an empty message.
 */
package com.dalnezo.biz.spp.auth

/**
 * 错误信息包装
 *
 * @property timestamp 时间戳
 */
class ErrorInfo {
    val code: Int
    val msg: String
    val timestamp: Long

    constructor(code: Int, msg: String) : this(code, msg, -1L)

    constructor(timestamp: Long) : this(0, "", timestamp)

    private constructor(code: Int, msg: String, timestamp: Long) {
        this.code = code
        this.msg = msg
        this.timestamp = timestamp
    }
}
