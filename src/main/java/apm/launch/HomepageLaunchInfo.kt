package apm.launch

/**
 * The launch record of the home page. The first step of the home launch that runs creates the one
 * instance; the steps' start and end marks go to AspectRecorder under this class's step names.
 */
class HomepageLaunchInfo {
    companion object {
        @JvmField
        var instance: HomepageLaunchInfo? = null
    }
}
