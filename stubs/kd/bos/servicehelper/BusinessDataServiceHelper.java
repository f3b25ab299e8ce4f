/* Stand-in for the platform's data service. */
package kd.bos.servicehelper;

import java.sql.*;
import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject[] load(String entity, String selectProperties, QFilter[] filters) {
        String sql = "SELECT " + selectProperties + " FROM " + entity + " WHERE TRUE";
        for (QFilter filter : filters) {
            sql += " AND " + filter.sql;
        }
        List<DynamicObject> rows = new ArrayList<>();
        try (PreparedStatement statement = DB.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < filters.length; i++) {
                statement.setObject(i + 1, filters[i].value);
            }
            for (ResultSet rs = statement.executeQuery(); rs.next(); ) {
                Map<String, Object> values = new HashMap<>();
                for (String name : selectProperties.split(",")) {
                    values.put(name, rs.getObject(name));
                }
                rows.add(new DynamicObject(values));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return rows.toArray(new DynamicObject[0]);
    }
}
