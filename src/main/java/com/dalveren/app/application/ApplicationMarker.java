/*
 * An empty interface: it declares no methods, constants or supertypes.
 */
package com.dalveren.app.application;

public interface ApplicationMarker {
}
