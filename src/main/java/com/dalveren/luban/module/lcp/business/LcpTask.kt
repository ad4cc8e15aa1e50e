package com.dalveren.luban.module.lcp.business

/** One page's largest-contentful-paint measure: the page and the time its largest content took. */
class LcpTask(@JvmField val pageName: String, @JvmField val lcpTime: Long)
