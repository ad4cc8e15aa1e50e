package com.chinanetcenter.wcs.android.internal;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the form of one upload, which the
 * SDK hands back with each progress report.
 */
public class d {
}
