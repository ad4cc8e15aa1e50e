/*
 * Opens the app's SQLite database through the base helper and adds two recovery steps. If base
 * initialization throws a RuntimeException, the database file is deleted, a failure source is
 * recorded for flow tracking and the user is logged out. After an upgrade that crosses version
 * 1000, contacts are migrated once the base upgrade has returned.
 */
package com.dalveren.app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.BaseDatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseConfig
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.j256.ormlite.support.ConnectionSource
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.app.util.diff.SpaAuthBridge
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.friendcommon.external.decouple_api.PhoneContactApi

class AppDatabaseHelper(
    private var context: Context,
    private var databaseName: String,
    buildType: DatabaseConfig?
) : BaseDatabaseHelper(context, databaseName, buildType, 67) {
    /**
     * Each upgrade helper is a DatabaseUpgradeHelper built from the same database, target version
     * and builder type that the base class passes in.
     */
    override fun __createUpgradeHelper(sqLiteDatabase: SQLiteDatabase?, newVersion: Int, builderType: Int): UpgradeHelper =
        DatabaseUpgradeHelper(sqLiteDatabase, newVersion, builderType)

    override fun init() {
        try {
            super.init()
        } catch (exception: RuntimeException) {
            // Deleting the file discards whatever state made initialization fail; init is not
            // retried here.
            SQLiteDatabase.deleteDatabase(context.getDatabasePath(databaseName))
            FlowTracker.defaultSource = "db_init_failed"
            (RegionApiHolder.getApi() as SpaAuthBridge).logout()
        }
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase?, connectionSource: ConnectionSource?, oldVer: Int, newVer: Int) {
        super.onUpgrade(sqLiteDatabase, connectionSource, oldVer, newVer)
        // Upgrading across version 1000 requires migrating contacts to encrypted storage
        if (1000 > oldVer && 1000 <= newVer) {
            // Example: old 999 to new 1000 runs the migration, but 1000 to 1001 does not; a null
            // service skips it.
            val phoneContactApi = ServiceRouter.getService(ShopeeApplication.getInstance().moduleContext, PhoneContactApi::class.java)
            phoneContactApi?.doEncryptedMigration()
        }
    }
}
