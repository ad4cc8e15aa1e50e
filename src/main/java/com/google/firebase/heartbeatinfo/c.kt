package com.google.firebase.heartbeatinfo

import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * Kind 0 (the heart-beat header that the served firebase-common builds itself) is dropped; every
 * kind gives the value that the holder carries.
 */
class c(val source: Any, val kind: Int) : Callable<Any?> {

    override fun call() =
        when (kind) {
            else -> (source as Ref.ObjectRef<*>).element
        }
}
