package com.dalveren.app.util

/** The application's language helper (ApplicationComponent.languageHelper()); no caller uses a member of it. */
class LanguageHelper
