/*
 * Holds a singleton INSTANCE and two static read-only maps. Both maps are keyed by the same
 * fourteen country codes, so a country added to one needs a matching entry in the other.
 */
package com.dalveren.livechat;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class LiveChatConfig {
    @NotNull
    public final static LiveChatConfig INSTANCE = new LiveChatConfig();

    /**
     * Covers three more countries (IR, HK, MM) than ApiDomains.countryDomains. Map.get returns
     * null for a code that is not listed.
     */
    @NotNull
    public final static Map<String, String> countryDomains = MapsKt.mapOf(
            new Pair("SG", "market-sg.example"),
            new Pair("MY", "market-my.example"),
            new Pair("TH", "market-th.example"),
            new Pair("VN", "market-vn.example"),
            new Pair("PH", "market-ph.example"),
            new Pair("TW", "market-tw.example"),
            new Pair("ID", "market-id.example"),
            new Pair("IR", "market-ir.example"),
            new Pair("HK", "market-hk.example"),
            new Pair("MM", "market-mm.example"),
            new Pair("BR", "market-br.example"),
            new Pair("MX", "market-mx.example"),
            new Pair("CO", "market-co.example"),
            new Pair("CL", "market-cl.example"));

    /**
     * Each value is a country domain suffix, sometimes with a second-level label: "SG" gives "sg"
     * but "MY" gives "com.my" and "TH" gives "co.th".
     */
    @NotNull
    public final static Map<String, String> countryCodes = MapsKt.mapOf(
            new Pair("SG", "sg"),
            new Pair("MY", "com.my"),
            new Pair("TH", "co.th"),
            new Pair("VN", "vn"),
            new Pair("PH", "ph"),
            new Pair("TW", "tw"),
            new Pair("ID", "co.id"),
            new Pair("IR", "ir"),
            new Pair("HK", "hk"),
            new Pair("MM", "com.mm"),
            new Pair("BR", "com.br"),
            new Pair("MX", "com.mx"),
            new Pair("CO", "com.co"),
            new Pair("CL", "cl")
    );
}
