/*
 * Empty marker interface with no members, so implementing it requires nothing.
 */
package com.dalveren.addon.location.impl.proto;

public interface LocationProtoMarker {

}
