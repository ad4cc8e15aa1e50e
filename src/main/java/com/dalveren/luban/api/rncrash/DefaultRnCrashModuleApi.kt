package com.dalveren.luban.api.rncrash

/** Stands for the React Native crash monitor while it is not deployed. */
class DefaultRnCrashModuleApi : RnCrashModuleApi
