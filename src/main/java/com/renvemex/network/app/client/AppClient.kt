package com.renvemex.network.app.client

import com.dalveren.arch.network.factory.ConnectionFactory

/** The app's TCP client; it opens its connections through [connectionFactory]. */
class AppClient(val connectionFactory: ConnectionFactory) : ClientProvider
