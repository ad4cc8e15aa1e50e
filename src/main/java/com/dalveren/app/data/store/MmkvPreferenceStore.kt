package com.dalveren.app.data.store

import com.tencent.mmkv.MMKV

/** A preference file kept in MMKV; callers read and write [mmkv] while holding the store's lock. */
class MmkvPreferenceStore(val mmkv: MMKV)
