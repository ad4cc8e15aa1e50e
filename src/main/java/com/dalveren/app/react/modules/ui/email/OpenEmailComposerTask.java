package com.dalveren.app.react.modules.ui.email;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.dalveren.app.web.protocol.OpenEmailComposer;

import java.util.List;

/**
 * Opens the email composer for the module's request, with the saved image attached when there is
 * one, and resolves the promise with status 0; without a composer or an email app it resolves
 * status 1.
 */
public final class OpenEmailComposerTask implements Runnable {
    public final EmailComposerModule module;
    public final Promise promise;

    public OpenEmailComposerTask(EmailComposerModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public final void run() {
        OpenEmailComposer composer = this.module.composer;
        if (composer == null) {
            this.module.resolveStatus(this.promise);
            return;
        }
        Uri image = this.module.interactor == null ? null : this.module.interactor.savedUri;
        Intent intent;
        if (composer.hasImage() && image != null) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        }
        List<String> recipients = composer.getRecipients();
        if (recipients != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, recipients.toArray(new String[0]));
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, composer.getSubject());
        intent.putExtra(Intent.EXTRA_TEXT, composer.getBody());
        try {
            this.module.reactView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            this.module.resolveStatus(this.promise);
            return;
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", 0);
        this.promise.resolve(status.toString());
    }
}
