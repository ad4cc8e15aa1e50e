package com.dalveren.luban.api.launch2

/** Stands for the launch monitor while it is not deployed: nothing is measured or reported. */
class DefaultLaunchModuleApi : Launch2ModuleApi {
    override fun setLaunch2ExtraInfo1(extra: Map<String, Any>) {}

    override fun setLaunch2ExtraInfo2(extra: Map<String, Any>) {}

    override fun reportNow(page: String?, event: Int) {}
}
