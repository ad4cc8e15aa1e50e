package com.dalveren.friends.relation.shopee_friend_relation.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import org.robolectric.RuntimeEnvironment;

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend;
import com.dalveren.friends.relation.shopee_friend_relation.db.bean.ShopeeFriendUpdate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopeeFriendDao_ImplTest {
    private FriendTestDatabase db;
    private ShopeeFriendDao dao;

    @Before
    public void setUp() {
        db = new FriendTestDatabase();
        db.init(new DatabaseConfiguration(RuntimeEnvironment.getApplication(), null,
                new FrameworkSQLiteOpenHelperFactory(), new RoomDatabase.MigrationContainer(), null,
                true, RoomDatabase.JournalMode.TRUNCATE, Runnable::run, Runnable::run, false, true,
                false, null));
        dao = new ShopeeFriendDao_Impl(db);
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static ShopeeFriend friend(long uid, Integer status, Boolean seller) {
        return new ShopeeFriend(uid, 1, "name" + uid, "user" + uid, seller, "portrait" + uid, status);
    }

    @Test
    public void storedFriendsReadBackColumnByColumn() {
        dao.addOrUpdateFriend(Arrays.asList(friend(1, 0, true), friend(2, 1, null)));

        List<ShopeeFriend> all = dao.getShopeeFriends();
        assertEquals(2, all.size());
        assertEquals(friend(1, 0, true), all.get(0));
        // a null seller flag stays null
        assertNull(all.get(1).isSeller());
        assertEquals(Collections.singletonList(friend(2, 1, null)),
                dao.getShopeeFriends(Arrays.asList(1L, 2L), Collections.singletonList(1)));
    }

    @Test
    public void blockUpdateAndDeleteTouchOnlyTheGivenFriends() {
        dao.addOrUpdateFriend(Arrays.asList(friend(1, 0, false), friend(2, 0, false), friend(3, 0, false)));

        dao.blockOrUnblockFriend(Arrays.asList(1L, 3L), 2);
        List<ShopeeFriend> blocked = dao.getShopeeFriendsByStatus(Collections.singletonList(2));
        assertEquals(2, blocked.size());
        assertEquals(1L, blocked.get(0).getFriendUid());
        assertEquals(3L, blocked.get(1).getFriendUid());

        dao.updateFriend(Collections.singletonList(new ShopeeFriendUpdate(2, "shop", "friend", "pic", true)));
        ShopeeFriend updated = dao.getShopeeFriendsByIds(Collections.singletonList(2L)).get(0);
        assertEquals("shop", updated.getUserName());
        assertEquals("friend", updated.getFriendName());
        assertEquals("pic", updated.getPortrait());
        assertTrue(updated.isSeller());
        // source and status keep their stored values
        assertEquals(Integer.valueOf(1), updated.getSource());
        assertEquals(Integer.valueOf(0), updated.getStatus());

        dao.deleteShopeeFriend(1L);
        dao.deleteShopeeFriend(Collections.singletonList(3L));
        assertEquals(Collections.singletonList(updated), dao.getShopeeFriends());
    }
}
