package com.dalveren.luban.module.litewindow.data

/** Log text for a page that is not on the lite window's allow-list. */
class PageNotAllowedMessage(private val pageId: String?) : () -> String {
    override fun invoke(): String = "monitorActivity, page not allowed, pageId:$pageId"
}
