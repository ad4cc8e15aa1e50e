/*
 * Adds no methods; it is the listener contract under another name, used as the forwarder's target.
 */
package com.dalveren.dalnezo.livenesscheck.core;

import com.dalveren.livenesscheckaurora.LivenessCheckListener;

public interface LivenessCheckCallback extends LivenessCheckListener {
}
