package com.dalveren.commonbase

/** A page delegate that handles the common account and login events of the event bus. */
interface CommonEventHandler
