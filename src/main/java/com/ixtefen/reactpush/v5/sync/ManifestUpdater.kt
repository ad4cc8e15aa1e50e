package com.ixtefen.reactpush.v5.sync

/** The v5 manifest update, whose asset step is [updater]. */
class ManifestUpdater(@JvmField val updater: AssetsUpdater)
