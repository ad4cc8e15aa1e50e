package com.dalveren.app.manager

/**
 * The application component's session manager (sessionManager()): the activity components only
 * check that there is one; no caller uses a member of it.
 */
class SessionManager
