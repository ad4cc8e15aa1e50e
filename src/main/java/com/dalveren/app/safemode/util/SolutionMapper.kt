package com.dalveren.app.safemode.util

import com.dalveren.app.safemode.data.model.ActionDto
import com.dalveren.app.safemode.data.model.DialogDto
import com.dalveren.app.safemode.data.model.ExecutionDto
import com.dalveren.app.safemode.data.model.SolutionDto
import com.dalveren.app.safemode.domain.model.ActionEntity
import com.dalveren.app.safemode.domain.model.ArrayActions
import com.dalveren.app.safemode.domain.model.DialogEntity
import com.dalveren.app.safemode.domain.model.SafeModeAction
import com.dalveren.app.safemode.domain.model.SafeModeActions
import com.dalveren.app.safemode.domain.model.SolutionEntity

/**
 * Turns a solution from remote config into the steps ActionDispatcher runs. Each command is known
 * by its name; a command with an unknown name is left out.
 */
object SolutionMapper {

    @JvmStatic
    fun map(solution: SolutionDto): SolutionEntity {
        return SolutionEntity(
            dialog = solution.dialog?.let { map(it) },
            action = solution.action?.let { map(it) },
        )
    }

    private fun map(dialog: DialogDto): DialogEntity =
        DialogEntity(dialog.show, dialog.title, dialog.content, dialog.confirmText)

    private fun map(action: ActionDto): ActionEntity =
        ActionEntity(
            before = action.before?.mapNotNull { toAction(it) },
            execute = action.execute?.mapNotNull { toAction(it) },
            after = action.after?.mapNotNull { toAction(it) },
        )

    @JvmStatic
    fun toAction(execution: ExecutionDto): SafeModeAction? {
        val args: Array<String>? = execution.args
        return when (execution.cmd.trim().lowercase()) {
            "delete_files" -> SafeModeActions.DeleteFilesAction(args?.toList())
            "list_paths" -> ArrayActions.ArrayAction(args)
            "clear_cache" -> SafeModeActions.ClearCacheAction
            "restart_app" -> SafeModeActions.RestartAppAction
            "execute" -> SafeModeActions.ExecuteAction()
            "open_store" -> SafeModeActions.OpenStoreAction
            "react_reload" -> SafeModeActions.ReactReloadAction
            "clear_login" -> SafeModeActions.ClearLoginAction
            "reload_react" -> SafeModeActions.ReloadReactAction
            "reinit" -> SafeModeActions.ReinitAction
            else -> null
        }
    }
}
