package com.dalveren.luban.common.utils.page

/**
 * The real source page recorded for a jumping page, from [link]. It binds to the first target
 * page opened within [timeout] ms of [bindTime]; [boundTargetId] is that target's hash code, -1
 * while unbound.
 */
internal class RealSourceEntry(
    val realSource: String,
    val link: String,
    val bindTime: Long = System.currentTimeMillis(),
    val timeout: Long = 500L
) {
    var boundTargetId: Int = -1
}
