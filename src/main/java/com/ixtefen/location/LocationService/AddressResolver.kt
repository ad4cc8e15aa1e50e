package com.ixtefen.location.LocationService

import android.location.Geocoder
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.ixtefen.location.LocationService.result.LocationItem
import java.io.IOException
import java.util.Locale

/**
 * The second way to name a place, after the caller's own Geocoder lookup in the user's language:
 * the platform geocoder in English, up to 10 results, each its address lines joined by ", ".
 * Blocks the calling thread. The list is never empty: with nothing found it holds one entry with
 * an empty address.
 */
object AddressResolver {

    private const val MAX_RESULTS = 10

    @JvmStatic
    fun resolve(info: LocationInfo): List<LocationItem> {
        val items = ArrayList<LocationItem>()
        val context = AppContextHolder.appContext
        if (context != null && Geocoder.isPresent()) {
            try {
                val addresses = Geocoder(context, Locale.ENGLISH)
                    .getFromLocation(info.latitude.toDouble(), info.longitude.toDouble(), MAX_RESULTS)
                addresses?.forEach { address ->
                    val lines = (0..address.maxAddressLineIndex).mapNotNull { address.getAddressLine(it) }
                    if (lines.isNotEmpty()) {
                        items.add(LocationItem(lines.joinToString(", ")))
                    }
                }
            } catch (e: IOException) {
                // no address service: nothing found
            } catch (e: IllegalArgumentException) {
                // coordinates out of range: nothing found
            }
        }
        if (items.isEmpty()) {
            items.add(LocationItem(""))
        }
        return items
    }
}
