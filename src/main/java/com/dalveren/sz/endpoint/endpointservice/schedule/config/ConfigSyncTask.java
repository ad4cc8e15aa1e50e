/*
 * Runnable that MmsImageConfigManager's listener submits on each configuration update. run
 * re-checks the configuration environment and then reloads the mms_image settings.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule.config;

import com.dalveren.szconfigurationcenter.ConfigUtils;

/**
 * @Description 同步配置中心内容的任务，由监听配置中心变更的回调来触发
 */

public final class ConfigSyncTask implements Runnable {

	public final boolean refresh;

	public ConfigSyncTask(boolean refresh) {
		this.refresh = refresh;
	}

	@Override
	public final void run() {
		// 从配置中心重新加载一遍配置
		ConfigUtils.checkEnvSetupAgain();
		MmsImageConfigManager.loadConfig();
	}

}
