package com.dalveren.app.ui.gallery.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Picks several photos or videos (the request's media kind): PickVisualMediaContract's picker,
 * allowing many. The result is the list of picked URIs, empty when the user cancels.
 */
public final class GalleryResultContract extends ActivityResultContract<PickMediaRequest, Object> {

    @SuppressLint({"NewApi", "InlinedApi"})
    @NotNull
    @Override
    public Intent createIntent(@NotNull Context context, PickMediaRequest input) {
        Intent intent = new PickVisualMediaContract().createIntent(context, input);
        if (MediaStore.ACTION_PICK_IMAGES.equals(intent.getAction())) {
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, MediaStore.getPickImagesMaxLimit());
        } else {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return intent;
    }

    /** The picked URIs in order, each once: the intent's data first, then its clip items. */
    @NotNull
    @Override
    public Object parseResult(int resultCode, Intent intent) {
        LinkedHashSet<Uri> uris = new LinkedHashSet<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                uris.add(data);
            }
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
        }
        List<Uri> result = new ArrayList<>(uris);
        return result;
    }
}
