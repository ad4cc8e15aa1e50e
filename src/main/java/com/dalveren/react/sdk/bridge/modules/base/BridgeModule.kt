package com.dalveren.react.sdk.bridge.modules.base

/** A bridge module that a screen registers by name so that its React pages can reach it. */
interface BridgeModule
