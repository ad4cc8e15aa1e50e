// Stand-in for Huawei HMS location (not served): the answer of a passed settings check.
package com.huawei.hms.location;

public final class LocationSettingsResponse {
}
