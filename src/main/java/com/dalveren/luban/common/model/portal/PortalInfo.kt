package com.dalveren.luban.common.model.portal

/** The portal (context) part of a monitor report. */
class PortalInfo {

    var items: MutableList<Item>? = null

    class Item {
        var type: String? = null
    }

    /** One frame of a reported stack. */
    class StacktraceElement(
        var method: String? = null,
        var file: String? = null
    )

    /** The activity stack at report time. */
    class ActivityInfo {
        private var pageType: String = ""
        private var stack: String = ""
        private var index: Int = 0

        fun getPageType(): String = pageType
        fun setPageType(value: String) { pageType = value }
        fun getStack(): String = stack
        fun setStack(value: String) { stack = value }
        fun getIndex(): Int = index
        fun setIndex(value: Int) { index = value }
    }

    class BreadCrumb

    class PortalSessionInfo

    class ImportantExtraInfo
}
