/*
 * Opens the tracking database under the given file name, or a default one, and exposes the
 * resulting ORM instance through a public field.
 */
package com.dalveren.sz.sztrackingkit.db;

import android.content.Context;
import android.text.TextUtils;

import com.litesuits.orm.db.b_2;

public final class SZTrackingDatabase {
  public com.litesuits.orm.a_2 liteOrm = null;

  public SZTrackingDatabase(Context context, String dbName) {

    // Null and empty names both fall back to the default file.
    if (TextUtils.isEmpty(dbName)) {
      dbName = "sz_shopee.db";
    }

    // 配置数据库
    b_2 config = new b_2(context.getApplicationContext(), dbName);
    config.d = 1;
    config.e = null;
    com.litesuits.orm.db.impl.a_2 orm;
    synchronized (com.litesuits.orm.a_2.class) {
      synchronized (com.litesuits.orm.db.impl.a_2.class) {
        orm = new com.litesuits.orm.db.impl.a_2(config);
      }
    }
    liteOrm = orm;
  }
}
