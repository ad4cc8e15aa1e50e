package com.ixbevo.basesdk.module;

import com.ixbevo.basesdk.model.ApplicationInfo;
import com.ixbevo.basesdk.model.Environment;
import com.ixbevo.basesdk.model.Region;

/** Host-side source of region, environment, language and application info. */
public interface AppInfoProvider {
    Region getCountry();

    Environment getEnvironment();

    String getLanguage();

    String getRnVersion();

    ApplicationInfo getApplicationInfo();

    /** Region under the name the SDK's callers use. */
    default Region getRegion() {
        return getCountry();
    }
}
