package com.dalveren.app.tracking.trackingv3.model

/**
 * One user-action record: what was done (operation) on which page, section and target, with its
 * payload. Built through [InfoBuilder] or the click/view/impression/action helpers.
 */
class Info(
    val operation: String,
    val pageType: String,
    val pageSection: String,
    val targetType: String,
    val data: Any?
) {

    class InfoBuilder {
        var operation: String? = null
        var pageType: String? = null
        var pageSection: String? = null
        var targetType: String? = null
        var data: Any? = null

        fun withOperation(operation: String?) = apply { this.operation = operation }
        fun withPageType(pageType: String?) = apply { this.pageType = pageType }
        fun withPageSection(pageSection: String?) = apply { this.pageSection = pageSection }
        fun withTargetType(targetType: String?) = apply { this.targetType = targetType }
        fun withData(data: Any?) = apply { this.data = data }

        fun build(): Info = Info(operation ?: "", pageType ?: "", pageSection ?: "", targetType ?: "", data)

        fun build(operation: String, data: Any?): Info = withOperation(operation).withData(data).build()

        companion object {
            @JvmStatic
            fun builder() = InfoBuilder()
        }
    }

    companion object {
        @JvmStatic
        fun click(builder: InfoBuilder, data: Any?): Info = builder.build("click", data)

        @JvmStatic
        fun view(builder: InfoBuilder, data: Any?): Info = builder.build("view", data)

        @JvmStatic
        fun impression(builder: InfoBuilder, data: List<*>?): Info = builder.build("impression", data)

        @JvmStatic
        fun action(action: String, builder: InfoBuilder, data: Any?): Info = builder.build(action, data)
    }
}
