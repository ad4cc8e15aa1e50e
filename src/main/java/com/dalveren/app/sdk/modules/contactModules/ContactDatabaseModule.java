/*
 * Supplies the contact feature with the app's DatabaseHelper, fetched from the DatabaseManager
 * singleton on every call instead of being held in a field.
 */
package com.dalveren.app.sdk.modules.contactModules;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.friendcommon.external.module.DatabaseProvider;

import org.jetbrains.annotations.NotNull;

public final class ContactDatabaseModule implements DatabaseProvider {
  @Override
  @NotNull
  public final DatabaseHelper getDatabase() {
    return DatabaseManager.getInstance().databaseHelper;
  }
}
