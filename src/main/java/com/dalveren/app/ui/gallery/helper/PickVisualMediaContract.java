package com.dalveren.app.ui.gallery.helper;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;



import org.jetbrains.annotations.NotNull;

public final class PickVisualMediaContract {
    @NotNull
    public static final PickMediaHelper INSTANCE = new PickMediaHelper();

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
