/*
 * Builds the package checker by passing a new PackageCheckerDelegate to the PackageCheckerWrapper
 * constructor and adds no behaviour of its own.
 */
package com.dalveren.addon.installedchecker.impl;

import com.dalveren.addon.installedchecker.PackageCheckerWrapper;

public final class PackageCheckerImpl extends PackageCheckerWrapper {
  public PackageCheckerImpl() {
    super(new PackageCheckerDelegate());
  }
}
