package com.dalveren.luban.module.koom.business.dump

/**
 * Marks the hprof file a following dump writes as one to strip: [hprofName] records its path in
 * [strippedNames].
 */
class StripHprofHeapDumper : HeapDumper() {

    override val isStrip: Boolean = true

    /** Marks [path] as the next dump to strip. */
    fun hprofName(path: String) {
        synchronized(strippedNames) { strippedNames.add(path) }
    }

    override fun dump(path: String): Boolean {
        hprofName(path)
        return ForkJvmHeapDumper().dump(path)
    }

    companion object {
        /** The paths marked for stripping. */
        @JvmStatic
        val strippedNames: MutableSet<String> = LinkedHashSet()
    }
}
