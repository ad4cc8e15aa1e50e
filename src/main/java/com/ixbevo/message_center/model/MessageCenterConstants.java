/*
 * An empty final class with no fields or methods.
 */
package com.ixbevo.message_center.model;

public final class MessageCenterConstants {
}
