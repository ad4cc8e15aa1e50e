/*
 * Concrete addon that builds its delegate as a DataStoreAsyncStorage from the given BaseContext,
 * so construction throws if the data store factory has not been set yet.
 */
package com.dalveren.addon.asyncstorage.impl

import com.dalveren.addon.asyncstorage.AsyncStorageAddon
import com.dalveren.core.context.BaseContext

class AsyncStorageAddonImpl(baseContext: BaseContext) : AsyncStorageAddon(DataStoreAsyncStorage(baseContext))
