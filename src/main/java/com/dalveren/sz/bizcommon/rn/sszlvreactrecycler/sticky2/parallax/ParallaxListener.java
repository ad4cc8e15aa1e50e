package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky2.parallax;

/** What a sticky parallax header is handed as the listener of its parallax progress. */
public interface ParallaxListener {
}
