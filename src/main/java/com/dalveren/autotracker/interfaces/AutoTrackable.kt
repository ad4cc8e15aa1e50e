package com.dalveren.autotracker.interfaces

/** A screen that the auto tracker follows; its provider names it (null: tracked by its class alone). */
interface AutoTrackable {
    fun getTagProvider(): TagProvider?
}
