package com.dalveren.core.dynamicdelivery.globalsplitinstall

/** A failed install call, with the store's error code. */
class SplitInstallException(val errorCode: Int, message: String? = null) :
    Exception(message ?: "Split install failed with error code $errorCode")
