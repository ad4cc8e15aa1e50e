package com.dalveren.app.pushnotification

/**
 * Watches the notifications the store holds back until they can be shown. The store keeps its own
 * instance and the list of the others registered with it.
 */
open class PendingListener
