/*
 * Holds a shared, thread-safe map keyed by API URL; removeApiAclModel evicts one URL's entry.
 */
package kd.bos.openapi.base.acl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApilAclManager {

    public static final Map<String, Object> ACL_MODELS = new ConcurrentHashMap<>();

    public static void removeApiAclModel(String url) {
        ACL_MODELS.remove(url);
    }
}
