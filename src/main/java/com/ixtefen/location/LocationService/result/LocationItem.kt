package com.ixtefen.location.LocationService.result

/** One place found near a location: the address line shown for it in an address list. */
class LocationItem(@JvmField val address: String)
