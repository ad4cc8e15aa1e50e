package com.dalveren.app.util

/** The clock the server addresses' use times are taken on. */
class TimeSyncUtil
