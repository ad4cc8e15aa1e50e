package com.dalveren.app.manager

/**
 * The application's push manager (ApplicationComponent.pushManager()), which the user component
 * hands to the React data bridge as its bridge manager.
 */
class PushManager : BridgeManager
