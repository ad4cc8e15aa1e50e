package com.dalveren.app.web.protocol

/**
 * The data of the web page's "showPopUp" call, read from the bridge JSON through
 * WebRegister's Gson. It carries no field that the app reads.
 */
class ShowPopUpMessage
