package com.renreren.common.ui.indexablerv.database;

/**
 * The data store that each IndexableAdapter owns. The adapter only creates it; nothing reads it yet.
 */
public final class IndexDatabase {
}
