package com.dalveren.app.manager

/** The application component's profile manager; its callers use none of its members. */
class ProfileManager
