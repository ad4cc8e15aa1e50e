/*
 * Exposes two maps of notification data, each a JsonMapPreference wrapped around a JsonPreference
 * that keeps the map as JSON under its own key. pageDataStore maps string keys to PageResponse,
 * and categoryListStore maps string keys to lists of ints. Both start as an empty map, "{}", when
 * nothing is stored.
 */
package com.dalveren.app.data.store

import com.google.gson.reflect.TypeToken
import com.dalveren.app.network.http.data.noti.PageResponse
import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.JsonMapPreference
import com.dalveren.app.util.datastore.JsonPreference
import com.dalveren.core.datastore.KeyValueStore

class NotiStore(preferences: KeyValueStore) : BaseDataStore(preferences) {
    private val pageDataType = NotiPageDataType()

    private val categoryIdsType = NotiCategoryIdsType()

    /**
     * The TypeToken lets the JSON under "noti_page_data" be read back as PageResponse values, not
     * generic maps.
     */
    private val pageDataPreference = JsonPreference<Map<String, PageResponse>>(preferences,"noti_page_data","{}",pageDataType)

    private val categoryListPreference =  JsonPreference<Map<String, List<Int>>>(preferences,"noti_category_list_data","{}",categoryIdsType)

    private val listMapType = NotiListMapType()

    private val countMapType = NotiCountMapType()

    private val stringListMapType = NotiStringListMapType()

    /**
     * Unified noti page store
     */
    val pageDataStore: JsonMapPreference<String, PageResponse> = JsonMapPreference(pageDataPreference)
    /**
     * Unified noti category bundle id store
     */
    val categoryListStore: JsonMapPreference<String, List<Int>> = JsonMapPreference(categoryListPreference)

    /**
     * These TypeToken subclasses keep the generic types that Gson needs at runtime.
     */
    class NotiPageDataType : TypeToken<Map<String, PageResponse>>()
    class NotiCountMapType : TypeToken<Map<String, Int>>()
    class NotiListMapType : TypeToken<Map<String, List<String>>>()
    class NotiStringListMapType : TypeToken<Map<String, List<String>>>()
    class NotiCategoryIdsType: TypeToken<Map<String, List<Int>>>()
}
