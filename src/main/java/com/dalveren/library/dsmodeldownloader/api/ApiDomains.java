/*
 * Two fixed read-only lookup tables built with Kotlin mapOf: eleven country codes mapped to market
 * hosts, and environment names mapped to host prefixes.
 */
package com.dalveren.library.dsmodeldownloader.api;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class ApiDomains {

	@NotNull
	public final static Map<String, String> countryDomains = MapsKt.mapOf(new Pair("SG", "market-sg.example"), new Pair("MY", "market-my.example"), new Pair("PH", "market-ph.example"), new Pair("VN", "market-vn.example"), new Pair("ID", "market-id.example"), new Pair("TW", "market-tw.example"), new Pair("TH", "market-th.example"), new Pair("BR", "market-br.example"), new Pair("MX", "market-mx.example"), new Pair("CO", "market-co.example"), new Pair("CL", "market-cl.example"));

	/**
	 * "live" maps to an empty prefix while "liveish" maps to "live.". Map.get returns null for a
	 * name not listed here.
	 */
	@NotNull
	public final static Map<String, String> environmentSuffixes = MapsKt.mapOf(new Pair("test", "test."), new Pair("staging", "staging."), new Pair("liveish", "live."), new Pair("uat", "uat."), new Pair("live", ""));
}
