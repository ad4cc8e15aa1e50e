package com.dalveren.arch.network.factory

import android.content.Context

/** Opens the TCP client's connections for the application [context]. */
class ConnectionFactory(val context: Context)
