/*
 * A concrete PfbManagerPackage that adds nothing, so the package can be instantiated.
 */
package com.dalveren.addon.pfbmanager.impl

import com.dalveren.addon.pfbmanager.PfbManagerPackage

class PfbManagerImpl : PfbManagerPackage()
