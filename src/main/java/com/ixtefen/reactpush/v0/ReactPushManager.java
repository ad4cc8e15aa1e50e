package com.ixtefen.reactpush.v0;

import java.util.List;

/**
 * Makes React bundles ready to render: checks the files on disk, recovers them when they are not
 * valid and tells the listener when the bundles can be rendered or failed to load.
 */
public interface ReactPushManager {
    /** Loads the named bundles. */
    void loadBundles(BundleLoadListener listener, List<String> bundles);

    /** Loads the bundles that the page needs. */
    void loadPageBundles(BundleLoadListener listener, String page);
}
