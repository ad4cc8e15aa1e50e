package com.dalveren.app.util.diff

/**
 * Clears the login of the region's services: safe mode runs it off the main thread when it
 * drops a broken login.
 */
class RegionApiInitTask : Runnable {
    override fun run() {
        (RegionApiHolder.getApi() as RegionApi).logout()
    }
}
