/*
 * Keeps a shared concurrent map of per-account entries keyed by account id, and evicts one
 * account's entry.
 */
package kd.bos.openapi.base.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalCacheUtils {

    public static final Map<String, Object> PREFIX_STORES = new ConcurrentHashMap<>();

    public static void remove(String accountId) {
        PREFIX_STORES.remove(accountId);
    }
}
