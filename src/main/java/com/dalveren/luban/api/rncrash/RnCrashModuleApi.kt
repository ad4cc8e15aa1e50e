package com.dalveren.luban.api.rncrash

/** The React Native crash monitor; it works through its tasks and has no calls of its own. */
interface RnCrashModuleApi
