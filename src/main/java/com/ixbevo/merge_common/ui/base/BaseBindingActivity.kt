package com.ixbevo.merge_common.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Activity laid out from a view binding, with a view model of its own. On create it inflates the
 * binding, makes the view model, passes it the launch extras (an empty Bundle when there are
 * none) and then lets the subclass set up its content.
 */
abstract class BaseBindingActivity<B : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: B

    lateinit var viewModel: VM

    abstract fun getViewModelClass2(): Class<VM>

    abstract fun createBinding(inflater: LayoutInflater): B

    abstract fun setupContent(savedInstanceState: Bundle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(getViewModelClass2())
        viewModel.onBundleReceived(intent?.extras ?: Bundle())
        setupContent(savedInstanceState ?: Bundle())
    }
}
