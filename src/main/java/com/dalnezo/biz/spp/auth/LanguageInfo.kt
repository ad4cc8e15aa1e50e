package com.dalnezo.biz.spp.auth

/**
 * @property timestamp 时间戳
 * @property lang 语言
 */
class LanguageInfo(val timestamp: Long, val lang: String)
