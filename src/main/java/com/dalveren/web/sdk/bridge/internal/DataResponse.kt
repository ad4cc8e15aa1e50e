package com.dalveren.web.sdk.bridge.internal

/** The bridge answer under the name that the dispatch runnables use (success/error). */
typealias DataResponse<T> = BrizziRequestCallback<T>
