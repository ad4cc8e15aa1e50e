package com.dalveren.friends.relation.shopee_friend_relation.db.dao;

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend;
import com.dalveren.friends.relation.shopee_friend_relation.db.bean.ShopeeFriendUpdate;

import java.util.List;

/**
 * Reads and writes the friends in the `shopee_friend` table.
 */
public interface ShopeeFriendDao {
    void addOrUpdateFriend(List<ShopeeFriend> friend);

    void updateFriend(List<ShopeeFriendUpdate> friend);

    void blockOrUnblockFriend(List<Long> friendUids, int status);

    void deleteShopeeFriend(long friendUid);

    void deleteShopeeFriend(List<Long> friendUids);

    List<ShopeeFriend> getShopeeFriends();

    List<ShopeeFriend> getShopeeFriends(List<Long> friendUids, List<Integer> status);

    List<ShopeeFriend> getShopeeFriendsByIds(List<Long> friendUids);

    List<ShopeeFriend> getShopeeFriendsByStatus(List<Integer> status);
}
