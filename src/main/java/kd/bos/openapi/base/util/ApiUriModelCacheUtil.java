/*
 * Keeps a shared concurrent map from API id to URL format, with one call to evict an id and one to
 * overwrite its format.
 */
package kd.bos.openapi.base.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiUriModelCacheUtil {

    public static final Map<String, String> URI_MODELS = new ConcurrentHashMap<>();

    public static void removeApiUriModelCache(String id) {
        URI_MODELS.remove(id);
    }

    public static void removeAndSetApiUriModelCache(String id, String urlformat) {
        URI_MODELS.put(id, urlformat);
    }
}
