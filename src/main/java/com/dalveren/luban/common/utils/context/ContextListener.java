/*
 * Declares one no-argument callback that signals a context event.
 */
package com.dalveren.luban.common.utils.context;

public interface ContextListener {

    void onContextEvent();
}
