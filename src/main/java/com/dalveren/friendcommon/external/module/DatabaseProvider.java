/*
 * Single accessor returning a non-null DatabaseHelper instance.
 */
package com.dalveren.friendcommon.external.module;

import com.ixtefen.android.appkit.database.DatabaseHelper;

import org.jetbrains.annotations.NotNull;

public interface DatabaseProvider {
	// 获取数据库源
	@NotNull
	DatabaseHelper getDatabase();
}
