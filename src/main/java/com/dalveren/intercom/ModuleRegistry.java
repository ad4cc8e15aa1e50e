/*
 * A synchronized registry that fills its modules map from factories on demand.
 */
package com.dalveren.intercom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * 模块注册表，用于管理所有模块的注册和获取。
 * 负责维护模块工厂列表、已加载模块和待加载模块的映射关系。
 * </p>
 */
public final class ModuleRegistry {

    /**
     * A singleton whose list and maps are static, so every caller shares them.
     */
    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    /**
     * 模块工厂列表，用于创建模块实例
     */
    public static final ArrayList<ModuleFactory> factories = new ArrayList();

    /**
     * 已加载的模块映射，key为模块名，value为模块实例
     */
    public static final LinkedHashMap<String, Object> modules = new LinkedHashMap<>();

    /**
     * 待加载的模块映射，key为模块名，value为模块提供者
     */
    public static final LinkedHashMap<String, ModuleProvider<Object>> pending = new LinkedHashMap<>();

    /**
     * If key has no non-null module, each factory is asked in list order and the first non-null
     * result is stored under key; the key is not passed to factories. With no factories, or all
     * returning null, null is stored and the next call tries again.
     */
    public synchronized void loadModule(@NotNull String key) {
        Object module = modules.get(key);
        if (module == null) {
            Iterator itr = factories.iterator();

            Object moduleInstance;
            do {
                if (!itr.hasNext()) {
                    moduleInstance = null;
                    break;
                }

                moduleInstance = ((ModuleFactory)itr.next()).create();
            } while(moduleInstance == null);

            modules.put(key, moduleInstance);
        }
    }

}
