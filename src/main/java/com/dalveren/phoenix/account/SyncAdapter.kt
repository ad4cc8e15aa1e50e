/*
 * Sync adapter whose sync moves no data. It only notifies content observers of a content URI under
 * the same authority that doSyncAccount registers.
 */
package com.dalveren.phoenix.account

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.net.Uri
import android.os.Bundle
import com.ixtefen.reactpush.util.LogUtils

/**
 * Passing true for autoInitialize lets the framework mark the account syncable when its syncable
 * state is still unknown.
 */
internal class SyncAdapter(context: Context) : AbstractThreadedSyncAdapter(context, true) {
    override fun onPerformSync(
        account: Account,
        extras: Bundle,
        authority: String,
        provider: ContentProviderClient,
        syncResult: SyncResult
    ) {
        if (context == null) {
            return
        }
        if (LogUtils.isDebug) {
            // debug-only message; the formatted text is not used further
            String.format("SyncAdapter onPerformSync")
        }
        val context = context
        context.contentResolver
            .notifyChange(Uri.parse(
                "content://" + getSyncAuthority(context) + "/data"), null, false)
    }
}
