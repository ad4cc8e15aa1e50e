package com.renvemex.network.app.client

/** The app's TCP client as the network component receives it. */
interface ClientProvider
