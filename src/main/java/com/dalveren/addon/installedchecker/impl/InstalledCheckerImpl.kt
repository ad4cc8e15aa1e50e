package com.dalveren.addon.installedchecker.impl

import com.dalveren.addon.installedchecker.InstalledCheckerAddon

/** The installed-app checker add-on over the package manager. */
class InstalledCheckerImpl : InstalledCheckerAddon(PackageCheckerImpl())
