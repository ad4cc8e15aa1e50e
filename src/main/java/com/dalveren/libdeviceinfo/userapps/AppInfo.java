/*
 * Read-only record of one installed app: its name, package, version and first-install and
 * last-update times. toJson turns it into a JSONObject whose keys match the field names.
 */
package com.dalveren.libdeviceinfo.userapps;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class AppInfo {

	public AppInfo(@NotNull String appName, @NotNull String packageName, @NotNull String versionName, int versionCode, int firstInstallTime, int lastUpdatedTime) {
		this.appName = appName;
		this.packageName = packageName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.firstInstalledTime = firstInstallTime;
		this.lastUpdatedTime = lastUpdatedTime;
	}

	@NotNull
	public final String appName;
	@NotNull
	public final String packageName;
	@NotNull
	public final String versionName;
	public final int versionCode;
	public final int firstInstalledTime;
	public final int lastUpdatedTime;

	/**
	 * If any put throws, the method returns null instead of a partly filled object. The key
	 * "firstInstalledTime" follows the field name, not the constructor parameter name.
	 */
	public final JSONObject toJson() {
		final JSONObject json = new JSONObject();
		try {
			json.put("appName", this.appName);
			json.put("packageName", this.packageName);
			json.put("versionName", this.versionName);
			json.put("versionCode", versionCode);
			json.put("firstInstalledTime", firstInstalledTime);
			json.put("lastUpdatedTime", lastUpdatedTime);
			return json;
		} catch (Exception ignored) {
			return null;
		}
	}
}
