package com.dalveren.luban.common.utils.page

/** What PageObserverRegistry keeps: an observer of the pages shown. */
interface PageObserver
