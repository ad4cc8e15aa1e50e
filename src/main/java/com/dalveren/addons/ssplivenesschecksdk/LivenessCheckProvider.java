package com.dalveren.addons.ssplivenesschecksdk;

/**
 * Liveness Check Provider
 */
public interface LivenessCheckProvider {

}
