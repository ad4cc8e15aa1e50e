/*
 * Marker interface with no members, used only as a type tag.
 */
package com.ixbevo.merge_common.regiondiff;

public interface RegionDiffMarker {
}
