package androidx.lifecycle

import com.ixbevo.dynamic.base.DUTemplate

/** Told of a dynamic template once it is ready: [onTemplateReady] receives it. */
fun interface TemplateReadyListener {
    fun onTemplateReady(template: DUTemplate)
}
