package com.dalveren.core.context

/**
 * A named scope for modules: it carries configs (read by key, for example "image_loader_config")
 * and is the key under which per-context services and loaders are kept. A child made with
 * createContext or newBuilder(id, name) starts with a copy of its parent's configs.
 */
open class BaseContext @JvmOverloads constructor(
    val id: String,
    val name: String,
    val parent: BaseContext? = null,
    configs: Map<String, Any?> = emptyMap()
) {
    val configs: Map<String, Any?> = HashMap(configs)

    /** Per-context caches (image loaders, services) are keyed by this. */
    val key: String
        get() = id

    fun createContext(id: String, name: String): BaseContext = BaseContext(id, name, this, configs)

    /** A builder for a context with this one's id, name and configs, to which configs can be added. */
    fun newBuilder(): Builder = Builder(id, name, parent, configs)

    /** A builder for a child context of this one. */
    fun newBuilder(id: String, name: String): Builder = Builder(id, name, this, configs)

    override fun toString(): String = "BaseContext(id=$id, name=$name)"

    class Builder(
        private val id: String,
        private val name: String,
        private val parent: BaseContext?,
        configs: Map<String, Any?>
    ) {
        private val configs = HashMap(configs)

        fun put(config: ContextConfig<*>): Builder {
            configs[config.key] = config.value
            return this
        }

        fun setImageLoaderConfig(config: ContextConfig<*>): Builder = put(config)

        fun build(): BaseContext = BaseContext(id, name, parent, configs)
    }
}
