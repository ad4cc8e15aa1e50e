/*
 * Adds no members; it gives AppUserComponent a separate SDK type.
 */
package com.dalveren.app.sdk.dagger2;

import com.dalveren.app.appuser.AppUserComponent;

public interface SdkComponent extends AppUserComponent {
}
