/*
 * Holds a page id and a transparency flag, built only inside the module.
 */
package com.dalveren.luban.common.utils.page

data class PageTrackingInfo internal constructor(val pageId: String, val isTransparent: Boolean)
