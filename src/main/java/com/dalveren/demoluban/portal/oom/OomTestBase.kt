package com.dalveren.demoluban.portal.oom

/**
 * One memory-pressure case of the demo portal (a leak or an out-of-memory maker). The portal
 * receiver runs the case's work itself; the maker names which case it is, in its logs and traces.
 */
open class OomTestBase {
    /** The case's name as the portal logs it, e.g. "HeapOomMaker". */
    val caseName: String
        get() = javaClass.simpleName
}
