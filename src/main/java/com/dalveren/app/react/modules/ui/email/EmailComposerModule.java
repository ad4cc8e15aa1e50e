/*
 * Handles a bridge request to open the email composer, saving an attached web image first when
 * there is one. saveWebImage parses the JSON; with no image it opens the composer on the UI thread
 * at once. With an image it stores the promise in pendingPromise and starts the save, after a
 * permission popup when needed. The save outcome arrives as an event at WebImageSaveListener,
 * which finishes that same promise, so startListening must have run before a save completes.
 */
package com.dalveren.app.react.modules.ui.email;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.beeasy.renreren.R;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.gson.JsonObject;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.helper.PermissionHelper;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactHelper;
import com.dalveren.app.react.util.ReactLifecycle;
import com.dalveren.app.ui.webview.WebPagePresenter;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.OpenEmailComposer;
import com.dalveren.sdk.util.SdkUtil;

import java.util.Arrays;
import java.util.Objects;

public final class EmailComposerModule extends ReactHelper implements ReactLifecycle {
    public OpenEmailComposer composer;
    public SaveImageInteractor interactor;
    public WebImageSaveListener eventListener;
    public ReactHost reactView;
    /**
     * Promise waiting for an image save; a later request with an image overwrites it.
     */
    public Promise pendingPromise;

    public EmailComposerModule(ReactHost host) {
        super();
        this.reactView = host;
        host.getModuleRegistry().inject(this);
        this.eventListener = new WebImageSaveListener(this);
    }

    public final void saveWebImage(String json, Promise promise) {
        this.composer = WebRegister.GSON.fromJson(json, OpenEmailComposer.class);
        // A JSON null parses to null here and is answered with status 1 rather than an error.
        if (this.composer == null) {
            this.resolveStatus(promise);
        } else {
            if (this.composer.hasImage()) {
                this.pendingPromise = promise;
                // The permission path is taken only on API 23 and up when the app cannot write
                // system settings; otherwise the image is saved straight away.
                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this.reactView.getContext())) {
                    Activity context = this.reactView.getContext();
                    final String imageUrl = this.composer.getImageUrl();
                    final String imageFilename = this.composer.getImageFilename();
                    String[] permissions = WebPagePresenter.getImagePermissions();
                    // With nothing to request, the save starts without any popup.
                    if (permissions.length == 0) {
                        SdkUtil.logDebugService("EmailHelper", "requestPermission, getImagePermission is null ");
                        this.interactor.execute(imageUrl, imageFilename, Boolean.TRUE);
                    } else {
                        SdkUtil.logDebugService("EmailHelper", "requestPermission, getImagePermission: " + Arrays.toString(permissions));
                        // Request code 512; the callback keeps the URL and filename read above, so
                        // a later request replacing composer does not change which image this one
                        // saves.
                        PermissionHelper.requestPermissionsWithPopup(context, permissions, 512, R.string.msg_permission_gallery, R.string.sp_no_storage_access, R.string.sp_to_allow_gallery_hint, new ImagePermissionCallback(this, imageUrl, imageFilename));
                    }
                } else {
                    this.interactor.execute(this.composer.getImageUrl(), this.composer.getImageFilename(), Boolean.TRUE);
                }
            } else {
                // With no image, the promise goes straight to the composer task and pendingPromise
                // is left as it was.
                UiThreadUtil.runOnUiThread(new OpenEmailComposerTask(this, promise));
            }

        }
    }

    /**
     * Resolves with the JSON text {"status":1}, used both for a null parse result and for a failed
     * save.
     */
    public final void resolveStatus(Promise promise) {
        JsonObject status = new JsonObject();
        status.addProperty("status", 1);
        promise.resolve(status.toString());
    }

    @Override
    public final void startListening() {
        // Until this runs no save events are received, and a pending promise stays unresolved.
        this.eventListener.register();
    }

    @Override
    public final void onDestroy() {
        this.eventListener.unregister();
    }

    @Override
    public final void onPause() {
        // Pause and resume only check that the listener exists; the bus subscription is left in
        // place.
        Objects.requireNonNull(this.eventListener);
    }

    @Override
    public final void onResume() {
        Objects.requireNonNull(this.eventListener);
    }
}
