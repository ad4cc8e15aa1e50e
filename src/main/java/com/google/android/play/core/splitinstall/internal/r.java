package com.google.android.play.core.splitinstall.internal;

import java.util.List;

/**
 * Makes the class loader's path elements for split code: the loader's path list, the local
 * files to add and those found remotely.
 */
public interface r {
    Object[] a(Object pathList, List<?> localPathList, List<?> remotePathList);
}
