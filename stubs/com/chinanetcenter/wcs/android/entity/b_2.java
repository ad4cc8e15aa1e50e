package com.chinanetcenter.wcs.android.entity;

/**
 * Stand-in for the ChinaNetCenter WCS upload SDK (not served): the record of a sliced upload in
 * progress, which the SDK keeps by file hash so that an upload can go on where it stopped. The
 * stand-in's uploads keep none.
 */
public class b_2 {
}
