package com.dalveren.app.safemode.domain.model

/**
 * The safe-mode steps that ActionDispatcher knows how to run.
 */
object SafeModeActions {
    /** Deletes the files or folders; "internal://" and "external://" paths are under the app's storage roots. */
    class DeleteFilesAction(val paths: List<String?>?) : SafeModeAction()

    /** Clears the app's caches. */
    object ClearCacheAction : SafeModeAction()

    /** Restarts the app into its start screen. */
    object RestartAppAction : SafeModeAction()

    /** Runs the fix's pending task on the main thread while an activity is shown. */
    class ExecuteAction : SafeModeAction()

    /** Opens the app's page in the store. */
    object OpenStoreAction : SafeModeAction()

    /** Reloads the React bundle. */
    object ReactReloadAction : SafeModeAction()

    /** Signs the user out by clearing the stored login. */
    object ClearLoginAction : SafeModeAction()

    /** Turns React's developer reload on (React host process) or reloads React. */
    object ReloadReactAction : SafeModeAction()

    /** Resets the app's state and sets it up again. */
    object ReinitAction : SafeModeAction()
}
