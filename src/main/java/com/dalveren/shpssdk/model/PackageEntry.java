/*
 * Describes one installed package by name and signature, plus an optional display label and a
 * suspicious flag. Equality and hashing use only name and signature, so label and flag never
 * affect set or map lookups. scanKeywords sets the flag from permission strings, and loadAppLabel
 * fills the label from a ResolveInfo or a PackageManager lookup. toString joins the fields with
 * decoded separators.
 */
package com.dalveren.shpssdk.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.JsonUtils;

public class PackageEntry {

    private String packageName;

    private String signature;

    private ResolveInfo resolveInfo;

    private String appLabel;

    //1表示有问题
    private int suspicious = 0;

    public PackageEntry(String packageName, String signature){
        this.packageName = packageName;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PackageEntry that = (PackageEntry) obj;
        // TextUtils.equals treats two nulls as equal, so entries with the same missing fields
        // still match.
        return TextUtils.equals(packageName,that.packageName) && TextUtils.equals(signature,that.signature);
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, which keeps hashCode consistent with the null handling in equals.
        int result = packageName != null ? packageName.hashCode() : 0;
        return 31 * result + (signature != null ? signature.hashCode() : 0);
    }

    @Override
    public String toString() {
        return JsonUtils.charSequenceToString(packageName) + StringCodec.decryptHex("09","uwuwuuvuu") + JsonUtils.charSequenceToString(signature) + StringCodec.decryptHex("0B","wwvwwvwwv") + JsonUtils.charSequenceToString(appLabel)
              + StringCodec.decryptHex("0B","wvwwuvwvv") + suspicious;
    }

    public String getSignature() {
        return signature;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Stops at the first match; a null or empty array, or no match, leaves the flag as it was, and
     * the flag is never reset to 0.
     */
    public void scanKeywords(String[] permissions) {
        if (permissions != null && permissions.length > 0){
            for (String permission : permissions) {
                if (!TextUtils.isEmpty(permission) && (permission.contains(StringCodec.decryptHex("041E19061312","wvvvvwwvv")) || permission.contains(StringCodec.decryptHex("121405131917","uuwvwvvuu")))){
                    suspicious = 1;
                    return;
                }
            }
        }
    }

    public void loadAppLabel(PackageManager pm) {
        if (pm==null){
            return;
        }
        // A set ResolveInfo takes priority, and an empty label from it leaves appLabel unchanged
        // without trying the package lookup.
        if (resolveInfo != null){
            CharSequence charSequence = resolveInfo.loadLabel(pm);
            if (charSequence != null && !TextUtils.isEmpty(charSequence)){
                this.appLabel = charSequence.toString();
            }
        } else {
            if (!TextUtils.isEmpty(packageName)){
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                    appLabel = JsonUtils.charSequenceToString(packageInfo.applicationInfo.loadLabel(pm));
                } catch (Throwable throwable) {
                    // label stays unset when the package cannot be resolved
                }
            }

        }
    }

    public void setResolveInfo(ResolveInfo resolveInfo){
        this.resolveInfo = resolveInfo;
    }

    /**
     * Both name and signature must be non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(signature);
    }
}
