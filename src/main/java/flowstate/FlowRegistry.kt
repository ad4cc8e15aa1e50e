package flowstate

import com.dalveren.app.ui.auth2.flow.FlowController

/**
 * Holds the auth flow in progress. At most one controller is current: FlowController.attach
 * replaces the previous one here, and FlowLifecycleCallbacks follows the current controller's
 * screens.
 */
object FlowRegistry {
    /**
     * The flow in progress, or null when none is attached.
     */
    @JvmStatic
    var controller: FlowController? = null

    /**
     * The lifecycle listener is process-wide, so it is registered once for all controllers.
     */
    @JvmStatic
    var hasRegisteredLifeCycleListening: Boolean = false
}
