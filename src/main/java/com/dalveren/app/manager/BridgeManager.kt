package com.dalveren.app.manager

/** The manager the React data bridge is handed (DataBridgeHandler); the bridge reads none of its members. */
interface BridgeManager
