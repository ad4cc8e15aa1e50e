package com.dalveren.app.util

import android.content.Context
import com.path.android.jobqueue.network.NetworkEventProvider
import com.path.android.jobqueue.network.NetworkUtilImpl

/**
 * The job queue's network util. It also keeps the listener that the job manager registers, so
 * the login flow can tell the job manager about the network state itself.
 */
class JobNetworkUtil(context: Context) : NetworkUtilImpl(context) {
    private var current: NetworkEventProvider.Listener? = null

    val listener: NetworkEventProvider.Listener?
        get() = current

    override fun setListener(listener: NetworkEventProvider.Listener?) {
        current = listener
        super.setListener(listener)
    }
}
