package com.dalveren.dalnezo.common.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dalveren.dalnezo.common.ui.viewmodel.DefaultViewModel

/**
 * Titles come from the destination's label; a destination without one leaves the title as it
 * is. owner's viewModel must be a DefaultViewModel, otherwise the cast throws.
 */
class NavDestinationListener(private val owner: NavActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        destination.label?.let { (owner.viewModel as DefaultViewModel).setTitle(it.toString()) }
    }
}
