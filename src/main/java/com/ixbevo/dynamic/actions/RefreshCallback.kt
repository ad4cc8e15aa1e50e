/*
 * Clears a refresh marker once a token request finishes. onError and onSuccess both remove the key
 * from the access key's DataStore, and the response is ignored.
 */
package com.ixbevo.dynamic.actions

import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.data.DataStore
import com.ixbevo.dynamic.wrapper.TokenProvider

class RefreshCallback(
    private val duContext: DUContext,
    private val key: String
) : TokenProvider.TokenCallback {

    override fun onError() {
        val dataStore = DataStore.getStore(duContext.accessKey)
        dataStore.remove(key)
    }

    override fun onSuccess(response: String) {
        val dataStore = DataStore.getStore(duContext.accessKey)
        dataStore.remove(key)
    }
}
