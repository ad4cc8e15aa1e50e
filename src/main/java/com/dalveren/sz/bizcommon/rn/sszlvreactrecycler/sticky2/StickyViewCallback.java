package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky2;

/** The view that hosts a sticky header; the scroll handler sends it the header changes. */
public interface StickyViewCallback {
}
