/*
 * Hosts a navigation graph in the layout's fragment container. Once arguments arrive, it inflates
 * the subclass's graph, lets the subclass adjust it, registers a destination listener and installs
 * the graph with the bundle as start arguments. A back press may first reach the shown fragment,
 * then tries up navigation, then a subclass hook, then the default handler.
 */
package com.dalveren.dalnezo.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.beeasy.renreren.R
import com.dalveren.dalnezo.common.databinding.SppBaseFragmentActivityBinding
import com.dalveren.dalnezo.common.ui.viewmodel.DefaultViewModel
import com.ixbevo.basesdk.config.ModuleConfig

abstract class NavActivity : BaseActivity<SppBaseFragmentActivityBinding, DefaultViewModel>() {

    override val viewModelClass: Class<DefaultViewModel>
        get() = DefaultViewModel::class.java

    override fun onArgumentsReady(bundle: Bundle) {
        initNavigation(bundle)
    }

    /* control navigation */

    val navController by lazy {
        // Resolved on first use, when the container must hold a NavHostFragment or the cast fails.
        val id = binding.navHostFragmentContainer.id
        val fragment = supportFragmentManager.findFragmentById(id)
        (fragment as NavHostFragment).navController
    }

    private lateinit var navGraph: NavGraph

    private fun initNavigation(bundle: Bundle) {
        // The hook runs before setGraph so its edits take effect, and the listener is added first
        // so it also sees the start destination.
        navGraph = navController.navInflater.inflate(getNavGraphId())
        onNavGraphReady(navGraph, bundle)
        navController.addOnDestinationChangedListener(NavDestinationListener(this))
        navController.setGraph(navGraph, bundle)
    }

    open fun onNavGraphReady(navGraph: NavGraph, bundle: Bundle) {
        // nothing here
    }

    override fun onBackPressed() {
        if (ModuleConfig.readBoolean(
                "authsdk_config",
                "enable_callback_fragment_background",
                true
            )
        ) {
            // Exceptions here are dropped and the handler's outcome is not checked, so processing
            // always continues below.
            try {
                // let the fragment currently shown react to the back press
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
                if (navHostFragment is NavHostFragment) {
                    val fragment = navHostFragment.childFragmentManager.primaryNavigationFragment
                    if (fragment is BackPressHandler) {
                        fragment.onBackPressed()
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        // navigateUp returns false at the graph's start, and only then do the hook and the default
        // handler run.
        if (handleUpNavigation()) return
        if (!interceptBackPress()) super.onBackPressed()
    }

    open fun interceptBackPress() = false

    open fun handleUpNavigation() = navController.navigateUp()

    abstract fun getNavGraphId(): Int

    /* create view */

    override fun createBinding(inflater: LayoutInflater) = SppBaseFragmentActivityBinding
        .inflate(inflater)
}
