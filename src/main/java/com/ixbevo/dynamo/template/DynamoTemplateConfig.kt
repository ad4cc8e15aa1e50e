/*
 * Immutable download settings for templates; only appId has a default, so the flag, retry count,
 * timeout and request gap must always be passed.
 */
package com.ixbevo.dynamo.template

data class DynamoTemplateConfig(
    /**
     * 模版分组id
     */
    val appId: String = "shopeepay",

    /**
     * 下载功能是否开启
     */
    val enableUseDynamoDownload: Boolean,

    /**
     * 下载重试次数
     */
    val downLoadRetryCount: Int,

    /**
     * 下载超时时间
     */
    val downLoadTimeout: Int,

    /**
     * 模版下载请求限制时间(模版请求时间间隔)
     */
    val templateRequestTimeGap: Int
)
