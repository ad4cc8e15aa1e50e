/*
 * Singleton Runnable that performs the initial load of the image scheduling configuration and then
 * subscribes to later changes. It calls MmsImageConfigManager.loadConfig, which pulls the
 * mms_image entry from EndpointConfigManager and applies it. It then adds
 * MmsImageConfigManager.listener to ListenerRegistry's list for the mms_image key, so each later
 * update submits a ConfigSyncTask through that listener.
 */
package com.dalveren.sz.endpoint.endpointservice.schedule.config;

import android.text.TextUtils;

import androidx.appcompat.d;

import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.datainterface.DataListener;
import com.dalveren.sz.endpoint.endpointservice.monitor.ListenerRegistry;
import com.dalveren.szconfigurationcenter.ConfigUtils;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description 加载图片调度配置，并监听配置的更新
 */

public final class ImageConfigUpdater implements Runnable {

	public static final ImageConfigUpdater INSTANCE = new ImageConfigUpdater();

	@Override
	public final void run() {
		// 1. 如果还没有自定义地址
		if (TextUtils.isEmpty(MmsImageConfigManager.customHost)) {
			ConfigUtils.checkEnvSetupAgain();
			String value = null;
			if (!TextUtils.isEmpty(value)) {
				throw null;
			}
		}

		// 2. 读取配置并应用
		ConfigUtils.checkEnvSetupAgain();
		String configText = null;
		if (!TextUtils.isEmpty(configText)) {
			MmsImageConfigManager.applyConfigJson(configText);
		}

		// 3. 触发一次从配置中心读取配置的过程
		MmsImageConfigManager.loadConfig();

		// 4. 注册mms_image配置变更的监听
		EndpointConfigManager store = EndpointConfigManager.getInstance();
		DataListener listener = MmsImageConfigManager.listener;
		Objects.requireNonNull(store);
		ListenerRegistry registry = ListenerRegistry.getInstance();
		// Locking the registry's map makes the get-or-create of the list and the add a single step
		// for any other code that locks the same map.
		synchronized (registry.listenersByKey) {
			if (listener != null) {
				// Lists are created lazily per key. A CopyOnWriteArrayList lets other threads
				// iterate it while listeners are added or removed.
				CopyOnWriteArrayList<DataListener> list = registry.listenersByKey.get("mms_image");
				if (list == null) {
					list = new CopyOnWriteArrayList<>();
					registry.listenersByKey.put("mms_image", list);
				}
				d.L();
				// 先移除再添加，避免重复注册
				list.remove(listener);
				list.add(listener);
			}
		}
	}

}
