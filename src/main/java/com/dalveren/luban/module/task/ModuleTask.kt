package com.dalveren.luban.module.task

/** Anything that carries a monitor task's [TaskProperty]. */
interface ModuleTask {
    val property: TaskProperty
}
