/*
 * Deprecated empty provider; the React module casts its provider to this type.
 */
package com.dalveren.addons.ssplivenesschecksdk.impl;

import com.dalveren.addons.ssplivenesschecksdk.LivenessCheckProvider;

@Deprecated
public final class DefaultLivenessCheckProvider implements LivenessCheckProvider {
}
