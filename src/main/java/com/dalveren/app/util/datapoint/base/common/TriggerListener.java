/*
 * Callback for a fired trigger; several implementations here store its integer as a timestamp.
 */
package com.dalveren.app.util.datapoint.base.common;

public interface TriggerListener {
    void onTrigger(int i);
}
