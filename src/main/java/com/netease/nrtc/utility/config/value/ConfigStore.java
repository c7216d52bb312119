/*
 * Keeps an ordered list of BaseCompat providers and answers key lookups against them. register
 * re-sorts the list on every call. find walks the providers in that order and returns the first
 * non-null value. findAll walks the same list backwards and merges array-style include and exclude
 * sets. All methods touch the list under one lock, so registration and lookup may run on different
 * threads.
 */
package com.netease.nrtc.utility.config.value;

import android.text.TextUtils;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.utility.compat.BaseCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigStore {

    private final Object lock = new Object();
    /**
     * Guarded by lock and kept sorted by register, so lookup order always follows the comparison
     * order of BaseCompat.
     */
    private final List<BaseCompat> providers = new ArrayList<>(4);

    /**
     * 注册一个配置提供接口，注册后重新排序
     * @param provider 配置提供接口
     */
    public final void register(BaseCompat provider) {
        if (provider == null) {
            return;
        }
        synchronized (lock) {
            // Removing first means registering the same provider again moves it instead of adding
            // a duplicate; the sort then places it.
            providers.remove(provider);
            providers.add(provider);
            Collections.sort(providers);
        }
    }

    /**
     * 查找相应的配置项值
     * @param key 查找的键
     * @return 第一个提供接口给出的非空值，找不到时为 null
     */
    @SuppressWarnings("unchecked")
    public final <T> T find(String key) {
        Object value = null;
        // A null or empty key skips the search and returns null.
        if (key != null && key.length() > 0) {
            synchronized (lock) {
                for (BaseCompat provider : providers) {
                    try {
                        value = provider.getValue(key);
                    } catch (ClassCastException e) {
                        Trace.error("CompatManager", e.getMessage());
                        value = null;
                    }
                    if (value != null) {
                        break;
                    }
                }
            }
        }
        Trace.info("CompatManager", "find: " + key + " -> " + value);
        return (T) value;
    }

    public final boolean hasKey(String key) {
        if (key != null && key.length() > 0) {
            synchronized (lock) {
                for (BaseCompat provider : providers) {
                    // Checks only whether the key is present in each provider's values map, not
                    // whether its value is usable.
                    if (!TextUtils.isEmpty(key) && provider.values.containsKey(key)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 查找相应的配置项值并合并排除项
     * @param key 查找的键
     */
    @SuppressWarnings("unchecked")
    public final <T> List<T> findAll(String key) {
        synchronized (lock) {
            List<T> list = new ArrayList<>();
            // 逆序遍历所有提供接口
            for (int i = providers.size() - 1; i >= 0; i--) {
                Object value = providers.get(i).getValue(key);
                if (value != null) {
                    try {
                        // Values that are not array converters are skipped, and excludes apply
                        // only when the value is an ArrayConverter.
                        if (value instanceof IntArrayConverter) {
                            Collections.addAll(list, (T[]) ((IntArrayConverter) value).mIncludes);
                            if (value instanceof ArrayConverter) {
                                for (T item : (T[]) ((ArrayConverter) value).mExcludes) {
                                    // remove drops only the first equal element, so a value
                                    // included twice keeps one copy.
                                    list.remove(item);
                                }
                            }
                        }
                    } catch (ClassCastException e) {
                        Trace.error("CompatManager", e.getMessage());
                        list = Collections.emptyList();
                    }
                }
            }
            Trace.info("CompatManager", "find: " + key + " -> " + list);
            return list;
        }
    }
}
