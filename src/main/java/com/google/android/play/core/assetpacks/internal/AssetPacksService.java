package com.google.android.play.core.assetpacks.internal;

/**
 * The asset packs service the SDK module is built with (SdkModule.assetPacksService); the SDK
 * reads none of its members.
 */
public final class AssetPacksService {
}
