/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.dalveren.friendcommon.external.decouple_api;

public interface FriendDecoupleApi {
}
