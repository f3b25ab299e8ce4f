/*
 * Holds two shared concurrent maps, cache regions by name and API models by URL, and evicts single
 * entries from either.
 */
package kd.bos.openapi.base.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalCacheUtil {

    public static final Map<String, Object> REGIONS = new ConcurrentHashMap<>();

    public static final Map<String, Object> API_MODELS = new ConcurrentHashMap<>();

    /**
     * The region key is the fully qualified class name, so this evicts the same entry as
     * clear(clazz.getName()).
     */
    public static void clear(Class<?> clazz) {
        clear(clazz.getName());
    }

    public static void clear(String region) {
        REGIONS.remove(region);
    }

    public static void removeApiModelCache(String url) {
        API_MODELS.remove(url);
    }
}
