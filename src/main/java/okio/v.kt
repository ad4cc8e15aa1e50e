package okio

/**
 * The disk usage manager's guard over disabled cleanup callbacks: the names of callbacks that must
 * not run, loaded once before the first cleanup pass and kept across passes.
 */
class v {
    private val disabled = HashSet<String>()
    private var loaded = false

    @Synchronized
    fun shouldLoadMeta(): Boolean = !loaded

    @Synchronized
    fun loadMeta() {
        loaded = true
    }

    /** Keeps the current list for the next pass. */
    @Synchronized
    fun saveMeta() {
        loaded = true
    }

    @Synchronized
    fun disable(name: String) {
        disabled.add(name)
    }

    @Synchronized
    fun isDisabled(name: String): Boolean = name in disabled

    /** Called just before an account sync starts. */
    fun beforeSyncAccount() {
    }

    /** Called just after an account sync returns. */
    fun afterSyncAccount() {
    }

    companion object {
        /** The image loaders' memory cache, once made; the image monitor reads its size. */
        @JvmField
        @Volatile
        var e_3: com.bumptech.glide.load.engine.cache.LruResourceCache? = null
    }
}
