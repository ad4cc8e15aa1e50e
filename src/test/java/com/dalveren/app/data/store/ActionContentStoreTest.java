package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.database.orm.bean.DBActionGroup;
import com.dalveren.app.database.orm.bean.DBActionUnreadRemote;
import com.ixtefen.android.appkit.database.BaseDatabaseHelper;
import com.ixtefen.android.appkit.database.UpgradeHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionContentStoreTest {

    /** Creates the action tables on a new database. */
    static final class TestDatabaseHelper extends BaseDatabaseHelper {
        TestDatabaseHelper() {
            super(RuntimeEnvironment.getApplication(), "action_test.db", null, 1);
        }

        @Override
        public UpgradeHelper __createUpgradeHelper(SQLiteDatabase database, int newVersion, int builderType) {
            return new UpgradeHelper(database, newVersion, builderType) {
                @Override
                public void upgrade(ConnectionSource connectionSource, int oldVersion) {
                    try {
                        TableUtils.createTableIfNotExists(connectionSource, DBActionContent.class);
                        TableUtils.createTableIfNotExists(connectionSource, DBActionGroup.class);
                        TableUtils.createTableIfNotExists(connectionSource, DBActionUnreadRemote.class);
                    } catch (java.sql.SQLException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    }

    private final ActionContentStore store = new ActionContentStore();

    @Before
    public void openDatabase() throws Exception {
        TestDatabaseHelper helper = new TestDatabaseHelper();
        helper.init();
        DatabaseManager.getInstance().init(helper);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (long id = 1; id <= 3; id++) {
            db.execSQL("INSERT INTO sp_action_content (id, content) VALUES (?, ?)", new Object[]{id, ("c" + id).getBytes(StandardCharsets.UTF_8)});
        }
    }

    @After
    public void closeDatabase() {
        DatabaseManager.getInstance().databaseHelper.close();
        DatabaseManager.getInstance().clearCache();
        DatabaseManager.instance = null;
    }

    @Test
    public void contentsComeBackNewestIdFirst() {
        List<DBActionContent> contents = store.getByIds(Arrays.asList(1L, 3L));

        assertEquals(2, contents.size());
        assertEquals(3L, contents.get(0).getId());
        assertEquals(1L, contents.get(1).getId());
        assertTrue(store.getByIds(Collections.emptyList()).isEmpty());
    }

    @Test
    public void aDeletedContentIsGone() {
        store.deleteById(2L);

        assertNull(store.getById(2L));
        assertEquals("c3", new String(store.getById(3L).getContentBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void withoutTheDatabaseAQueryGivesNothing() {
        DatabaseManager.getInstance().clearCache();

        assertTrue(store.getByIds(Arrays.asList(1L)).isEmpty());
    }
}
