package com.dalveren.addon.common

/** The result sent to a bridge caller, under the name that the screen and screenshot bridges use. */
typealias DataResponse<T> = BridgeResult<T>
