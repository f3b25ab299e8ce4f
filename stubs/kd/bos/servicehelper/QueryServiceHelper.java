/* Stand-in for the platform's query service. */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObject queryOne(String entity, String selectProperties, QFilter[] filters) {
        DynamicObject[] rows = BusinessDataServiceHelper.load(entity, selectProperties, filters);
        return rows.length == 0 ? null : rows[0];
    }
}
