/*
 * Loads React Native bundles by trying a series of recovery steps until the files on disk pass
 * verification. The steps are the cached check, the migration fallback, a forced unpack, applying
 * downloaded updates, a plain disk check, and a final unpack of the prepackaged archive. Each step
 * runs only while validBundle is still false, and each one re-reads the store state that earlier
 * steps may have rewritten. On success the manifest may be published and the bundles are rendered.
 * On failure the result is tracked and notifyFailure is called. The store, verifier, unpacker,
 * checker, config, downloadDir and bundleDir used here come from SubBundleLoader.
 */
package com.ixtefen.reactpush.v6.load;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renreren.login.ui.activity.DeferredAction;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.track.ReactPushTrackerHelper;
import com.ixtefen.reactpush.track.TrackType;
import com.ixtefen.reactpush.util.MainThreadUtil;
import com.ixtefen.reactpush.v0.BundleListener;
import com.ixtefen.reactpush.v0.BundleLoadListener;
import com.ixtefen.reactpush.v0.BundleVerifier;
import com.ixtefen.reactpush.v0.BundleUnpacker;
import com.ixtefen.reactpush.v0.LoadFallback;
import com.ixtefen.reactpush.v1.load.BundleLoader;
import com.ixtefen.reactpush.v2.update.BundleUpdater;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.ixtefen.reactpush.v4.load.SubBundleLoader;
import com.ixtefen.reactpush.v6.diff.ManifestDiff;

import java.util.List;
import java.util.Set;

/**
 *  v6 bundle loader
 */
public final class BundleLoaderV6 extends SubBundleLoader {

  /**
   * Passes every collaborator unchanged to SubBundleLoader; the verifier arrives under the
   * parameter name bundleState.
   */
  public BundleLoaderV6(
      @NonNull BundleStore bundleStore,
      @NonNull BundleVerifier bundleState,
      @NonNull BundleLoader bundleLoader,
      @NonNull BundleUnpacker bundleUnpacker,
      @NonNull PluginDownloader pluginDownloader,
      @NonNull Context context,
      @NonNull String bundleKey,
      @NonNull BundleConfig bundleConfig,
      @NonNull BundleListener listener,
      @NonNull LoadFallback loadFallback) {
    super(bundleStore, bundleState, bundleLoader, bundleUnpacker, pluginDownloader, context,
        bundleKey, bundleConfig, listener, loadFallback);
  }

  /**
   * Runs all steps in order on the calling thread and sends listener callbacks to the main thread.
   * It ends in either notifyFailure or renderBundles, never both, because the two closing branches
   * test the same flag.
   */
  @Override
  public void loadBundlesInternal(BundleLoadListener loadListener, boolean prepackage, @NonNull List<String> bundles, String baseBundle) {
    ReactPush.logger.info("Started loading RN bundles " + TextUtils.join(", ", bundles));

    // The listener is paused before any disk work begins.
    MainThreadUtil.runOnMain(loadListener::onPause);

    // This snapshot is refreshed after each step that changes files, so the state passed to
    // renderBundles matches the last verification.
    BundleState bundleState = store.getState();

    listCurrentBundles();

    // bundle verification
    boolean cachedValid = verifier.isVerified();
    // cachedValid keeps the first answer; later it decides whether the manifest must be handed to
    // checker and the listener.
    boolean validBundle = cachedValid;
    // Migration and clearing the unpacker happen only when the cached verification fails.
    if (!validBundle && fallback != null) { // if invalid, try to recover here
      fallback.migrate();
      unpacker.clear();
    }

    // bundle files are invalid and force unpack is set: unpack prepackaged files into bundleDir
    if (!validBundle && store.shouldForceUnpack()) {
      ReactPush.logger.info("Force unpack, Unpacking bundle zip file");
      // A failed unpack leaves validBundle false, so the update and disk steps below still get
      // their turn.
      boolean result = unpacker.unpackBundles(context);
      ReactPush.logger.info("Unpacking bundle zip file, success = " + result);

      bundleState = store.getState();
      if (result) {
        // unzip successful, do bundle verification again.
        validBundle = verifier.verify(store.getManifest(), bundleState);
        // The force flag is cleared only after a successful unpack, so a failed one is tried again
        // on the next load.
        store.setForceUnpack(false);
        if(listener != null){
          listener.onStart();
          listener.onReset();
          listener.onEnd();
        }
      }
    }

    // bundle files are invalid: apply downloaded updates
    if (!validBundle) {
      ReactPush.logger.info("Updating bundle files");
      Set<String> loadedBundles = store.getBundleFiles();
      // update the bundles to bundleDir
      boolean updated = new BundleUpdater(downloadDir, bundleDir, loadedBundles).update();
      ReactPush.logger.info("Bundle files updated: " + updated);

      if (updated) {
        // use the temporary manifest if there is any
        Manifest tempManifest = store.getPendingManifest();

        // The pending manifest is promoted and then replaced by an empty one, so it is not applied
        // a second time.
        if (!tempManifest.isEmpty()) {
          ReactPush.logger.info("Updated manifest detected, setting it as main manifest");
          store.setManifest(tempManifest);
          store.setPendingManifest(new Manifest());
        }

        store.cleanUp();
        store.saveState(bundleState);

        // Any newManifestInfo from the diff is recorded, and then the diff is reset to one with
        // both fields null.
        ManifestDiff manifestDiff = store.getManifestDiff();
        if (manifestDiff != null){
          if (manifestDiff.newManifestInfo != null) {
            store.setManifestInfo(manifestDiff.newManifestInfo);
          }
        }

        store.setManifestDiff(new ManifestDiff(null, null));

        // Drops the cached verification result so that the verify call below checks the newly
        // updated files.
        verifier.invalidate();

        bundleState = store.getState();
        // update completed. update the bundle validity again
        validBundle = verifier.verify(store.getManifest(), bundleState);
      }
    }

    // still got invalid bundle files
    // test bundles on disk
    if (!validBundle) {
      ReactPush.logger.info("Verifying bundle files on disk");
      bundleState = store.getState();
      validBundle = verifier.verify(store.getManifest(), bundleState);
      // The state is saved after this check whether verification passed or not.
      store.saveState(bundleState);
      ReactPush.logger.info("Result " + validBundle);
    }

    // bundle files are still invalid: unpack the prepackaged bundles
    if (!validBundle) {
      // The prepackage flag only controls extra tracking here; the unpack below runs either way.
      if (prepackage) {
        ReactPush.tracker.trackUnpack(checker.getBundleNames(), 1, config.type, "");
        ReactPushTrackerHelper.trackUnpackStage(ReactPush.tracker,
            checker.getBundleNames(),
            TrackType.UNPACK_PREPACKAGE, null, 28);
      }

      ReactPushTrackerHelper.trackUnpackStart(ReactPush.tracker, bundles, TrackType.UNPACK_PREPACKAGE);
      ReactPush.logger.info("Unpacking bundle zip file");
      boolean result = unpacker.unpackBundles(context);
      ReactPush.logger.info("Unpacking bundle zip file, success = " + result);

      bundleState = store.getState();
      if (result) {
        validBundle = verifier.verify(store.getManifest(), bundleState);
        if(listener != null){
          listener.onStart();
          listener.onReset();
          listener.onEnd();
        }
      }

      listCurrentBundles();
    }

    if (!validBundle) {
      // even prepackaged files are invalid
      if (prepackage) {
        ReactPushTrackerHelper.trackEnd(ReactPush.tracker,
            checker.getBundleNames(), -20, "Invalid bundle files",
            8);
      }
      ReactPush.tracker.trackResult(bundles, -20, "Invalid bundle files");

      ReactPush.logger.info("Invalid bundle files");
      // There is no early return; the success branch is skipped because validBundle is still
      // false.
      notifyFailure(loadListener, new Exception("Invalid bundle files"));
    }

    if (validBundle) {
      // The manifest goes to checker and to the listener through DeferredAction only when this
      // call had to recover the bundles.
      if (!cachedValid) {
        ReactPush.logger.info("Manifest loaded for the first time");
        final Manifest manifest = store.getManifest();

        checker.setManifest(manifest);

        ReactPush.logger.info("Manifest loaded");
        MainThreadUtil.runOnMain(new DeferredAction(loadListener, manifest, 2));
      }

      // Bundle files are all good so we can actually load them now
      ReactPush.tracker.trackVersion(bundles, store.getManifest() != null ? store.getManifest().getVersion() : "");
      List<String> fallbackBundles = bundles;
      // For example, bundles empty and baseBundle "main" renders
      // checker.collectBundles(prepackage, "main"); with an empty baseBundle, an empty list is
      // rendered.
      if (fallbackBundles.isEmpty() && !TextUtils.isEmpty(baseBundle)) {
        fallbackBundles = checker.collectBundles(prepackage, baseBundle);
      }
      ReactPush.logger.info("Load bundles " + TextUtils.join(", ", fallbackBundles));
      renderBundles(loadListener, fallbackBundles, bundleState, prepackage);
    }

    // Successful completion is tracked only for prepackaged loads.
    if (prepackage && validBundle) {
      ReactPushTrackerHelper.trackEnd(ReactPush.tracker, checker.getBundleNames(), 0, null, 14);
    }
  }
}
