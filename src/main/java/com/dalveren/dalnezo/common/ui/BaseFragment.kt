/*
 * Base for fragments shown inside a BaseActivity. It builds the subclass content binding, then
 * hands the arguments to the subclass and then to its view model. It relays that view model's
 * loading and result events to the host activity's view model, so the host's single loading dialog
 * and its finish handling serve both. Title, dismiss and toast events are applied to the host
 * directly. Observers are bound to viewLifecycleOwner, so they stop when the fragment's view is
 * destroyed.
 */
package com.dalveren.dalnezo.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.common.ui.topbar.TopBar
import com.dalveren.dalnezo.common.ui.viewmodel.DefaultViewModel
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel
import com.dalveren.dalnezo.livenesscheck.ui.fragment.LivenessCheckFragment

abstract class BaseFragment<Binding : ViewBinding, FragmentVM : SppViewModel> : Fragment() {
    abstract val viewModelClass: Class<FragmentVM>

    lateinit var contentBinding: Binding

    abstract fun createBinding(layoutInflater: LayoutInflater): Binding

    private val viewModelLazy = lazy { ViewModelProvider(this).get(viewModelClass) }

    val viewModel: FragmentVM
        get() = viewModelLazy.value

    /**
     * Scoped to the host activity, so every fragment in it shares this one DefaultViewModel.
     */
    private val activityViewModelLazy = lazy { ViewModelProvider(requireActivity()).get(DefaultViewModel::class.java) }

    val activityViewModel: DefaultViewModel
        get() = activityViewModelLazy.value

    private val host: BaseActivity<*, *>
        get() = requireActivity() as BaseActivity<*, *>

    /** The host BaseActivity's top bar; throws when the host is another activity. */
    val titleBar: TopBar
        get() = host.topBarDelegate

    /** The host BaseActivity's content binding, which sits below the top bar. */
    val binding: ViewBinding
        get() = host.binding

    /** The host BaseActivity's top bar height in pixels. */
    val titleBarHeight: Lazy<Int>
        get() = host.topBarHeightLazy

    abstract fun onArgumentsReady(arguments: Bundle)

    /**
     * Any failure, such as a missing NavController or an unknown destination, is logged and
     * swallowed, and the caller stays on the current screen.
     */
    fun navigateTo(destId: Int, bundle: Bundle) {
        try {
            NavHostFragment.findNavController(this)
                .navigate(destId, bundle)
        } catch (exception: Exception) {
            SdkUtil.logErrorPrefixedThrowable("SppBaseFragment", "navigate, error", exception)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before onViewCreated reads contentBinding. The container is not used here; the
        // returned root is attached by the fragment manager.
        contentBinding = createBinding(inflater)

        return contentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments ?: Bundle()

        onArgumentsReady(arguments)

        viewModel.handleArguments(arguments)
        // The value is set before its observer below is registered. LiveData hands its latest
        // value to that observer once the view is started, so any open operation dialog is still
        // dismissed.
        viewModel.dismissLiveData.value = true

        initViews()

        // Feeds the host's loading counter. Outside a BaseActivity the event is dropped.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { loading ->
            (activity as? BaseActivity<*, *>)?.viewModel?.loadingLiveData?.value = loading
        })

        viewModel.titleLiveData.observe(viewLifecycleOwner, Observer {
            activity?.title = it
        })

        viewModel.dismissLiveData.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                (activity as? BaseActivity<*, *>)?.operationDialog?.dismiss()
            }
        })

        viewModel.resultLiveData.observe(viewLifecycleOwner, Observer { result ->
            (activity as? BaseActivity<*, *>)?.viewModel?.resultLiveData?.value = result
        })

        viewModel.toastLiveData.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })

        // True only when the fragment that last reached this point in the activity is a
        // LivenessCheckFragment.
        activityViewModel.livenessLiveData.value = this is LivenessCheckFragment
    }

    open fun initViews() = Unit

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
