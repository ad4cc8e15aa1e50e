/*
 * Predicate that decides from an integer argument whether a trigger fires.
 */
package com.dalveren.app.util.datapoint.base.common;

public interface TriggerCondition {
    boolean shouldTrigger(int i);
}
