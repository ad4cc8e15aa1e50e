/*
 * Labels for three app startup stages, from provider creation to the end of the homepage render.
 */
package com.dalveren.app.startup;

public enum StartupStage {
    PROVIDER_CREATE, APPLICATION_CREATE, HOMEPAGE_RENDER_END
}
