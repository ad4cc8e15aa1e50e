package com.dalveren.app.ui.home.native_home.page

internal object FollowingTask : () -> Unit {
    override fun invoke() {
    }
}
