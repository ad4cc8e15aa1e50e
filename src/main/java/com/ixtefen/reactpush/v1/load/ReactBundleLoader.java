/*
 * Loads React Native bundles from disk, making sure the files are verified before rendering and
 * recovering through update and unpack steps when they are not. loadBundles and loadPageBundles
 * answer at once when the verifier reports a verified session and the checker reports the bundles
 * cached. Otherwise they queue loadBundlesInternal through ExecutorHelper. loadBundlesInternal
 * walks a chain of an optional forced unpack, applying downloaded updates, re-verifying the files
 * on disk and unpacking the prepackaged zip, and each step runs only while the result is still
 * invalid. Listener callbacks are posted through MainThreadUtil, and renderBundles must come from
 * a subclass.
 */
package com.ixtefen.reactpush.v1.load;

import static com.ixtefen.reactpush.ReactPush.logger;
import static com.ixtefen.reactpush.ReactPush.tracker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renreren.login.ui.activity.DeferredAction;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.track.ReactPushTrackerHelper;
import com.ixtefen.reactpush.track.TrackType;
import com.ixtefen.reactpush.util.ExecutorHelper;
import com.ixtefen.reactpush.util.MainThreadUtil;
import com.ixtefen.reactpush.v0.BundleListener;
import com.ixtefen.reactpush.v0.BundleLoadListener;
import com.ixtefen.reactpush.v0.ReactPushManager;
import com.ixtefen.reactpush.v0.BundleVerifier;
import com.ixtefen.reactpush.v0.BundleUnpacker;
import com.ixtefen.reactpush.v0.LoadFallback;
import com.ixtefen.reactpush.v2.update.BundleUpdater;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v4.load.DefaultBundleVerifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ReactBundleLoader implements ReactPushManager {

    public final BundleStore store;
    public final BundleVerifier verifier;
    public final com.ixtefen.reactpush.v1.load.BundleLoader checker;
    public final BundleUnpacker unpacker;
    public final Context context;
    public final String bundleDir;
    public final String downloadDir;
    public final BundleConfig config;
    public final BundleListener listener;
    public final LoadFallback fallback;

    public ReactBundleLoader(BundleStore store, BundleVerifier verifier,
                             com.ixtefen.reactpush.v1.load.BundleLoader checker, BundleUnpacker unpacker,
                             Context context, String bundleDir, BundleConfig config,
                             BundleListener listener, LoadFallback fallback) {

        this.store = store;
        this.verifier = verifier;
        this.checker = checker;
        this.unpacker = unpacker;
        this.context = context;
        this.bundleDir = bundleDir;
        // Built by plain concatenation, so bundleDir must end with a separator; "/data/rn/" gives
        // "/data/rn/download/".
        this.downloadDir = bundleDir.concat("download/");
        this.config = config;
        this.listener = listener;
        this.fallback = fallback;
    }

    @Override
    public final void loadBundles(BundleLoadListener callback, @NonNull List<String> list) {

        tracker.trackLoad(list, 2, this.config.type, "");
        // Unlike loadPageBundles, an unverified session here reports failure at once instead of
        // running the recovery chain in loadBundlesInternal.
        if(!this.verifier.isVerified()) {
            ReactPushTrackerHelper.trackFailure(tracker, list, -10, null, 12);
            notifyFailure(callback, new Exception("session not verified"));
        }
        else if(this.checker.isCached(list)) {
            tracker.trackResult(list, 0, "Ready to render");
            this.notifyReady(callback);
        }
        else {
            // ArgRunnable type 0 calls loadBundlesInternal(callback, false, list, ""), so only the
            // given list is rendered.
            ExecutorHelper.execute(new ArgRunnable(this, callback, list, 0));
        }
    }

    @Override
    public final void loadPageBundles(BundleLoadListener callback, @NonNull String page) {

        boolean basePackage = false;
        logger.info("Started loading RN bundles, isBaseBundle: " + basePackage + " pageName:" + page);
        // basePackage is fixed at false, so only page bundles are collected, and the base-bundle
        // tracking in loadBundlesInternal is skipped on this path.
        List<String> list = this.checker.collectBundles(basePackage, page);
        tracker.trackLoad(list, 1, this.config.type, page);
        // Both a verified session and cached bundles are needed, and if either is missing the load
        // goes through the recovery chain instead.
        boolean ready = (!this.verifier.isVerified() || !this.checker.isCached(list)) ? false : true;
        if (ready) {
            tracker.trackResult(list, 0, "Ready to render");
            // Calls onStart on the calling thread, while notifyReady goes through
            // MainThreadUtil.runOnMain.
            callback.onStart();
        } else {
            // This ReactLoadRunnable constructor sets type 0 and flag false, so run becomes
            // loadBundlesInternal(callback, false, list, page).
            ExecutorHelper.execute(new ReactLoadRunnable(this, callback, list, page));
        }
    }

    /**
     * verified records the session state on entry and never changes, while valid starts from it
     * and is updated by each recovery step, with state re-read from the store after any step that
     * touches files. On success the bundles are rendered through renderBundles. On failure
     * notifyFailure posts onError.
     */
    public void loadBundlesInternal(BundleLoadListener callback, boolean isBase, @NonNull List<String> list, String page) {

        logger.info("Started loading RN bundles " + TextUtils.join(", ", list));
        Objects.requireNonNull(callback);
        // onPause is posted before any disk work, so it reaches the listener ahead of the onError
        // that a failed load posts through the same helper.
        MainThreadUtil.runOnMain(callback::onPause);
        BundleState state = store.getState();
        listCurrentBundles();
        boolean verified = verifier.isVerified();
        if(!verified && (fallback != null)) {
            fallback.migrate();
            unpacker.clear();
        }
        boolean valid;
        // A forced unpack is honoured only when unverified, and the flag is cleared only after a
        // successful unpack, so a failed unpack leaves it set for the next load.
        if(!verified && store.shouldForceUnpack()) {
            logger.info("Force unpack, Unpacking bundle zip file");
            boolean unpacked = unpacker.unpackBundles(context);
            logger.info("Unpacking bundle zip file, success = " + unpacked);
            state = store.getState();
            if(unpacked) {
                valid = verifier.verify(store.getManifest(), state);
                store.setForceUnpack(false);
                if(listener != null) {
                    listener.onStart();
                    listener.onReset();
                    listener.onEnd();
                }
            } else {
                // verified is false in this branch, so valid stays false and the update step below
                // runs.
                valid = verified;
            }
        } else {
            valid = verified;
        }
        // On a successful update, a non-empty pending manifest becomes the main manifest and the
        // pending slot is reset before the files are verified against it. On failure the pending
        // manifest is dropped so a later load does not promote it.
        if(!valid) {
            logger.info("Updating bundle files");
            Set<String> set = store.getBundleFiles();
            BundleUpdater bundler = new BundleUpdater(downloadDir, bundleDir, set);
            boolean ok = bundler.update();
            logger.info("Bundle files updated: " + ok);
            if(ok) {
                Manifest manifest = store.getPendingManifest();
                if(!manifest.isEmpty()) {
                    logger.info("Updated manifest detected, setting it as main manifest");
                    store.setManifest(manifest);
                    store.setPendingManifest(new Manifest());
                }
                verifier.invalidate();
                state = store.getState();
                valid = verifier.verify(store.getManifest(), state);
                store.saveState(state);
            }
            else{
                store.setPendingManifest(new Manifest());
            }
        }
        // Reached when no update was applied or the updated files still failed, and it checks the
        // files already on disk against the current manifest, saving the resulting state.
        if(!valid) {
            logger.info("Verifying bundle files on disk");
            state = store.getState();
            valid = verifier.verify(store.getManifest(), state);
            store.saveState(state);
            logger.info("Result " + valid);
        }
        // Fall back to the prepackaged bundle zip
        if(!valid) {
            // Base loads also record unpack tracking against every bundle name the checker knows,
            // not just the requested list.
            if(isBase) {
                tracker.trackUnpack(this.checker.getBundleNames(), 1, this.config.type, "");
                ReactPushTrackerHelper.trackUnpackStage(tracker, this.checker.getBundleNames(), TrackType.UNPACK_PREPACKAGE, null, 28);
            }
            ReactPushTrackerHelper.trackUnpackStart(tracker, list, TrackType.UNPACK_PREPACKAGE);
            logger.info("Unpacking bundle zip file");
            boolean unpacked = this.unpacker.unpackBundles(this.context);
            logger.info("Unpacking bundle zip file, success = " + unpacked);
            state = this.store.getState();
            // A failed unpack leaves valid false for the failure branch below, and the listener
            // hears about resets only after a successful unpack.
            if(unpacked) {
                valid = this.verifier.verify(this.store.getManifest(), state);
                if(this.listener != null) {
                    this.listener.onStart();
                    this.listener.onReset();
                    this.listener.onEnd();
                }
            }
            this.listCurrentBundles();
        }
        // This branch and the next test opposite values of valid, so exactly one of them runs.
        if(!valid) {
            if(isBase) {
                ReactPushTrackerHelper.trackEnd(tracker, checker.getBundleNames(), -20, "Invalid bundle files", 8);
            }
            tracker.trackResult(list, -20, "Invalid bundle files");
            logger.info("Invalid bundle files");
            notifyFailure(callback, new Exception("Invalid bundle files"));
        }
        if(valid) {
            // Only a load that started unverified and ended valid hands the manifest to checker
            // and posts a DeferredAction with it. A session already verified on entry skips this.
            if(!verified) {
                logger.info("Manifest loaded for the first time");
                Manifest manifest = store.getManifest();
                checker.setManifest(manifest);
                logger.info("Manifest loaded");
                MainThreadUtil.runOnMain(new DeferredAction(callback, manifest,2));
            }
            String version = "";
            // version stays "" when the store has no manifest.
            if(store.getManifest() != null) {
                version = store.getManifest().getVersion();
            }
            tracker.trackVersion(list, version);
            List<String> details = list;
            // An empty list with a page name falls back to that page's bundles, while loadBundles
            // passes page "", so an empty list from it reaches renderBundles still empty.
            if(details.isEmpty() && !TextUtils.isEmpty(page)) {

                details = checker.collectBundles(isBase, page);
            }
            logger.info("Load bundles " + TextUtils.join(", ", details));
            this.renderBundles(callback, details, state, isBase);
        }
        // Success is tracked for base loads only after renderBundles has returned.
        if(isBase && valid) {
            ReactPushTrackerHelper.trackEnd(tracker, this.checker.getBundleNames(), 0, null, 14);
        }
    }

    public final void notifyReady(BundleLoadListener callback) {

        logger.info("RN bundle ready for rendering");
        // A null callback fails here on the calling thread rather than inside the posted task.
        Objects.requireNonNull(callback);
        MainThreadUtil.runOnMain(callback::onStart);
    }

    public final void notifyFailure(BundleLoadListener callback, Exception exception) {

        logger.info("RN bundle failed to load");
        MainThreadUtil.runOnMain(() -> callback.onError(exception));
    }

    public final void listCurrentBundles() {

        // listFiles returns null when bundleDir is missing or not a directory, and in that case
        // nothing is logged. Only files passing the filter are named.
        File[] files = new File(bundleDir).listFiles(DefaultBundleVerifier.BundleFileFilter.INSTANCE);
        if(files != null) {
            List<String> list = new ArrayList<>();
            File[] arr1 = files;
            for (File file : arr1) {
                list.add(file.getName());

            }
            if(!list.isEmpty()) {
                logger.info("User\'s current bundles are : " + TextUtils.join(", ", list));
            }
            else{
                logger.info("User does not have any bundles");
            }
        }
    }

    // Meant to be overridden; the base implementation is not usable.
    public void renderBundles(@NonNull BundleLoadListener callback,
                              @NonNull List<String> list,
                              @NonNull  BundleState state, boolean isBase) {
        throw null;
    }
}
