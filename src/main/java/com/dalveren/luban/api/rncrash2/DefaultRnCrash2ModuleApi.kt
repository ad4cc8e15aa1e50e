package com.dalveren.luban.api.rncrash2

import com.dalveren.luban.base.logger.LLog

/** Stands in when the React Native crash monitor is not installed: crashes are only logged. */
class DefaultRnCrash2ModuleApi : RnCrash2ModuleApi {
    override fun collectAndReport(data: String) {
        LLog.debug("DefaultRnCrash2ModuleApi", "dropped $data")
    }
}
