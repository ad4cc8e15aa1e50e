package com.dalveren.app.ui.home

/**
 * Where the user is on the index (home) page, as the application component keeps it for the
 * process: [inChannel] while a channel page opened from home is shown (the new-user guide is then
 * kept). No file sets it yet, so it stays false.
 */
class IndexPageStatus {
    @JvmField
    var inChannel = false
}
