package com.dalveren.app.web.protocol.notification

/**
 * The data of the web page's "passDataItemShipping" notification, read from the bridge JSON through
 * WebRegister's Gson. It carries no field that the app reads.
 */
class UpdateItemShippingMessage
