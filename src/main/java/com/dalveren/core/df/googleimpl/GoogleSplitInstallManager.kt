package com.dalveren.core.df.googleimpl

import android.app.Activity
import com.dalveren.core.dynamicdelivery.SplitInstallManager
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitSessionState
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTask
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import java.util.concurrent.ConcurrentHashMap
import com.google.android.play.core.splitinstall.SplitInstallManager as PlaySplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest as PlaySplitInstallRequest

/**
 * The global split install calls served by the Play store. The last Play state of each session is
 * kept, since the confirmation dialog needs the store's own state object.
 */
class GoogleSplitInstallManager(private val manager: PlaySplitInstallManager) : SplitInstallManager {

    private val playStates = ConcurrentHashMap<Int, SplitInstallSessionState>()

    private val stateConverter = ResultConverter<SplitInstallSessionState, SplitSessionState> { toGlobal(it) }

    private fun toGlobal(state: SplitInstallSessionState): SplitSessionState {
        playStates[state.sessionId()] = state
        return SplitSessionState(
            state.sessionId(),
            state.status(),
            state.errorCode(),
            state.bytesDownloaded(),
            state.totalBytesToDownload(),
            state.moduleNames(),
        )
    }

    override fun startInstall(request: SplitInstallRequest): SplitTask<Int> {
        val builder = PlaySplitInstallRequest.newBuilder()
        request.moduleNames.forEach { builder.addModule(it) }
        request.languages?.forEach { builder.addLanguage(it) }
        return GoogleSplitTask(manager.startInstall(builder.build()), ResultConverter { it })
    }

    override fun deferredInstall(moduleNames: List<String>): SplitTask<Void> =
        GoogleSplitTask(manager.deferredInstall(moduleNames), ResultConverter { it })

    override fun deferredUninstall(moduleNames: List<String>): SplitTask<Void> =
        GoogleSplitTask(manager.deferredUninstall(moduleNames), ResultConverter { it })

    override fun getInstalledModules(): Set<String> = manager.installedModules

    override fun cancelInstall(sessionId: Int): SplitTask<Void> =
        GoogleSplitTask(manager.cancelInstall(sessionId), ResultConverter { it })

    override fun getSessionState(sessionId: Int): SplitTask<SplitSessionState> =
        GoogleSplitTask(manager.getSessionState(sessionId), stateConverter)

    /** False when the store never reported the session, so there is no dialog to show. */
    override fun startConfirmationDialogForResult(state: SplitSessionState, activity: Activity): Boolean {
        val playState = playStates[state.sessionId()] ?: return false
        return manager.startConfirmationDialogForResult(playState, activity, CONFIRMATION_REQUEST_CODE)
    }

    override fun registerListener(listener: SplitInstallListener) {
        manager.registerListener { state -> listener.onStateUpdate(toGlobal(state)) }
    }

    companion object {
        const val CONFIRMATION_REQUEST_CODE = 9001
    }
}
