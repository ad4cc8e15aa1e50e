package com.dalveren.luban.common.utils.page

/** Marks a receiver of the page events that PageEventBroadcaster collects. */
interface PageEventListener
