/*
 * Holds the help URL as a lazy value that is created when it is first read.
 */
package com.dalveren.app.ui.auth2.signup.relink

object HelpLinks {
    val helpUrl = lazy {
        "https://help.example/portal/webform/fcd9ee02a9634e8cb20030d5fee1f2b7"
    }
}
