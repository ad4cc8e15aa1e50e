package com.dalveren.luban.trackerinternal.base.eventHandler.sender

/** A sender of the tracker's cached events; the flush runnables take it and flush its strategy. */
interface EventSender
