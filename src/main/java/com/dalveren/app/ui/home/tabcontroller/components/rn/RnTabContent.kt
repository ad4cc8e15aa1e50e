/*
 * Holds the module name and string props a ReactTabView is built from.
 */
package com.dalveren.app.ui.home.tabcontroller.components.rn

data class RnTabContent(
    val rnModuleName: String,
    val props: String
)
