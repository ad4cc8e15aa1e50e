package com.dalveren.network

/** The app's TCP network client; it is set up through the registrations of NetworkBuilder. */
open class NetworkClient : NetworkBuilder()
