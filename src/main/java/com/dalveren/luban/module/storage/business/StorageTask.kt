package com.dalveren.luban.module.storage.business

import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.AppCoroutineScopes
import com.dalveren.luban.threads.IoDispatchers
import kotlinx.coroutines.launch

/**
 * The storage monitor task: when it starts, the storage module collects the disk usage once, off
 * the calling thread.
 */
internal class StorageTask(property: TaskProperty) : BaseTask(property) {

    override fun run() {
        AppCoroutineScopes.appScope.launch(IoDispatchers.io) { SpearLoader.load(StorageModuleApi::class.java)?.forceCollect() }
    }
}
