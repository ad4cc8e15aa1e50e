package com.dalveren.dalnezo.common.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dalveren.dalnezo.common.ui.viewmodel.DefaultViewModel

/**
 * Titles come from the destination's numeric id as text; owner's viewModel must be a
 * DefaultViewModel, otherwise the cast throws.
 */
class NavDestinationListener(private val owner: NavActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        (owner.viewModel as DefaultViewModel).setTitle(destination.id.toString())
    }
}
