/*
 * Null-safe emptiness checks in which null counts as empty, for collections and for arrays.
 */
package kd.bos.openapi.common.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
