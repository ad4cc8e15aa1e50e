package com.dalveren.app.ui.auth2.login

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.v0
import com.beeasy.renreren.R
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.addon.installedchecker.impl.PackageCheckerDelegate
import com.dalveren.app.ui.auth2.ILoginSignUpView
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper
import com.dalveren.app.ui.base.BaseViewLifecycle
import com.dalveren.app.util.AlbumInfoHolder
import com.dalveren.app.util.Navigator
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import javax.inject.Inject

/**
 * Fills its parent as a vertical layout on a white background. Subclasses supply the presenter,
 * view setup and page type.
 */
abstract class BaseLoginView(context: Context) : LinearLayout(context),
    BaseViewLifecycle,
    ILoginSignUpView {

    abstract val presenter: BaseLoginPresenter<*>

    /**
     * Must be assigned before onDialogDismissed runs, because that method finishes this activity.
     */
    override lateinit var activity: Activity

    abstract fun setupViews()

    abstract fun getPageType(): String

    final override fun onAttach() {}

    final override fun showToast(message: String?) {
        v0.o(message)
    }

    override fun onDestroy() {}

    final override fun onDialogDismissed() {
        activity.finish()
    }

    final override fun onStart() {}

    /**
     * Sets up the page's WhatsApp log-in entry when its check (WHATSAPP_CHECK_ENTRY_POINT, posted as
     * the page opens) comes back: the entry is there only with WhatsApp on the device. The page has
     * no view of its own for it; [WhatsappEntryHelper.entryPointRegistered] tells whether it is set up.
     */
    fun setupWhatsappView() {
        WhatsappEntryHelper.entryPointRegistered.set(PackageCheckerDelegate().isInstalled(context, "com.whatsapp"))
    }

    @Suppress("LateinitUsage")
    override var mAnimatedLoading: View? = null

    @Suppress("LateinitUsage")
    override var mLoadingTimeoutRunnable: Runnable? = null

    /**
     * Runs during construction, so the layout params, orientation and background are in place
     * before any subclass init block.
     */
    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        setBackgroundColor(androidx.appcompat.g.j(R.color.white))
    }

    //region DI
    @Inject
    override lateinit var navigator: Navigator

    /**
     * Injected fields stay unset until a subclass injects them, and reading them earlier throws.
     * PhoneLoginView injects in its own init.
     */
    @Inject
    lateinit var scope: AlbumInfoHolder

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var userLoginStore: UserLoginStore

    @Inject
    lateinit var deviceStore: DataStore
    //endregion
}
