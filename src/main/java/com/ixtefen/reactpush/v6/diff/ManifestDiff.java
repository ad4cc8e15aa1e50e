/*
 * Pairs the manifest before and after an update as a Copyable value. createCopy builds a new
 * ManifestDiff from the same two references, so both copies share the ManifestInfo objects.
 * toString prints them as {oldManifestInfo: ..., newManifestInfo: ...}.
 */
package com.ixtefen.reactpush.v6.diff;

import com.ixtefen.reactpush.data.Copyable;
import com.ixtefen.reactpush.data.ManifestInfo;

import org.jetbrains.annotations.NotNull;

public final class ManifestDiff implements Copyable {

    public final ManifestInfo oldManifestInfo;
    public final ManifestInfo newManifestInfo;

    public ManifestDiff(ManifestInfo oldManifestInfo, ManifestInfo newManifestInfo) {
        this.oldManifestInfo = oldManifestInfo;
        this.newManifestInfo = newManifestInfo;
    }

    @Override
    public final Copyable createCopy() {
        return new ManifestDiff(oldManifestInfo, newManifestInfo);
    }

    @Override
    @NotNull
    public final String toString() {
        return new StringBuilder("{oldManifestInfo: ").append(this.oldManifestInfo)
                .append(", newManifestInfo: ").append(this.newManifestInfo)
                .append('}')
                .toString();
    }
}
