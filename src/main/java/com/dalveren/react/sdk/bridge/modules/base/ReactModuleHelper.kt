package com.dalveren.react.sdk.bridge.modules.base

/**
 * State that a React module keeps for one host activity. Modules make one per host through
 * initHelper, and the host holds it under the module's name.
 */
open class ReactModuleHelper
