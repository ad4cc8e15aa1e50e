/*
 * Builds a request that identifies the calling app to the remote service: after the interface
 * token it writes this app's package name, a hex digest of its first signing certificate, and a
 * fixed label, in that order. Binding uses an explicit component together with an action.
 * Availability requires the target package to be installed with a version code of at least 1, read
 * as a long on API 28 and above.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;

import java.security.MessageDigest;

public class SignatureIdentityProvider extends BaseIdentityProvider {
    public static void printStackTraceSafely(final Throwable ignored) {
    }

    public SignatureIdentityProvider(final Context context) {
        super(context);
    }

    private String readPackageName() {
        return context != null ? context.getPackageName() : null;
    }

    private String getLabel() {
        return StringCodec.decryptHex("38203E33", "wuwwwuwwu");
    }

    /**
     * Reads this app's own signatures. If none can be read or hashing fails it returns null, which
     * is then written into the request as a null string.
     */
    private String computeSignatureHash() {
        Signature[] signatures = null;

        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        } catch (final Throwable ignored) {
            SdkLogger.logWarnStack(ignored);
            printStackTraceSafely(ignored);
        }

        if (signatures != null && signatures.length > 0) {
            // Only the first signature is hashed; any further signers are ignored.
            byte[] array = signatures[0].toByteArray();
            try {
                MessageDigest messagedigest = MessageDigest.getInstance(StringCodec.decryptHex("243E3744", "wvvuvwuvv"));
                byte[] r_array = messagedigest.digest(array);
                StringBuilder sb = new StringBuilder();
                for (byte b : r_array) {
                    // Setting bit 8 forces three hex digits, so substring(1, 3) keeps a
                    // zero-padded lower-case pair: 0x0A becomes 0x10A, "10a", then "0a", and -1
                    // masks to 0xFF, becomes "1ff", then "ff".
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                return sb.toString();
            } catch (Throwable ignored) {
                SdkLogger.logWarnStack(ignored);
                printStackTraceSafely(ignored);
            }
        }
        return null;
    }

    @Override
    public Intent createBindIntent() {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(StringCodec.decryptHex("151A1B581E120E0216065B190613191E12", "vuvvvwwvw"), StringCodec.decryptHex("16191A5B1F130F01170558180512181F11583C12121B031F100C251004011C1413", "uvwuwvvuv")));
        intent.setAction(StringCodec.decryptHex("1616021F19185914191A5B1E130F02160758180513181F12593826323B293F3229243224213C3533", "wuvvvvwwv"));
        return intent;
    }

    @Override
    public Parcel createRequestParcel() {
        final Parcel parcel = super.createRequestParcel();
        parcel.writeInterfaceToken(StringCodec.decryptHex("15191B5B1E100F021406581905131B1F125B3F390610183C32", "vvvuvuvvu"));
        // The write order forms the request layout the service reads, so these three strings must
        // stay in this sequence after the token.
        parcel.writeString(readPackageName());
        parcel.writeString(computeSignatureHash());
        parcel.writeString(getLabel());
        return parcel;
    }

    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                final PackageInfo info = context.getPackageManager().getPackageInfo(StringCodec.decryptHex("151A185B1D100E0216065B1A05101B1E12", "vuuuuuwvw"), 0);
                // getLongVersionCode only exists from API 28, so older devices read the int field
                // instead.
                final long versionCode = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
                return versionCode >= 1;
            }
        } catch (final Throwable ignored) {
            SdkLogger.logWarnStack(ignored);
            printStackTraceSafely(ignored);
        }
        return false;
    }
}
