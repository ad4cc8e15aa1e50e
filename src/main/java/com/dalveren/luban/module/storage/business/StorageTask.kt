package com.dalveren.luban.module.storage.business

import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

/**
 * The storage monitor task; storage use is reported while it runs.
 */
internal class StorageTask(property: TaskProperty) : BaseTask(property)
