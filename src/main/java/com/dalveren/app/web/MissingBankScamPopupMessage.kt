package com.dalveren.app.web

/**
 * The data of the web page's "showMissingBankScamPopup" call, read from the bridge JSON through
 * WebRegister's Gson. It carries no field that the app reads.
 */
class MissingBankScamPopupMessage
