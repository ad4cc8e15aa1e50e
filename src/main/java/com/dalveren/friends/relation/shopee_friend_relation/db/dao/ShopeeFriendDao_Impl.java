/*
 * Stores and reads rows of the shopee_friend table through Room. Each write runs one statement or
 * one batch inside its own transaction, and each read turns cursor rows back into ShopeeFriend
 * objects. Inserts bind all seven columns and replace conflicting rows. Updates from
 * ShopeeFriendUpdate rewrite only friend_uid, username, friend_name, portrait and is_seller, so
 * source and status keep their stored values. Methods taking a list build their SQL on every call
 * because the placeholder count follows the list size, while the single-uid delete reuses one
 * shared prepared statement.
 */
package com.dalveren.friends.relation.shopee_friend_relation.db.dao;

import common.MessageBuilder;
import common.text.HomepageLaunchInfo;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend;
import com.dalveren.friends.relation.shopee_friend_relation.db.bean.ShopeeFriendUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ShopeeFriendDao on the RoomDatabase passed to the constructor. The three statement
 * helpers built there are bound to that same database and live as long as this object.
 */
public final class ShopeeFriendDao_Impl implements ShopeeFriendDao {
  private final RoomDatabase __db;

  /**
   * Turns a ShopeeFriend into the seven-column INSERT OR REPLACE. A row that conflicts on a unique
   * or primary key is replaced as a whole, so source and status are overwritten too, with NULL
   * when the getters return null.
   */
  private final EntityInsertionAdapter<ShopeeFriend> __insertionAdapterOfShopeeFriend;

  /**
   * Turns a ShopeeFriendUpdate into an UPDATE keyed by friend_uid. It never touches source or
   * status.
   */
  private final EntityDeletionOrUpdateAdapter<ShopeeFriendUpdate> __updateAdapterOfShopeeFriendUpdateAsShopeeFriend;

  /**
   * Compiled once per database and handed out through acquire/release, so repeated single-uid
   * deletes skip recompiling the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteShopeeFriend;

  public ShopeeFriendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShopeeFriend = new EntityInsertionAdapter<ShopeeFriend>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `shopee_friend` (`friend_uid`,`source`,`friend_name`,`username`,`is_seller`,`portrait`,`status`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopeeFriend value) {
        // Bind positions follow the column list in createQuery: 1 uid, 2 source, 3 friend_name, 4
        // username, 5 is_seller, 6 portrait, 7 status. Each nullable getter that returns null is
        // stored as SQL NULL instead of a value.
        stmt.bindLong(1, value.getFriendUid());
        if (value.getSource() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSource());
        }
        if (value.getFriendName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFriendName());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        // The Boolean is stored as an integer: true becomes 1, false becomes 0 and null becomes
        // NULL. The read methods map any nonzero value back to true.
        final Integer _tmp;
        if (value.isSeller() == null) {
          _tmp = null;
        } else {
          _tmp = value.isSeller() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getPortrait() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPortrait());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStatus());
        }
      }
    };
    this.__updateAdapterOfShopeeFriendUpdateAsShopeeFriend = new EntityDeletionOrUpdateAdapter<ShopeeFriendUpdate>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint conflict stops the statement with an exception. Inside
        // updateFriend's transaction that exception skips setTransactionSuccessful, so the whole
        // batch is rolled back.
        return "UPDATE OR ABORT `shopee_friend` SET `friend_uid` = ?,`username` = ?,`friend_name` = ?,`portrait` = ?,`is_seller` = ? WHERE `friend_uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopeeFriendUpdate value) {
        // The uid is bound twice, once for SET and once for WHERE. For uid 42 this gives SET
        // friend_uid = 42 ... WHERE friend_uid = 42, so the key is rewritten to the same value.
        stmt.bindLong(1, value.getFriendUid());
        if (value.getShopeeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShopeeName());
        }
        if (value.getFriendName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFriendName());
        }
        if (value.getPortraitId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPortraitId());
        }
        // Unlike the insert path, is_seller is bound only as 1 or 0 here, with no NULL branch.
        stmt.bindLong(5, value.isSeller() ? 1 : 0);
        stmt.bindLong(6, value.getFriendUid());
      }
    };
    this.__preparedStmtOfDeleteShopeeFriend = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the rows whose FRIEND_UID equals the single bound value.
        final String _query = "DELETE FROM shopee_friend WHERE FRIEND_UID = ?";
        return _query;
      }
    };
  }

  @Override
  public void addOrUpdateFriend(List<ShopeeFriend> friend) {
    // Room's guard, run before any database work, against making this blocking call while a
    // suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any insert throws, endTransaction runs without
    // setTransactionSuccessful and every row from this call is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShopeeFriend.insert(friend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFriend(List<ShopeeFriendUpdate> friend) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element. The affected-row count is not used, so an element whose
      // uid matches no row changes nothing and raises no error.
      __updateAdapterOfShopeeFriendUpdateAsShopeeFriend.handleMultiple(friend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void blockOrUnblockFriend(List<Long> friendUids, int status) {
    __db.assertNotSuspendingTransaction();
    // The SQL text is built per call because the number of IN placeholders depends on
    // friendUids.size(). For that reason it is compiled fresh instead of using a shared statement.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE shopee_friend SET status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE FRIEND_UID IN (");
    final int _inputSize = friendUids.size();
    // The count handed in is the list size, and the loop below fills exactly that many positions
    // after the status parameter.
    HomepageLaunchInfo.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // status takes position 1 because its ? comes before the IN list. For status 1 and uids [7,
    // 9], the bindings are 1→pos 1, 7→pos 2, 9→pos 3.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    for (Long _item : friendUids) {
      // A null uid is bound as NULL. In SQL, x IN (NULL) is never true, so such an entry matches
      // no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction opens only after compiling and binding succeed, so a failure there leaves no
    // transaction to close.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteShopeeFriend(long friendUid) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be returned through release once execution
    // finishes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShopeeFriend.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, friendUid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing inside finally, after endTransaction, returns the statement to its holder even
      // when executeUpdateDelete throws.
      __preparedStmtOfDeleteShopeeFriend.release(_stmt);
    }
  }

  @Override
  public void deleteShopeeFriend(List<Long> friendUids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM shopee_friend WHERE FRIEND_UID IN (");
    // Uids occupy positions 1..n in list order; there is no leading parameter here, unlike
    // blockOrUnblockFriend.
    final int _inputSize = friendUids.size();
    HomepageLaunchInfo.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : friendUids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // A single DELETE removes all matched rows together, and the transaction ends it as one unit.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ShopeeFriend> getShopeeFriends() {
    // Unfiltered read of every row, in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM shopee_friend";
    // Takes a pooled query object with zero arguments. The finally block releases it after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // before any row is read.
      final int _cursorIndexOfFriendUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_uid");
      final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFriendName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_name");
      final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsSeller = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
      final int _cursorIndexOfPortrait = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The row count only sizes the list up front; rows are still added one by one as the cursor
      // moves.
      final List<ShopeeFriend> _result = new ArrayList<ShopeeFriend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShopeeFriend _item;
        final long _tmpFriendUid;
        _tmpFriendUid = _cursor.getLong(_cursorIndexOfFriendUid);
        final Integer _tmpSource;
        // Integer columns check isNull first so that SQL NULL becomes a Java null, not a number.
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        final String _tmpFriendName;
        // Text columns need no isNull check: getString gives null for a NULL value, which passes
        // straight into the constructor.
        _tmpFriendName = _cursor.getString(_cursorIndexOfFriendName);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Boolean _tmpIsSeller;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSeller)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSeller);
        }
        // A stored 2 maps to true, 0 to false, and NULL to null, so any nonzero value counts as
        // true.
        _tmpIsSeller = _tmp == null ? null : _tmp != 0;
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        // Constructor arguments follow the same seven-column order as the insert bindings.
        _item = new ShopeeFriend(_tmpFriendUid,_tmpSource,_tmpFriendName,_tmpUserName,_tmpIsSeller,_tmpPortrait,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query object keeps the statement in use until
      // reading is finished.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopeeFriend> getShopeeFriends(List<Long> friendUids, List<Integer> status) {
    // A row must match both lists: its uid must appear in friendUids and its status in status.
    final StringBuilder _stringBuilder = MessageBuilder.builderOf("SELECT ", "*", " FROM shopee_friend WHERE FRIEND_UID IN(");
    final int _inputSize = friendUids.size();
    HomepageLaunchInfo.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND STATUS IN(");
    final int _inputSize_1 = status.size();
    HomepageLaunchInfo.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // With 3 uids and 2 statuses, argCount is 5: the uids fill positions 1 to 3 and the statuses
    // fill 4 and 5.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : friendUids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // status values are bound right after the friend uids
    _argIndex = 1 + _inputSize;
    // Continuing that example, _argIndex restarts at 4, so the second list never overwrites a uid
    // binding.
    for (Integer _item_1 : status) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // Every argument is bound before the query runs. An exception from the guard would leave the
    // acquired statement unreleased, since the try block begins only after the query call.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfFriendUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_uid");
      final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFriendName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_name");
      final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsSeller = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
      final int _cursorIndexOfPortrait = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The mapping loop below matches getShopeeFriends(), so rows from every read method come
      // back shaped the same way.
      final List<ShopeeFriend> _result = new ArrayList<ShopeeFriend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShopeeFriend _item_2;
        final long _tmpFriendUid;
        _tmpFriendUid = _cursor.getLong(_cursorIndexOfFriendUid);
        final Integer _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        final String _tmpFriendName;
        _tmpFriendName = _cursor.getString(_cursorIndexOfFriendName);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Boolean _tmpIsSeller;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSeller)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSeller);
        }
        // Same rule as the other reads: any nonzero value is true and NULL stays null.
        _tmpIsSeller = _tmp == null ? null : _tmp != 0;
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item_2 = new ShopeeFriend(_tmpFriendUid,_tmpSource,_tmpFriendName,_tmpUserName,_tmpIsSeller,_tmpPortrait,_tmpStatus);
        _result.add(_item_2);
      }
      // Returns an empty list when no row passes both filters.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopeeFriend> getShopeeFriendsByIds(List<Long> friendUids) {
    // Filters on uid alone; status is not checked, so blocked and unblocked rows are both
    // returned.
    final StringBuilder _stringBuilder = MessageBuilder.builderOf("SELECT ", "*", " FROM shopee_friend WHERE FRIEND_UID IN(");
    final int _inputSize = friendUids.size();
    HomepageLaunchInfo.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the uid count; for [5, 8] it is 2, with 5 at position 1 and 8 at
    // position 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : friendUids) {
      // A null uid binds NULL and matches nothing, while the other entries still match as usual.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfFriendUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_uid");
      final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFriendName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_name");
      final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsSeller = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
      final int _cursorIndexOfPortrait = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // Rows come back in SQLite's order, not in the order of friendUids, and uids with no row are
      // simply absent.
      final List<ShopeeFriend> _result = new ArrayList<ShopeeFriend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShopeeFriend _item_1;
        final long _tmpFriendUid;
        _tmpFriendUid = _cursor.getLong(_cursorIndexOfFriendUid);
        final Integer _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        final String _tmpFriendName;
        _tmpFriendName = _cursor.getString(_cursorIndexOfFriendName);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Boolean _tmpIsSeller;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSeller)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSeller);
        }
        _tmpIsSeller = _tmp == null ? null : _tmp != 0;
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item_1 = new ShopeeFriend(_tmpFriendUid,_tmpSource,_tmpFriendName,_tmpUserName,_tmpIsSeller,_tmpPortrait,_tmpStatus);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShopeeFriend> getShopeeFriendsByStatus(List<Integer> status) {
    // Filters on status alone, so every friend whose stored status is in the list is returned,
    // whatever its uid.
    final StringBuilder _stringBuilder = MessageBuilder.builderOf("SELECT ", "*", " FROM shopee_friend WHERE STATUS IN(");
    final int _inputSize = status.size();
    HomepageLaunchInfo.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : status) {
      // Rows whose status column is NULL are never returned, because NULL never satisfies IN, even
      // when a null entry is bound.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfFriendUid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_uid");
      final int _cursorIndexOfSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfFriendName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "friend_name");
      final int _cursorIndexOfUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfIsSeller = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
      final int _cursorIndexOfPortrait = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<ShopeeFriend> _result = new ArrayList<ShopeeFriend>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShopeeFriend _item_1;
        final long _tmpFriendUid;
        _tmpFriendUid = _cursor.getLong(_cursorIndexOfFriendUid);
        final Integer _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
        }
        final String _tmpFriendName;
        _tmpFriendName = _cursor.getString(_cursorIndexOfFriendName);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final Boolean _tmpIsSeller;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsSeller)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsSeller);
        }
        // Same Boolean mapping as the other reads, so callers see the same three-way is_seller
        // value from every query.
        _tmpIsSeller = _tmp == null ? null : _tmp != 0;
        final String _tmpPortrait;
        _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        // The status field of each returned object holds one of the requested values, since the
        // WHERE clause filtered on it.
        _item_1 = new ShopeeFriend(_tmpFriendUid,_tmpSource,_tmpFriendName,_tmpUserName,_tmpIsSeller,_tmpPortrait,_tmpStatus);
        _result.add(_item_1);
      }
      // The result is a new list on every call, and it is empty when no status matches.
      return _result;
    } finally {
      // Closing and releasing in finally frees the cursor and the pooled query object even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
