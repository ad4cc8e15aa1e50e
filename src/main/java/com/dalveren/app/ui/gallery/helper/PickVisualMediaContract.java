package com.dalveren.app.ui.gallery.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import org.jetbrains.annotations.NotNull;

/**
 * Picks one photo or video of the request's media kind: with the system photo picker where the
 * device has one, else with the document picker. The result is the picked URI, null when the user
 * cancels.
 */
public final class PickVisualMediaContract
        extends ActivityResultContract<PickMediaRequest, Uri> {
    @NotNull
    public static final PickMediaHelper INSTANCE = new PickMediaHelper();

    @SuppressLint({"NewApi", "InlinedApi"})
    @NotNull
    @Override
    public Intent createIntent(@NotNull Context context, PickMediaRequest input) {
        String mimeType = INSTANCE.getMimeType(input.mediaKind);
        Intent intent;
        if (INSTANCE.isPickImagesSupported()) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mimeType == null) {
                // Photos and videos together.
                mimeType = "*/*";
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
        }
        if (mimeType != null) {
            intent.setType(mimeType);
        }
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
    }

    public static final class PickMediaHelper {
        /*
         * Returns the MIME type corresponding to the given MediaKind,
         * or null for kinds without a single fixed MIME type.
         */
        public final String getMimeType(@NotNull MediaKind mediaKind) {
            String mimeType = null;
            if (mediaKind instanceof ImageKind) {
                mimeType = "image/*";
            } else if (mediaKind instanceof VideoKind) {
                mimeType = "video/*";
            } else if (mediaKind instanceof MimeTypeKind) {
                // no fixed MIME type
            } else if (!(mediaKind instanceof ImageAndVideoKind)) {
                // Any MediaKind outside the four known kinds throws; ImageAndVideoKind and
                // MimeTypeKind both fall through to return null.
                throw new kotlin.NoWhenBranchMatchedException();
            }
            return mimeType;
        }

        // Available on API 33+, or on API 30+ with SDK extension level 2 or higher.
        @SuppressLint({"ClassVerificationFailure", "NewApi"})
        public final boolean isPickImagesSupported() {
            int sdkInt = Build.VERSION.SDK_INT;
            // The short-circuit keeps getExtensionVersion from running below API 30, where
            // SdkExtensions does not exist.
            return sdkInt >= 33 || sdkInt >= 30 && SdkExtensions.getExtensionVersion(30) >= 2;
        }
    }

    /**
     * getMimeType treats this as a closed set, so a new implementation must be added there or it
     * throws.
     */
    public interface MediaKind {
    }

    public static final class ImageKind implements MediaKind {
        @NotNull
        public static final ImageKind INSTANCE = new ImageKind();
    }

    public static final class VideoKind implements MediaKind {
        @NotNull
        public static final VideoKind INSTANCE = new VideoKind();
    }

    public static final class ImageAndVideoKind implements MediaKind {
        @NotNull
        public static final ImageAndVideoKind INSTANCE = new ImageAndVideoKind();
    }

    public static final class MimeTypeKind implements MediaKind {
    }
}
