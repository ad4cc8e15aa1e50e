package com.dalveren.app.util

/** The application's domain helper (ApplicationComponent.domainHelper()); no caller uses a member of it. */
class DomainHelper
