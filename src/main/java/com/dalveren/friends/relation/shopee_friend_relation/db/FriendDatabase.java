package com.dalveren.friends.relation.shopee_friend_relation.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * The friends module's database: the `shopee_friend` table that ShopeeFriendDao_Impl reads and
 * writes, in the app's databases as friends.db.
 */
public class FriendDatabase extends RoomDatabase {

    /** Opens the database file (made on first use). */
    public static FriendDatabase open(Context context) {
        FriendDatabase db = new FriendDatabase();
        db.init(new DatabaseConfiguration(context, "friends.db", new FrameworkSQLiteOpenHelperFactory(),
                new RoomDatabase.MigrationContainer(), null, true, RoomDatabase.JournalMode.TRUNCATE,
                Runnable::run, Runnable::run, false, true, false, null));
        return db;
    }

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE `shopee_friend` (`friend_uid` INTEGER NOT NULL, `source` INTEGER,"
                                + " `friend_name` TEXT, `username` TEXT, `is_seller` INTEGER, `portrait` TEXT,"
                                + " `status` INTEGER, PRIMARY KEY(`friend_uid`))");
                    }

                    @Override
                    public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "shopee_friend");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `shopee_friend`");
    }
}
